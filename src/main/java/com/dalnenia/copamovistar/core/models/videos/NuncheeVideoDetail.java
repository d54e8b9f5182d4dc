/*
 * Envelope whose data is an object with the video list under the key "videos".
 */
package com.dalnenia.copamovistar.core.models.videos;

import com.dalnenia.copamovistar.core.models.NuncheeResponse;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Answer of /video/video_viewer: the video asked for.
 */
public class NuncheeVideoDetail extends NuncheeResponse<NuncheeVideoDetail.Data> {

    public static class Data {

        @Expose
        private List<Video> videos;

        public Data() {
        }

        /**
         * Has no initial value, so this is null when the JSON lacks the key.
         */
        public List<Video> getVideos() {
            return videos;
        }
    }
}
