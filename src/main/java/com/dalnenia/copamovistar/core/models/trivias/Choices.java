/*
 * A trivia choice holding its id and image, filled from JSON and passed through a Parcel as an int
 * and a string, written and read in the same order.
 */
package com.dalnenia.copamovistar.core.models.trivias;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * A choice of a trivia question; idChoice is never 0.
 */
public class Choices implements Parcelable {

    /**
     * An id missing from the JSON leaves the int default 0, which no real choice has, so 0 shows
     * that no id came.
     */
    @Expose
    private int idChoice;
    @Expose
    private String image;

    public Choices() {
    }

    public int getIdChoice() {
        return idChoice;
    }

    public String getImage() {
        return image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int goes first and the string second; the Parcel constructor must read them in that
        // order.
        dest.writeInt(this.idChoice);
        dest.writeString(this.image);
    }

    protected Choices(Parcel in) {
        this.idChoice = in.readInt();
        this.image = in.readString();
    }

    public static final Parcelable.Creator<Choices> CREATOR = new Parcelable.Creator<Choices>() {
        @Override
        public Choices createFromParcel(Parcel source) {
            return new Choices(source);
        }

        @Override
        public Choices[] newArray(int size) {
            return new Choices[size];
        }
    };
}
