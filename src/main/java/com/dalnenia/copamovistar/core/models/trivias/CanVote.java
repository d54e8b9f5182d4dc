/*
 * Holds two string values, can_vote and value, exposed to Gson. It is passed between Android
 * components as a Parcelable by writing both strings and reading them back in the same order.
 */
package com.dalnenia.copamovistar.core.models.trivias;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class CanVote implements Parcelable {

    /**
     * can_vote is kept as a String, not a boolean, so callers interpret its text themselves.
     */
    @Expose
    private String can_vote;
    @Expose
    private String value;


    public String getCan_vote() {
        return can_vote;
    }

    public void setCan_vote(String can_vote) {
        this.can_vote = can_vote;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.can_vote);
        dest.writeString(this.value);
    }

    public CanVote(){

    }

    /**
     * Reads can_vote first and value second, matching writeToParcel. Since both are strings,
     * swapping either side would exchange the two values without any error.
     */
    protected CanVote(Parcel in) {
        this.can_vote = in.readString();
        this.value = in.readString();
    }

    public static final Parcelable.Creator<CanVote> CREATOR = new Parcelable.Creator<CanVote>() {
        @Override
        public CanVote createFromParcel(Parcel source) {
            return new CanVote(source);
        }

        @Override
        public CanVote[] newArray(int size) {
            return new CanVote[size];
        }
    };
}
