/*
 * Holds a match's line-ups as a list of Teams. Gson fills it from the service, and as a Parcelable
 * it can pass between screens, with writeToParcel and the Parcel constructor moving that same
 * list.
 */
package com.dalnenia.copamovistar.core.models.formations;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalnenia.copamovistar.core.models.positions.Team;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * The line-ups of a match, one Team (with its players) per side.
 */
public class FormationDetails implements Parcelable {

    /**
     * Starts empty, so an answer without this key still gives an empty list rather than null.
     */
    @Expose
    private List<Team> equipo = new ArrayList<>();

    public FormationDetails() {
    }

    public List<Team> getEquipo() {
        return equipo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the list; the Parcel constructor reads it back with Team.CREATOR.
        dest.writeTypedList(this.equipo);
    }

    protected FormationDetails(Parcel in) {
        // A parcel written from a null list gives null here, not an empty list.
        this.equipo = in.createTypedArrayList(Team.CREATOR);
    }

    public static final Parcelable.Creator<FormationDetails> CREATOR = new Parcelable.Creator<FormationDetails>() {
        @Override
        public FormationDetails createFromParcel(Parcel source) {
            return new FormationDetails(source);
        }

        @Override
        public FormationDetails[] newArray(int size) {
            return new FormationDetails[size];
        }
    };
}
