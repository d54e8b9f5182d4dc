/*
 * Carries a team's numeric id, description and shirt and shield image strings as Gson-exposed
 * fields. It travels between Android components as a Parcelable by writing its four fields to a
 * Parcel and reading them back in the same order.
 */
package com.dalnenia.copamovistar.core.models.team;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class IdTeamTeam implements Parcelable {
    @Expose
    private String description;
    @Expose
    private String shirtImage;
    /**
     * The id is an int here, while TeamData keeps idTeam as a String. An id that is never set
     * stays 0.
     */
    @Expose
    private int idTeam;
    @Expose
    private String shieldImage;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShirtImage() {
        return shirtImage;
    }

    public void setShirtImage(String shirtImage) {
        this.shirtImage = shirtImage;
    }

    public int getIdTeam() {
        return idTeam;
    }

    public void setIdTeam(int idTeam) {
        this.idTeam = idTeam;
    }

    public String getShieldImage() {
        return shieldImage;
    }

    public void setShieldImage(String shieldImage) {
        this.shieldImage = shieldImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order puts idTeam as an int between the description and shirt strings and the
     * shield string. The Parcel constructor must read the fields in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.description);
        dest.writeString(this.shirtImage);
        dest.writeInt(this.idTeam);
        dest.writeString(this.shieldImage);
    }

    public IdTeamTeam(){

    }

    protected IdTeamTeam(Parcel in) {
        this.description = in.readString();
        this.shirtImage = in.readString();
        this.idTeam = in.readInt();
        this.shieldImage = in.readString();
    }

    public static final Parcelable.Creator<IdTeamTeam> CREATOR = new Parcelable.Creator<IdTeamTeam>() {
        @Override
        public IdTeamTeam createFromParcel(Parcel source) {
            return new IdTeamTeam(source);
        }

        @Override
        public IdTeamTeam[] newArray(int size) {
            return new IdTeamTeam[size];
        }
    };
}
