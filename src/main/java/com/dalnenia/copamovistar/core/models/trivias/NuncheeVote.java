/*
 * Envelope whose data is a Vote with a single flag telling whether the chosen answer was right.
 */
package com.dalnenia.copamovistar.core.models.trivias;

import com.dalnenia.copamovistar.core.models.NuncheeResponse;
import com.google.gson.annotations.Expose;

/**
 * Answer of /games/vote_quest: whether the choice was right.
 */
public class NuncheeVote extends NuncheeResponse<NuncheeVote.Vote> {

    public static class Vote {

        /**
         * When the JSON lacks this key it stays false, which reads the same as a wrong answer.
         */
        @Expose
        private boolean correct;

        public Vote() {
        }

        public boolean isCorrect() {
            return correct;
        }
    }
}
