/*
 * One news item as the service sends it, filled by Gson and passed between screens as a
 * Parcelable. NewsViewer and NewsVideoRequest extend it, and NewsVideoRequest adds its own fields
 * to the parcel after these.
 */
package com.dalnenia.copamovistar.core.models.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalnenia.copamovistar.core.models.team.Team;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * A news item of the lists; date is "yyyy-MM-dd'T'HH:mm:ss".
 */
public class NewsList implements Parcelable {

    /**
     * A primitive, so a missing key leaves 0.
     */
    @Expose
    private int idNew;
    @Expose
    private String title;
    @Expose
    private String date;
    @Expose
    private String description;
    @Expose
    private String text;
    @Expose
    private String image;
    @Expose
    private String bigImage;
    @Expose
    private String mediumImage;
    /**
     * Both lists start empty, so answers without tags or teams still give lists; an explicit null
     * in the answer does set null.
     */
    @Expose
    private List<Tags> tags = new ArrayList<>();
    /**
     * Team here is the team-package model, a different class from the positions.Team that
     * FormationDetails uses.
     */
    @Expose
    private List<Team> teams = new ArrayList<>();

    public NewsList() {
    }

    public int getIdNew() {
        return idNew;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }

    public String getBigImage() {
        return bigImage;
    }

    public String getMediumImage() {
        return mediumImage;
    }

    public List<Tags> getTags() {
        return tags;
    }

    public List<Team> getTeams() {
        return teams;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Subclasses call this first and write their own fields after it, so this order is the
        // start of their parcel layout too; change it together with the Parcel constructor.
        dest.writeInt(this.idNew);
        dest.writeString(this.title);
        dest.writeString(this.date);
        dest.writeString(this.description);
        dest.writeString(this.text);
        dest.writeString(this.image);
        dest.writeString(this.bigImage);
        dest.writeString(this.mediumImage);
        dest.writeTypedList(this.tags);
        dest.writeTypedList(this.teams);
    }

    /**
     * Protected so that subclass parcel constructors can read these shared fields before their
     * own.
     */
    protected NewsList(Parcel in) {
        this.idNew = in.readInt();
        this.title = in.readString();
        this.date = in.readString();
        this.description = in.readString();
        this.text = in.readString();
        this.image = in.readString();
        this.bigImage = in.readString();
        this.mediumImage = in.readString();
        this.tags = in.createTypedArrayList(Tags.CREATOR);
        // Uses the team-package Team's CREATOR, matching the list's type.
        this.teams = in.createTypedArrayList(Team.CREATOR);
    }

    public static final Parcelable.Creator<NewsList> CREATOR = new Parcelable.Creator<NewsList>() {
        @Override
        public NewsList createFromParcel(Parcel source) {
            return new NewsList(source);
        }

        @Override
        public NewsList[] newArray(int size) {
            return new NewsList[size];
        }
    };
}
