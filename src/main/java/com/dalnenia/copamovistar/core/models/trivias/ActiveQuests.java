/*
 * Wraps a list of Trivias under the exposed field active_quests and parcels it as a typed list.
 * Each element is written by its own writeToParcel and rebuilt through Trivias.CREATOR.
 */
package com.dalnenia.copamovistar.core.models.trivias;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class ActiveQuests implements Parcelable {

    /**
     * Starts as an empty ArrayList, so the getter returns a list rather than null until a setter
     * or parcel read replaces it.
     */
    @Expose
    private List<Trivias> active_quests = new ArrayList<>();

    public List<Trivias> getActive_quests() {
        return active_quests;
    }

    public void setActive_quests(List<Trivias> active_quests) {
        this.active_quests = active_quests;
    }


    public ActiveQuests(){

    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.active_quests);
    }

    /**
     * createTypedArrayList builds a new ArrayList, and a null list written by writeTypedList comes
     * back as null.
     */
    protected ActiveQuests(Parcel in) {
        this.active_quests = in.createTypedArrayList(Trivias.CREATOR);
    }

    public static final Parcelable.Creator<ActiveQuests> CREATOR = new Parcelable.Creator<ActiveQuests>() {
        @Override
        public ActiveQuests createFromParcel(Parcel source) {
            return new ActiveQuests(source);
        }

        @Override
        public ActiveQuests[] newArray(int size) {
            return new ActiveQuests[size];
        }
    };
}
