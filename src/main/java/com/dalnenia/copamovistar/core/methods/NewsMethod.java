/*
 * Wraps three news endpoints: a filtered list, the detail of one item by id, and a mixed feed.
 * Each public method forwards its arguments in the same order to a Retrofit proxy built from the
 * first RestAdapter passed to getInstance, and results come back through the Callback.
 */
package com.dalnenia.copamovistar.core.methods;

import com.dalnenia.copamovistar.core.models.news.NuncheeDetailNews;
import com.dalnenia.copamovistar.core.models.news.NuncheeNews;
import com.dalnenia.copamovistar.core.models.news.NuncheeNewsMix;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.http.GET;
import retrofit.http.Query;

public class NewsMethod {


    private NuncheeNewsInterface nuncheeNewsInterface;
    private static NewsMethod instance;

    public static NewsMethod getInstance(RestAdapter restAdapter) {
        if (instance == null) {
            instance = new NewsMethod(restAdapter);
        }
        return instance;
    }

    private NewsMethod(RestAdapter restAdapter) {
        nuncheeNewsInterface = restAdapter.create(NuncheeNewsInterface.class);
    }

    private interface NuncheeNewsInterface{

        /**
         * statusNew is the only int filter. favorito, championships and seguidos are Strings in
         * that order, so swapping them compiles but filters differently.
         */
        @GET("/news/list")
        void getNews(
                @Query("favorito") String favorito,
                @Query("championships") String championships,
                @Query("seguidos")  String seguidos,
                @Query("statusNew")  int statusNew,
                Callback<NuncheeNews> cbk);

        @GET("/news/viewer")
        void getNewsDetails(
                @Query("id")  String id,
                Callback<NuncheeDetailNews> cbk);

        /**
         * Sends a championship key and a championships key alongside favorito and seguidos, and
         * the wrapper below keeps that argument order.
         */
        @GET("/news/mix")
        void getNewMix(
                @Query("championship")  String championship,
                @Query("favorito") String favorito,
                @Query("championships") String championships,
                @Query("seguidos")  String seguidos,
                Callback<NuncheeNewsMix> cbk);
    }



    public void getNewsDetails(String id,Callback<NuncheeDetailNews> callback){
        nuncheeNewsInterface.getNewsDetails(id,callback);
    }

    public void getNews(String favorito,String championships, String seguidos, int statusNew,Callback<NuncheeNews> callback){
        nuncheeNewsInterface.getNews(favorito, championships, seguidos, statusNew, callback);
    }

    public void getNewMix(String championship,String favorito,String championships, String seguidos, Callback<NuncheeNewsMix> callback){
        nuncheeNewsInterface.getNewMix(championship, favorito, championships, seguidos, callback);
    }

}
