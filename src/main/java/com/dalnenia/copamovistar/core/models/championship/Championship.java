/*
 * Holds one championship as delivered by the server: Gson fills the @Expose fields, and the
 * getters and setters expose them unchanged. The object can also be passed through Android's
 * Parcel mechanism. writeToParcel and the protected Parcel constructor must handle the fields in
 * the same sequence, so a field added to one has to be added at the matching position in the
 * other. That sequence starts with statusActive and differs from the declaration order.
 */
package com.dalnenia.copamovistar.core.models.championship;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.dalnenia.copamovistar.core.models.team.Teams;

import java.util.ArrayList;
import java.util.List;

public class Championship implements Parcelable {

    @Expose
    private int idChampionship;
    @Expose
    private String title;
    @Expose
    private String season;
    @Expose
    private boolean show;
    @Expose
    private boolean statusActive;
    @Expose
    private String providerId;
    @Expose
    private String image_url;
    @Expose
    private String image;
    /**
     * A newly constructed Championship starts with an empty, non-null team list, but setTeams can
     * replace it with any list.
     */
    @Expose
    private List<Teams> teams = new ArrayList<>();
    @Expose
    private String callName;
    @Expose
    private int order;

    /**
     * The no-argument constructor lets Gson create an instance before filling its fields, and the
     * teams initializer still runs.
     */
    public Championship() {
    }

    public boolean isStatusActive() {
        return statusActive;
    }

    public void setStatusActive(boolean statusActive) {
        this.statusActive = statusActive;
    }

    public int getIdChampionship() {
        return idChampionship;
    }

    public void setIdChampionship(int idChampionship) {
        this.idChampionship = idChampionship;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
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
        // Returns 0 because the written contents include no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is stored as one byte, 1 for true and 0 for false, and read back with != 0,
        // so any nonzero byte becomes true.
        dest.writeByte(this.statusActive ? (byte) 1 : (byte) 0);
        dest.writeInt(this.idChampionship);
        dest.writeString(this.title);
        dest.writeString(this.season);
        dest.writeByte(this.show ? (byte) 1 : (byte) 0);
        dest.writeString(this.providerId);
        dest.writeString(this.image_url);
        dest.writeString(this.image);
        // Writes each Teams element in turn, so reading it back needs the Teams class loader.
        dest.writeList(this.teams);
        dest.writeString(this.callName);
        dest.writeInt(this.order);
    }

    protected Championship(Parcel in) {
        this.statusActive = in.readByte() != 0;
        this.idChampionship = in.readInt();
        this.title = in.readString();
        this.season = in.readString();
        this.show = in.readByte() != 0;
        this.providerId = in.readString();
        this.image_url = in.readString();
        this.image = in.readString();
        // readList appends into an existing list rather than returning one, so a fresh list must
        // be created first.
        this.teams = new ArrayList<>();
        in.readList(this.teams, Teams.class.getClassLoader());
        this.callName = in.readString();
        this.order = in.readInt();
    }

    /**
     * Android uses CREATOR to rebuild a Championship from a Parcel through the protected
     * constructor, and newArray to allocate typed arrays.
     */
    public static final Parcelable.Creator<Championship> CREATOR = new Parcelable.Creator<Championship>() {
        @Override
        public Championship createFromParcel(Parcel source) {
            return new Championship(source);
        }

        @Override
        public Championship[] newArray(int size) {
            return new Championship[size];
        }
    };
}
