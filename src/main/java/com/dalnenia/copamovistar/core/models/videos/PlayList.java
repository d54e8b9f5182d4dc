/*
 * Read-only pair of a video type id and its title; the id stays 0 when the JSON omits it.
 */
package com.dalnenia.copamovistar.core.models.videos;

import com.google.gson.annotations.Expose;

/**
 * A playlist (video type) and its title.
 */
public class PlayList {

    @Expose
    private int idVideoType;
    @Expose
    private String description;

    public PlayList() {
    }

    public int getIdVideoType() {
        return idVideoType;
    }

    public String getDescription() {
        return description;
    }
}
