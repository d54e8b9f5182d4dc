/*
 * A trivia question with its choices, filled from JSON and passed through a Parcel. The choices go
 * through as a typed list built with Choices.CREATOR, after the scalar fields. writeToParcel and
 * the Parcel constructor must keep the same order.
 */
package com.dalnenia.copamovistar.core.models.trivias;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * A trivia question with its choices.
 */
public class Trivias implements Parcelable {

    @Expose
    private int idQuest;
    @Expose
    private String title;
    @Expose
    private String description;
    @Expose
    private String image;
    @Expose
    private String termsAndConditions;
    @Expose
    private boolean active;
    /**
     * Starts as an empty list so getChoices is not null when the JSON has no choices key, but an
     * explicit null in the JSON still replaces it with null, and so can a null list read back from
     * a Parcel.
     */
    @Expose
    private List<Choices> choices = new ArrayList<>();

    public Trivias() {
    }

    public int getIdQuest() {
        return idQuest;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getTermsAndConditions() {
        return termsAndConditions;
    }

    public boolean isActive() {
        return active;
    }

    public List<Choices> getChoices() {
        return choices;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the scalars first and the choices list last; the Parcel constructor reads them in
        // this same order.
        dest.writeInt(this.idQuest);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.image);
        dest.writeString(this.termsAndConditions);
        // The boolean travels as one byte, 1 for true and 0 for false.
        dest.writeByte(this.active ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.choices);
    }

    protected Trivias(Parcel in) {
        this.idQuest = in.readInt();
        this.title = in.readString();
        this.description = in.readString();
        this.image = in.readString();
        this.termsAndConditions = in.readString();
        this.active = in.readByte() != 0;
        // Replaces the initial empty list with a new ArrayList built through Choices.CREATOR, or
        // with null if a null list was written.
        this.choices = in.createTypedArrayList(Choices.CREATOR);
    }

    public static final Parcelable.Creator<Trivias> CREATOR = new Parcelable.Creator<Trivias>() {
        @Override
        public Trivias createFromParcel(Parcel source) {
            return new Trivias(source);
        }

        @Override
        public Trivias[] newArray(int size) {
            return new Trivias[size];
        }
    };
}
