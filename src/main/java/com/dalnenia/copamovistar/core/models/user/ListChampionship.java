/*
 * Holds one championship entry as a plain data object: an id, a title, an image, a call name, a
 * display order, a season, two flags and a team list. Gson can fill it from JSON, and Android can
 * pass it between components as a Parcel. writeToParcel and the Parcel constructor must stay in
 * lockstep, with the same fields in the same order and of the same types. After any mismatch,
 * every later field is read from the wrong bytes.
 */
package com.dalnenia.copamovistar.core.models.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.dalnenia.copamovistar.core.models.team.Teams;

import java.util.ArrayList;
import java.util.List;

public class ListChampionship implements Parcelable {

    @Expose private boolean statusActive;
    @Expose private String idChampionship;
    @Expose private String title;
    @Expose private String image;
    /**
     * Starts as an empty list, so an instance from the no-arg constructor returns an empty list
     * rather than null; this includes one Gson builds when the JSON has no key for it. setTeams
     * can still store null.
     */
    @Expose private List<Teams> teams = new ArrayList<>();
    @Expose private String callName;
    @Expose private int order;
    @Expose private boolean value;
    @Expose private String season;

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public boolean isValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }

    public ListChampionship() {

    }

    public boolean isStatusActive() {
        return statusActive;
    }

    public void setStatusActive(boolean statusActive) {
        this.statusActive = statusActive;
    }

    public String getIdChampionship() {
        return idChampionship;
    }

    public void setIdChampionship(String idChampionship) {
        this.idChampionship = idChampionship;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<Teams> getTeams() {
        return teams;
    }

    public void setTeams(List<Teams> teams) {
        this.teams = teams;
    }

    public String getCallName() {
        return callName;
    }

    public void setCallName(String callName) {
        this.callName = callName;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean travels as one byte, 1 for true and 0 for false, and the reader turns any
        // nonzero byte back into true.
        dest.writeByte(this.statusActive ? (byte) 1 : (byte) 0);
        dest.writeString(this.idChampionship);
        dest.writeString(this.title);
        dest.writeString(this.image);
        // Writes the list size and then each Teams element; a null list is written as size -1,
        // which createTypedArrayList turns back into null.
        dest.writeTypedList(this.teams);
        dest.writeString(this.callName);
        dest.writeInt(this.order);
        dest.writeByte(this.value ? (byte) 1 : (byte) 0);
        dest.writeString(this.season);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, so moving or adding a field here
     * without the same change there shifts every later read.
     */
    protected ListChampionship(Parcel in) {
        this.statusActive = in.readByte() != 0;
        this.idChampionship = in.readString();
        this.title = in.readString();
        this.image = in.readString();
        this.teams = in.createTypedArrayList(Teams.CREATOR);
        this.callName = in.readString();
        this.order = in.readInt();
        this.value = in.readByte() != 0;
        this.season = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<ListChampionship> CREATOR = new Parcelable.Creator<ListChampionship>() {
        @Override
        public ListChampionship createFromParcel(Parcel source) {
            return new ListChampionship(source);
        }

        @Override
        public ListChampionship[] newArray(int size) {
            return new ListChampionship[size];
        }
    };
}
