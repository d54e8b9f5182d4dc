/*
 * Middle level of the nested date model: Gson fills it from the object under idDate_Date. It
 * carries the championship object found under idChampionship_Championship, plus a description and
 * an id. Parcel support writes the nested championship first, then the string, then the int.
 */
package com.dalnenia.copamovistar.core.models.date;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IdDateDate implements Parcelable {

    /**
     * This field reads the underscored key, while description and idDate are looked up by their
     * Java field names.
     */
    @Expose
    @SerializedName("idChampionship_Championship")
    private IdChampionshipChampionship idChampionshipChampionship;
    @Expose
    private String description;
    @Expose
    private int idDate;

    /**
     * 
     * @return
     *     The idChampionshipChampionship
     */
    public IdChampionshipChampionship getIdChampionshipChampionship() {
        return idChampionshipChampionship;
    }

    /**
     * 
     * @param idChampionshipChampionship
     *     The idChampionship_Championship
     */
    public void setIdChampionshipChampionship(IdChampionshipChampionship idChampionshipChampionship) {
        this.idChampionshipChampionship = idChampionshipChampionship;
    }

    /**
     * 
     * @return
     *     The description
     */
    public String getDescription() {
        return description;
    }

    /**
     * 
     * @param description
     *     The description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 
     * @return
     *     The idDate
     */
    public int getIdDate() {
        return idDate;
    }

    /**
     * 
     * @param idDate
     *     The idDate
     */
    public void setIdDate(int idDate) {
        this.idDate = idDate;
    }

    /**
     * Returns 0 because none of the fields is a file descriptor, so no special contents flag
     * applies.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.idChampionshipChampionship, flags);
        dest.writeString(this.description);
        dest.writeInt(this.idDate);
    }

    public IdDateDate() {
    }

    /**
     * Reads must mirror writeToParcel: nested object, then string, then int. Swapping any two
     * reads would give each field bytes meant for another.
     */
    protected IdDateDate(Parcel in) {
        this.idChampionshipChampionship = in.readParcelable(IdChampionshipChampionship.class.getClassLoader());
        this.description = in.readString();
        this.idDate = in.readInt();
    }

    public static final Parcelable.Creator<IdDateDate> CREATOR = new Parcelable.Creator<IdDateDate>() {
        @Override
        public IdDateDate createFromParcel(Parcel source) {
            return new IdDateDate(source);
        }

        @Override
        public IdDateDate[] newArray(int size) {
            return new IdDateDate[size];
        }
    };
}
