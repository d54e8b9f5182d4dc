/*
 * Gathers what the news detail screen needs into one mutable object, filled through setters, and
 * passes it between screens as a Parcelable. writeToParcel and the Parcel constructor move the
 * fields in exactly the same order, so a new field has to be added at the same place in both.
 */
package com.dalnenia.copamovistar.core.models.news;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * What the news detail screen shows, built from a NewsList or a NewsViewer; type 0 is
 * a text, 1 a video.
 */
public class Article implements Parcelable {

    private int id;
    private int type;
    private String imgUrl;
    private String title;
    private String date;
    private String details;
    private String text;
    private String videoDetails;
    /**
     * Null until setTags runs; a null list goes through the parcel and comes back as null.
     */
    private List<Tags> tags;

    public Article() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getVideoDetails() {
        return videoDetails;
    }

    public void setVideoDetails(String videoDetails) {
        this.videoDetails = videoDetails;
    }

    public List<Tags> getTags() {
        return tags;
    }

    public void setTags(List<Tags> tags) {
        this.tags = tags;
    }

    /**
     * No file descriptors are written, so there are no special contents to report.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor field by field; any difference reads values
        // into the wrong fields.
        dest.writeInt(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.imgUrl);
        dest.writeString(this.title);
        dest.writeString(this.date);
        dest.writeString(this.details);
        dest.writeString(this.text);
        dest.writeString(this.videoDetails);
        // Each Tags writes itself, and reading back needs Tags.CREATOR.
        dest.writeTypedList(this.tags);
    }

    protected Article(Parcel in) {
        this.id = in.readInt();
        this.type = in.readInt();
        this.imgUrl = in.readString();
        this.title = in.readString();
        this.date = in.readString();
        this.details = in.readString();
        this.text = in.readString();
        this.videoDetails = in.readString();
        // Rebuilds the list that writeTypedList wrote, or gives null if a null list was written.
        this.tags = in.createTypedArrayList(Tags.CREATOR);
    }

    /**
     * Android looks for this static field named CREATOR to rebuild an Article from a parcel, for
     * example from intent extras.
     */
    public static final Parcelable.Creator<Article> CREATOR = new Parcelable.Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel source) {
            return new Article(source);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };
}
