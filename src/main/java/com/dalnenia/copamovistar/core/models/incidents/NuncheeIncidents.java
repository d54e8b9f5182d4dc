/*
 * Wraps a status string and one nested Incidents object, which Gson fills from JSON, and parcels
 * both so the pair can move between Android components.
 */
package com.dalnenia.copamovistar.core.models.incidents;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class NuncheeIncidents implements Parcelable {
    @Expose
    private String status;
    @Expose
    private Incidents data;


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Incidents getData() {
        return data;
    }

    public void setData(Incidents data) {
        this.data = data;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        // writeParcelable records the class name before the nested fields so the reader can find
        // the matching CREATOR. A null data is written as null and reads back as null.
        dest.writeParcelable(this.data, flags);
    }

    public NuncheeIncidents() {
    }

    protected NuncheeIncidents(Parcel in) {
        this.status = in.readString();
        // Uses the class loader of Incidents so that the class name written by writeParcelable can
        // be resolved to Incidents.CREATOR.
        this.data = in.readParcelable(Incidents.class.getClassLoader());

    }

    public static final Parcelable.Creator<NuncheeIncidents> CREATOR = new Parcelable.Creator<NuncheeIncidents>() {
        @Override
        public NuncheeIncidents createFromParcel(Parcel source) {
            return new NuncheeIncidents(source);
        }

        @Override
        public NuncheeIncidents[] newArray(int size) {
            return new NuncheeIncidents[size];
        }
    };


}
