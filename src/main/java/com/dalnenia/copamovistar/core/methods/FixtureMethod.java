/*
 * Wraps the /fixture endpoint, which returns a page of matches filtered by favorito,
 * championships, seguidos and type. getFixture passes its six values straight to a Retrofit proxy
 * built from the first RestAdapter handed to getInstance. The parsed NuncheeFixture, or the error,
 * reaches the Callback asynchronously.
 */
package com.dalnenia.copamovistar.core.methods;

import com.dalnenia.copamovistar.core.models.fixture.NuncheeFixture;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.http.GET;
import retrofit.http.Query;

public class FixtureMethod {

    private NuncheeFixtureInterface nuncheeFixtureInterface;
    private static FixtureMethod instance;

    public static FixtureMethod getInstance(RestAdapter restAdapter) {
        if (instance == null) {
            instance = new FixtureMethod(restAdapter);
        }
        return instance;
    }

    private FixtureMethod(RestAdapter restAdapter) {
        nuncheeFixtureInterface = restAdapter.create(NuncheeFixtureInterface.class);
    }


    private interface NuncheeFixtureInterface{
        /**
         * Four of the six values are Strings, so swapping favorito, championships, seguidos or
         * limit still compiles but sends the wrong filter.
         */
        @GET("/fixture")
        void fixture(@Query("favorito") String favorito,
                    @Query("championships") String championships,
                    @Query("seguidos") String seguidos,
                    @Query("type") String type,
                    @Query("page") int page,
                    @Query("limit") String limit,
                    Callback<NuncheeFixture> cbk);
    }

    /**
     * page is the only int and is always sent. limit is a String, so a value such as 20 must be
     * given as text.
     */
    public void getFixture(String favorito, String championships,String seguidos, String type,int page, String limit,  Callback<NuncheeFixture> callback){
        nuncheeFixtureInterface.fixture(favorito, championships, seguidos, type , page, limit, callback);
    }
}
