/*
 * Adds to a news item what a video entry needs, so that one list can hold both kinds. Its parcel
 * form is the NewsList fields followed by its own three.
 */
package com.dalnenia.copamovistar.core.models.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalnenia.copamovistar.core.models.videos.Video;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * An item of the mixed news and videos list: the keys of a NewsList, plus tipo ("noticia" is a
 * news item, known by idNew; anything else a video, known by idVideo and played from urls).
 */
public class NewsVideoRequest extends NewsList {

    /**
     * Stays 0 when the answer has no idVideo key.
     */
    @Expose
    private int idVideo;
    @Expose
    private String tipo;
    /**
     * No default list, so this is null when the answer has no urls key.
     */
    @Expose
    private List<Video.Url> urls;

    public NewsVideoRequest() {
    }

    public int getIdVideo() {
        return idVideo;
    }

    public String getTipo() {
        return tipo;
    }

    /**
     * Returns the address of the url entry whose format is the given one, or null when there is none.
     */
    public String getUrlString(String format) {
        // Delegates to Video.Url.find with this entry's urls list.
        return Video.Url.find(urls, format);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields go first; the Parcel constructor reads them in the same order
        // through super(in).
        super.writeToParcel(dest, flags);
        dest.writeInt(this.idVideo);
        dest.writeString(this.tipo);
        dest.writeTypedList(this.urls);
    }

    protected NewsVideoRequest(Parcel in) {
        super(in);
        this.idVideo = in.readInt();
        this.tipo = in.readString();
        this.urls = in.createTypedArrayList(Video.Url.CREATOR);
    }

    /**
     * Declared here so that a parcelled NewsVideoRequest is rebuilt as this type with its extra
     * fields, rather than through NewsList's CREATOR.
     */
    public static final Parcelable.Creator<NewsVideoRequest> CREATOR = new Parcelable.Creator<NewsVideoRequest>() {
        @Override
        public NewsVideoRequest createFromParcel(Parcel source) {
            return new NewsVideoRequest(source);
        }

        @Override
        public NewsVideoRequest[] newArray(int size) {
            return new NewsVideoRequest[size];
        }
    };
}
