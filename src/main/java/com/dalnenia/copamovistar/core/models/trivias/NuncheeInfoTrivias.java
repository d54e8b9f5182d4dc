/*
 * Envelope whose data is an Info carrying the trivia game's texts and images. Info is a static
 * nested class, so Gson can create it without an enclosing NuncheeInfoTrivias. Info has only
 * getters, so the values stay as the JSON sent them, and a missing key stays null.
 */
package com.dalnenia.copamovistar.core.models.trivias;

import com.dalnenia.copamovistar.core.models.NuncheeResponse;
import com.google.gson.annotations.Expose;

/**
 * Answer of /games/info_trivias: the texts and images of the trivia game.
 */
public class NuncheeInfoTrivias extends NuncheeResponse<NuncheeInfoTrivias.Info> {

    /**
     * success and failed are the images shared after a right or a wrong answer.
     */
    public static class Info {

        @Expose
        private String empty_text;
        @Expose
        private String success;
        @Expose
        private String failed;
        @Expose
        private String title;
        @Expose
        private String description;
        @Expose
        private String url;

        /**
         * Gson calls this no-argument constructor and then sets the fields directly, so any
         * default given here would be overwritten only by keys that are present.
         */
        public Info() {
        }

        public String getEmpty_text() {
            return empty_text;
        }

        public String getSuccess() {
            return success;
        }

        public String getFailed() {
            return failed;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getUrl() {
            return url;
        }
    }
}
