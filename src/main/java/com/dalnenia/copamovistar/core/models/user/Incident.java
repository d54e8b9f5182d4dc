/*
 * A notification setting: a nested NotificationType and an on/off status. Both classes implement
 * Parcelable, so the type is written inside the Incident's parcel with its class name and rebuilt
 * through its own CREATOR. writeToParcel and the Parcel constructor keep the order type first,
 * then status.
 */
package com.dalnenia.copamovistar.core.models.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * A notification setting of the user: its type and whether it is on.
 */
public class Incident implements Parcelable {

    @Expose
    private NotificationType notificationType;
    /**
     * A missing status in the JSON stays false, so the setting reads as off.
     */
    @Expose
    private boolean status;

    public Incident() {
    }

    public NotificationType getNotificationType() {
        return notificationType;
    }

    public boolean isStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name before the data, which is why the read side needs
        // a class loader that can see NotificationType.
        dest.writeParcelable(this.notificationType, flags);
        dest.writeByte(this.status ? (byte) 1 : (byte) 0);
    }

    protected Incident(Parcel in) {
        this.notificationType = in.readParcelable(NotificationType.class.getClassLoader());
        // Any nonzero byte reads as true.
        this.status = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Incident> CREATOR = new Parcelable.Creator<Incident>() {
        @Override
        public Incident createFromParcel(Parcel source) {
            return new Incident(source);
        }

        @Override
        public Incident[] newArray(int size) {
            return new Incident[size];
        }
    };

    /**
     * 0 news, 1 goals, 2 red cards, 3 yellow cards, 4 match start, 5 half-time, 6 match end.
     */
    public static class NotificationType implements Parcelable {

        /**
         * A missing idNotificationType stays at the int default 0, which the table above reads as
         * news.
         */
        @Expose
        private int idNotificationType;

        public NotificationType() {
        }

        public int getIdNotificationType() {
            return idNotificationType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A single int is written, and the Parcel constructor below reads exactly one int
            // back.
            dest.writeInt(this.idNotificationType);
        }

        protected NotificationType(Parcel in) {
            this.idNotificationType = in.readInt();
        }

        /**
         * readParcelable finds this through the class name written to the parcel, so it must be
         * public, static and final and named CREATOR.
         */
        public static final Parcelable.Creator<NotificationType> CREATOR = new Parcelable.Creator<NotificationType>() {
            @Override
            public NotificationType createFromParcel(Parcel source) {
                return new NotificationType(source);
            }

            @Override
            public NotificationType[] newArray(int size) {
                return new NotificationType[size];
            }
        };
    }
}
