/*
 * Wraps the trivia endpoints: fetch the active question, check whether a phone number may vote on
 * it, submit a vote, and fetch general trivia info. Three calls are GETs with query values, and
 * the vote is a form-encoded POST. A Retrofit proxy is built from the first RestAdapter given to
 * getInstance, and each result reaches its Callback asynchronously.
 */
package com.dalnenia.copamovistar.core.methods;

import com.dalnenia.copamovistar.core.models.trivias.NuncheeCanVote;
import com.dalnenia.copamovistar.core.models.trivias.NuncheeInfoTrivias;
import com.dalnenia.copamovistar.core.models.trivias.NuncheeTrivias;
import com.dalnenia.copamovistar.core.models.trivias.NuncheeVote;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public class TriviasMethod {
    private NuncheeTriviasInterface nuncheeTriviasInterface;
    private static TriviasMethod instance;

    public static TriviasMethod getInstance(RestAdapter restAdapter) {
        if (instance == null) {
            instance = new TriviasMethod(restAdapter);
        }
        return instance;
    }

    private TriviasMethod(RestAdapter restAdapter) {
        nuncheeTriviasInterface = restAdapter.create(NuncheeTriviasInterface.class);
    }


    private interface NuncheeTriviasInterface {

        @GET("/games/get_active_quest")
        void getTrivias(Callback<NuncheeTrivias> cbk);

        @GET("/games/can_vote_quest")
        void canVoteTrivia(@Query("quest_id") int quest_id,
                          @Query("cellphone") String cellphone,
                          Callback<NuncheeCanVote> cbk);

        /**
         * FormUrlEncoded makes Retrofit send cellphone, quest_id and choice_id as fields in the
         * request body rather than in the URL.
         */
        @FormUrlEncoded
        @POST("/games/vote_quest")
        void voteQuest( @Field("cellphone") String cellphone,
                        @Field("quest_id") int quest_id,
                        @Field("choice_id") int choice_id,
                        Callback<NuncheeVote> cbk);

        @GET("/games/info_trivias")
        void infoTrivias( Callback<NuncheeInfoTrivias> cbk);
    }


    public void getTrivias(Callback<NuncheeTrivias> callback) {
        nuncheeTriviasInterface.getTrivias(callback);
    }

    /**
     * This method takes quest_id before cellphone, while voteQuest takes cellphone first. An int
     * and a String cannot be swapped without a compile error, but quest_id and choice_id in
     * voteQuest are both ints, so swapping those two still compiles.
     */
    public void canVoteTrivia(int quest_id, String cellphone, Callback<NuncheeCanVote> cbk){
        nuncheeTriviasInterface.canVoteTrivia(quest_id, cellphone, cbk);
    }

    public void voteQuest(String cellphone, int quest_id, int choice_id, Callback<NuncheeVote> cbk){
        nuncheeTriviasInterface.voteQuest(cellphone, quest_id, choice_id, cbk);
    }

    public void infoTrivias(Callback<NuncheeInfoTrivias> cbk){
        nuncheeTriviasInterface.infoTrivias(cbk);
    }
}
