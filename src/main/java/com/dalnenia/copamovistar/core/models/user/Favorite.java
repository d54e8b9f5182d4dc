/*
 * A user's team entry: a favourite flag and a nested TeamData, filled from JSON and passed through
 * a Parcel as a byte and then a nested Parcelable, in that order both ways.
 */
package com.dalnenia.copamovistar.core.models.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalnenia.copamovistar.core.models.team.TeamData;
import com.google.gson.annotations.Expose;

/**
 * A team of the user: the favourite one (favorite true) or a followed one.
 */
public class Favorite implements Parcelable {

    @Expose
    private boolean favorite;
    @Expose
    private TeamData idTeam_Team;

    public Favorite() {
    }

    public boolean isFavorite() {
        return favorite;
    }

    public TeamData getIdTeam_Team() {
        return idTeam_Team;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as one byte before the nested team; the Parcel constructor must read
        // them in that order.
        dest.writeByte(this.favorite ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.idTeam_Team, flags);
    }

    protected Favorite(Parcel in) {
        this.favorite = in.readByte() != 0;
        // TeamData's class loader lets readParcelable find its CREATOR; a null team written here
        // comes back as null.
        this.idTeam_Team = in.readParcelable(TeamData.class.getClassLoader());
    }

    public static final Parcelable.Creator<Favorite> CREATOR = new Parcelable.Creator<Favorite>() {
        @Override
        public Favorite createFromParcel(Parcel source) {
            return new Favorite(source);
        }

        @Override
        public Favorite[] newArray(int size) {
            return new Favorite[size];
        }
    };
}
