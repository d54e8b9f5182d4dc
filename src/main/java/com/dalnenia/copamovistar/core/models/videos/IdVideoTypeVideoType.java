/*
 * Carries a video type's numeric id and description, filled from JSON by Gson and moved between
 * Android components as a Parcelable; its parcel layout is a string followed by an int.
 */
package com.dalnenia.copamovistar.core.models.videos;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class IdVideoTypeVideoType implements Parcelable{

    @Expose
    private String description;
    @Expose
    private int idVideoType;

    /**
     *
     * @return
     * The description
     */
    public String getDescription() {
        return description;
    }

    /**
     *
     * @param description
     * The description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     *
     * @return
     * The idVideoType
     */
    public int getIdVideoType() {
        return idVideoType;
    }

    /**
     *
     * @param idVideoType
     * The idVideoType
     */
    public void setIdVideoType(int idVideoType) {
        this.idVideoType = idVideoType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as description then idVideoType; the Parcel constructor must read them in this
        // same order or the values are misread.
        dest.writeString(this.description);
        dest.writeInt(this.idVideoType);
    }

    public IdVideoTypeVideoType() {
    }

    protected IdVideoTypeVideoType(Parcel in) {
        this.description = in.readString();
        this.idVideoType = in.readInt();
    }

    /**
     * Android calls this creator to rebuild instances from a Parcel and to allocate typed arrays
     * when a list of them is unparcelled.
     */
    public static final Parcelable.Creator<IdVideoTypeVideoType> CREATOR = new Parcelable.Creator<IdVideoTypeVideoType>() {
        public IdVideoTypeVideoType createFromParcel(Parcel source) {
            return new IdVideoTypeVideoType(source);
        }

        public IdVideoTypeVideoType[] newArray(int size) {
            return new IdVideoTypeVideoType[size];
        }
    };
}
