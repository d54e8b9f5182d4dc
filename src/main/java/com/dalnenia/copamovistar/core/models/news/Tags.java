/*
 * A news or video tag as Gson reads it, also passed between screens as a Parcelable. writeToParcel
 * and the Parcel constructor handle name and then color, in that order.
 */
package com.dalnenia.copamovistar.core.models.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * A tag of a news item or video; color is "r,g,b".
 */
public class Tags implements Parcelable {

    @Expose
    private String name;
    /**
     * Kept as the raw "r,g,b" string; nothing in this class parses it.
     */
    @Expose
    private String color;

    public Tags() {
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.color);
    }

    /**
     * Reads name before color, as writeToParcel writes them; swapping either order would swap the
     * two values.
     */
    protected Tags(Parcel in) {
        this.name = in.readString();
        this.color = in.readString();
    }

    /**
     * NewsList, NewsVideoRequest and Article use this to rebuild their tag lists.
     */
    public static final Parcelable.Creator<Tags> CREATOR = new Parcelable.Creator<Tags>() {
        @Override
        public Tags createFromParcel(Parcel source) {
            return new Tags(source);
        }

        @Override
        public Tags[] newArray(int size) {
            return new Tags[size];
        }
    };
}
