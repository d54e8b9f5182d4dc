/*
 * Wraps the championship endpoints of the shared RestAdapter: the list of championships and the
 * default championship. The first getInstance call builds the Retrofit proxy, and later calls
 * return it and ignore their argument.
 */
package com.dalnenia.copamovistar.core.methods;

import com.dalnenia.copamovistar.core.models.championship.NuncheeChampionship;
import com.dalnenia.copamovistar.core.models.championship.NuncheeChampionshipDefault;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.http.GET;

public class ChampionshipMethod {

    private NuncheeChampionshipInterface nuncheeChampionshipInterface;
    private static ChampionshipMethod instance;

    public static ChampionshipMethod getInstance(RestAdapter restAdapter) {
        if (instance == null) {
            instance = new ChampionshipMethod(restAdapter);
        }
        return instance;
    }

    private ChampionshipMethod(RestAdapter restAdapter) {
        nuncheeChampionshipInterface = restAdapter.create(NuncheeChampionshipInterface.class);
    }


    /**
     * Retrofit turns each void method with a trailing Callback into an asynchronous GET, and
     * delivers the parsed body or the error to that callback.
     */
    private interface NuncheeChampionshipInterface{
        @GET("/championships")
        void championships(Callback<NuncheeChampionship> cbk);

        @GET("/get_default_championship")
        void championshipDefault(Callback<NuncheeChampionshipDefault> cbk);
        }

    public void getChampionships(final Callback <NuncheeChampionship> cbk){
        nuncheeChampionshipInterface.championships(cbk);
    }

    public void getChampionshipDefault(Callback<NuncheeChampionshipDefault> cbk) {
        nuncheeChampionshipInterface.championshipDefault(cbk);
    }
}
