/*
 * Holds a video format's numeric id and description, read from JSON through Gson and passed
 * between Android components as a Parcelable; writeToParcel and the Parcel constructor must keep
 * the same field order.
 */
package com.dalnenia.copamovistar.core.models.videos;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class IdFormatFormat implements Parcelable{

    /**
     * Expose marks the field for Gson when its builder excludes fields without the annotation; the
     * same applies to idFormat.
     */
    @Expose
    private String description;
    @Expose
    private int idFormat;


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
     * The idFormat
     */
    public int getIdFormat() {
        return idFormat;
    }

    /**
     *
     * @param idFormat
     * The idFormat
     */
    public void setIdFormat(int idFormat) {
        this.idFormat = idFormat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these back in this exact order, so adding or reordering a
        // field means changing both places.
        dest.writeString(this.description);
        dest.writeInt(this.idFormat);
    }

    public IdFormatFormat() {
    }

    protected IdFormatFormat(Parcel in) {
        this.description = in.readString();
        this.idFormat = in.readInt();
    }

    public static final Creator<IdFormatFormat> CREATOR = new Creator<IdFormatFormat>() {
        public IdFormatFormat createFromParcel(Parcel source) {
            return new IdFormatFormat(source);
        }

        public IdFormatFormat[] newArray(int size) {
            return new IdFormatFormat[size];
        }
    };
}
