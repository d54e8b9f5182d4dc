/*
 * Holds a championship title and numeric id, filled by Gson and passed through Android Parcels, at
 * the end of the nesting chain from Date through IdDateDate to this class.
 */
package com.dalnenia.copamovistar.core.models.date;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class IdChampionshipChampionship implements Parcelable {

    @Expose
    private String title;
    @Expose
    private int idChampionship;

    /**
     * 
     * @return
     *     The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * 
     * @param title
     *     The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 
     * @return
     *     The idChampionship
     */
    public int getIdChampionship() {
        return idChampionship;
    }

    /**
     * 
     * @param idChampionship
     *     The idChampionship
     */
    public void setIdChampionship(int idChampionship) {
        this.idChampionship = idChampionship;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The string is written before the int, and the Parcel constructor reads them in that same
        // order. A null title is written by writeString and comes back as null from readString.
        dest.writeString(this.title);
        dest.writeInt(this.idChampionship);
    }

    public IdChampionshipChampionship() {
    }

    protected IdChampionshipChampionship(Parcel in) {
        this.title = in.readString();
        this.idChampionship = in.readInt();
    }

    public static final Parcelable.Creator<IdChampionshipChampionship> CREATOR = new Parcelable.Creator<IdChampionshipChampionship>() {
        @Override
        public IdChampionshipChampionship createFromParcel(Parcel source) {
            return new IdChampionshipChampionship(source);
        }

        @Override
        public IdChampionshipChampionship[] newArray(int size) {
            return new IdChampionshipChampionship[size];
        }
    };
}
