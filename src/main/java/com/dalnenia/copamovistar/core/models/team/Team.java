/*
 * Wraps a single IdTeamTeam read from the JSON key "idTeam_Team", and passes it through a Parcel
 * as one nested Parcelable.
 */
package com.dalnenia.copamovistar.core.models.team;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A team named by a news item or a video.
 */
public class Team implements Parcelable {

    /**
     * Maps the JSON key "idTeam_Team" onto this camel-case field; without the annotation Gson
     * would look for the key "idTeamTeam".
     */
    @Expose
    @SerializedName("idTeam_Team")
    private IdTeamTeam idTeamTeam;

    public Team() {
    }

    public IdTeamTeam getIdTeamTeam() {
        return idTeamTeam;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only one value is written, so the Parcel constructor reads exactly one back;
        // writeParcelable keeps a null value as null.
        dest.writeParcelable(this.idTeamTeam, flags);
    }

    protected Team(Parcel in) {
        // Needs IdTeamTeam's class loader to find its CREATOR when the parcel is read back.
        this.idTeamTeam = in.readParcelable(IdTeamTeam.class.getClassLoader());
    }

    public static final Parcelable.Creator<Team> CREATOR = new Parcelable.Creator<Team>() {
        @Override
        public Team createFromParcel(Parcel source) {
            return new Team(source);
        }

        @Override
        public Team[] newArray(int size) {
            return new Team[size];
        }
    };
}
