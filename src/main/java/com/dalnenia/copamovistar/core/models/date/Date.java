/*
 * Gson maps the JSON keys idDate_Date, idDate_New and idDate_Video onto this model, and Android's
 * Parcel machinery copies it between components. A Date holds one nested IdDateDate plus two ints.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, because a
 * Parcel carries no field names.
 */
package com.dalnenia.copamovistar.core.models.date;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Date implements Parcelable {

    @Expose
    @SerializedName("idDate_Date")
    private IdDateDate idDateDate;
    @Expose
    @SerializedName("idDate_New")
    private int idDateNew;
    @Expose
    @SerializedName("idDate_Video")
    private int idDateVideo;

    /**
     * 
     * @return
     *     The idDateDate
     */
    public IdDateDate getIdDateDate() {
        return idDateDate;
    }

    /**
     * 
     * @param idDateDate
     *     The idDate_Date
     */
    public void setIdDateDate(IdDateDate idDateDate) {
        this.idDateDate = idDateDate;
    }

    /**
     * 
     * @return
     *     The idDateNew
     */
    public int getIdDateNew() {
        return idDateNew;
    }

    /**
     * 
     * @param idDateNew
     *     The idDate_New
     */
    public void setIdDateNew(int idDateNew) {
        this.idDateNew = idDateNew;
    }

    /**
     *
     * @return
     *     The idDateVideo
     */
    public int getIdDateVideo() {
        return idDateVideo;
    }

    /**
     *
     * @param idDateVideo
     *     The idDate_Video
     */
    public void setIdDateVideo(int idDateVideo) {
        this.idDateVideo = idDateVideo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the nested object's class name before its contents, and writes a
        // null marker when idDateDate is null, so a missing nested object comes back as null.
        dest.writeParcelable(this.idDateDate, flags);
        dest.writeInt(this.idDateNew);
        dest.writeInt(this.idDateVideo);
    }

    public Date() {
    }

    protected Date(Parcel in) {
        // IdDateDate's class loader lets readParcelable find the class that writeParcelable
        // recorded.
        this.idDateDate = in.readParcelable(IdDateDate.class.getClassLoader());
        this.idDateNew = in.readInt();
        this.idDateVideo = in.readInt();

    }

    public static final Parcelable.Creator<Date> CREATOR = new Parcelable.Creator<Date>() {
        @Override
        public Date createFromParcel(Parcel source) {
            return new Date(source);
        }

        @Override
        public Date[] newArray(int size) {
            return new Date[size];
        }
    };
}
