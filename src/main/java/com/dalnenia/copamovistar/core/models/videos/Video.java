/*
 * A video item filled by Gson. Its lists start empty, so their getters return a list rather than
 * null when a key is absent. The video itself is not Parcelable, but its nested Url is.
 * getUrlString passes the urls list to Url.find, which picks one address by format description.
 */
package com.dalnenia.copamovistar.core.models.videos;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalnenia.copamovistar.core.models.date.Date;
import com.dalnenia.copamovistar.core.models.news.Tags;
import com.dalnenia.copamovistar.core.models.team.Team;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * A video; date is "yyyy-MM-dd'T'HH:mm:ss" and urls holds its address in each format.
 */
public class Video {

    @Expose
    private int idVideo;
    @Expose
    private String title;
    @Expose
    private String date;
    @Expose
    private String image;
    @Expose
    private String squareImage;
    /**
     * An initial empty list survives only when the key is absent; an explicit null in the JSON
     * replaces it with null.
     */
    @Expose
    private List<Tags> tags = new ArrayList<>();
    /**
     * These are the one-field Team of the team package, each wrapping an IdTeamTeam, not the
     * standings Team.
     */
    @Expose
    private List<Team> teams = new ArrayList<>();
    @Expose
    private List<Date> dates = new ArrayList<>();
    @Expose
    private List<Url> urls = new ArrayList<>();

    public Video() {
    }

    public int getIdVideo() {
        return idVideo;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }

    public String getSquareImage() {
        return squareImage;
    }

    public List<Tags> getTags() {
        return tags;
    }

    public List<Team> getTeams() {
        return teams;
    }

    public List<Date> getDates() {
        return dates;
    }

    public List<Url> getUrls() {
        return urls;
    }

    /**
     * Returns the address of the url entry whose format is the given one, or null when there is none.
     */
    public String getUrlString(String format) {
        // Delegates to Url.find, so format must not be null and the first matching entry wins.
        return Url.find(urls, format);
    }

    /**
     * The address of a video in one format.
     */
    public static class Url implements Parcelable {

        @Expose
        private String url;
        @Expose
        private IdFormatFormat idFormat_Format;

        public Url() {
        }

        public String getUrl() {
            return url;
        }

        /**
         * Returns null for a null list or when no entry matches. Entries without a format are
         * skipped. The match ignores case, so "mp4" matches a description "MP4". The first match
         * is returned, even if its url is null. format itself must be non-null, since
         * equalsIgnoreCase is called on it.
         */
        public static String find(List<Url> urls, String format) {
            if (urls != null) {
                for (Url entry : urls) {
                    IdFormatFormat f = entry.idFormat_Format;
                    if (f != null && format.equalsIgnoreCase(f.getDescription())) {
                        return entry.url;
                    }
                }
            }
            return null;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The address goes first and the format second; the Parcel constructor reads them in
            // that order.
            dest.writeString(this.url);
            dest.writeParcelable(this.idFormat_Format, flags);
        }

        protected Url(Parcel in) {
            this.url = in.readString();
            // Uses IdFormatFormat's class loader to find its CREATOR; a null format written here
            // comes back as null.
            this.idFormat_Format = in.readParcelable(IdFormatFormat.class.getClassLoader());
        }

        public static final Parcelable.Creator<Url> CREATOR = new Parcelable.Creator<Url>() {
            @Override
            public Url createFromParcel(Parcel source) {
                return new Url(source);
            }

            @Override
            public Url[] newArray(int size) {
                return new Url[size];
            }
        };
    }
}
