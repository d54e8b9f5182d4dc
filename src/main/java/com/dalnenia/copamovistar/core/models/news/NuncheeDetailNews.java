/*
 * Types the /news/viewer envelope, so Gson reads data as an object whose news key holds the items.
 */
package com.dalnenia.copamovistar.core.models.news;

import com.dalnenia.copamovistar.core.models.NuncheeResponse;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Answer of /news/viewer: the news items asked for.
 */
public class NuncheeDetailNews extends NuncheeResponse<NuncheeDetailNews.Data> {

    public static class Data {

        /**
         * Null when the data object has no news key.
         */
        @Expose
        private List<NewsViewer> news;

        public Data() {
        }

        public List<NewsViewer> getNews() {
            return news;
        }
    }
}
