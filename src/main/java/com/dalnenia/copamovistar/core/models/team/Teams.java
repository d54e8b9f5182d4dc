/*
 * A mutable team entry: Gson fills it, and the setters let the lists change the entry in place,
 * mainly the value flag that marks it as selected. It travels through a Parcel as four strings and
 * two flags. Each flag takes a whole byte, and writeToParcel and the Parcel constructor must keep
 * the same field order.
 */
package com.dalnenia.copamovistar.core.models.team;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * A team of the select and follow lists; value means selected (followed).
 */
public class Teams implements Parcelable {

    @Expose
    private String idTeam;
    @Expose
    private String description;
    @Expose
    private String shield_images;
    @Expose
    private String urls;
    /**
     * Independent of value: the two flags are stored, written and read separately, so setting one
     * never changes the other.
     */
    @Expose
    private boolean favorite;
    @Expose
    private boolean value;

    public Teams() {
    }

    public String getIdTeam() {
        return idTeam;
    }

    public void setIdTeam(String idTeam) {
        this.idTeam = idTeam;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShield_images() {
        return shield_images;
    }

    public void setShield_images(String shield_images) {
        this.shield_images = shield_images;
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.idTeam);
        dest.writeString(this.description);
        dest.writeString(this.shield_images);
        dest.writeString(this.urls);
        // A boolean goes through the Parcel as one byte, 1 for true and 0 for false, because the
        // Parcel methods used here have no boolean form.
        dest.writeByte(this.favorite ? (byte) 1 : (byte) 0);
        dest.writeByte(this.value ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in the order writeToParcel writes: the four strings first, then favorite and then
     * value; swapping the two byte reads would swap the flags silently.
     */
    protected Teams(Parcel in) {
        this.idTeam = in.readString();
        this.description = in.readString();
        this.shield_images = in.readString();
        this.urls = in.readString();
        // Any nonzero byte reads as true, so only 0 gives false.
        this.favorite = in.readByte() != 0;
        this.value = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Teams> CREATOR = new Parcelable.Creator<Teams>() {
        @Override
        public Teams createFromParcel(Parcel source) {
            return new Teams(source);
        }

        @Override
        public Teams[] newArray(int size) {
            return new Teams[size];
        }
    };
}
