/*
 * Describes a team with identifiers, a name, image and link strings, country, home and away
 * colours, a description and two boolean flags. Values come from Gson through the exposed fields
 * or from the setters, and the object is handed between Android components as a Parcelable.
 * writeToParcel and the protected constructor must list the fields in the same order because a
 * Parcel is read back by position.
 */
package com.dalnenia.copamovistar.core.models.team;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class TeamData implements Parcelable {

    @Expose
    private String uId;
    @Expose
    private String dt_name;
    @Expose
    private String shieldImage;
    @Expose
    private String shirtImage;
    @Expose
    private String image_url;
    @Expose
    private String urls;
    @Expose
    private String pais;
    /**
     * idTeam is a String in this class, so an id such as 7 is stored and parceled as the text "7".
     */
    @Expose
    private String idTeam;
    @Expose
    private String color_away;
    @Expose
    private String color_local;
    @Expose
    private String description;
    @Expose
    private boolean value;

    @Expose
    private boolean favorite;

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

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getDt_name() {
        return dt_name;
    }

    public void setDt_name(String dt_name) {
        this.dt_name = dt_name;
    }

    public String getShieldImage() {
        return shieldImage;
    }

    public void setShieldImage(String shieldImage) {
        this.shieldImage = shieldImage;
    }

    public String getShirtImage() {
        return shirtImage;
    }

    public void setShirtImage(String shirtImage) {
        this.shirtImage = shirtImage;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    public String getPais() {
        return pais;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }

    public String getIdTeam() {
        return idTeam;
    }

    public void setIdTeam(String idTeam) {
        this.idTeam = idTeam;
    }

    public String getColor_away() {
        return color_away;
    }

    public void setColor_away(String color_away) {
        this.color_away = color_away;
    }

    public String getColor_local() {
        return color_local;
    }

    public void setColor_local(String color_local) {
        this.color_local = color_local;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }



    /**
     * The no-arg constructor leaves all strings null and both flags false.
     */
    public TeamData(){

    }

    @Override
    public int describeContents() {

        return 0;
    }

    /**
     * The eleven strings go first in field order. Then each boolean is written as one byte, 1 for
     * true and 0 for false, with value before favorite.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uId);
        dest.writeString(this.dt_name);
        dest.writeString(this.shieldImage);
        dest.writeString(this.shirtImage);
        dest.writeString(this.image_url);
        dest.writeString(this.urls);
        dest.writeString(this.pais);
        dest.writeString(this.idTeam);
        dest.writeString(this.color_away);
        dest.writeString(this.color_local);
        dest.writeString(this.description);
        dest.writeByte(this.value ? (byte) 1 : (byte) 0);
        dest.writeByte(this.favorite ? (byte) 1 : (byte) 0);
    }

    /**
     * Mirrors writeToParcel, and any nonzero byte reads as true. Because both flags are bytes,
     * swapping the two readByte calls would exchange value and favorite without any error.
     */
    protected TeamData(Parcel in) {
        this.uId = in.readString();
        this.dt_name = in.readString();
        this.shieldImage = in.readString();
        this.shirtImage = in.readString();
        this.image_url = in.readString();
        this.urls = in.readString();
        this.pais = in.readString();
        this.idTeam = in.readString();
        this.color_away = in.readString();
        this.color_local = in.readString();
        this.description = in.readString();
        this.value = in.readByte() != 0;
        this.favorite = in.readByte() != 0;
    }

    /**
     * Required by Parcelable: Android rebuilds TeamData through createFromParcel, which calls the
     * protected constructor.
     */
    public static final Parcelable.Creator<TeamData> CREATOR = new Parcelable.Creator<TeamData>() {
        @Override
        public TeamData createFromParcel(Parcel source) {
            return new TeamData(source);
        }

        @Override
        public TeamData[] newArray(int size) {
            return new TeamData[size];
        }
    };
}
