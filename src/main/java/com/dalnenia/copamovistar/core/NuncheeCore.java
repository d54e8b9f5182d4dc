/*
 * Builds a Retrofit RestAdapter for the sports services endpoint and exposes the per-area API
 * wrappers built on it as public fields. getInstance creates the shared instance on the first
 * call, so whichever overload runs first decides the endpoint and HTTP client from then on. The
 * URL overload configures an OkHttp client with timeouts and retry, while the no-argument path
 * uses the RestAdapter defaults.
 */
package com.dalnenia.copamovistar.core;

import com.dalnenia.copamovistar.core.methods.ChampionshipMethod;
import com.dalnenia.copamovistar.core.methods.DetailsMethod;
import com.dalnenia.copamovistar.core.methods.FixtureMethod;
import com.dalnenia.copamovistar.core.methods.NewsMethod;
import com.dalnenia.copamovistar.core.methods.TriviasMethod;
import com.dalnenia.copamovistar.core.methods.UserMethod;
import com.dalnenia.copamovistar.core.methods.VideosMethod;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class NuncheeCore {

    private static boolean IS_DEBUG = false;
    private static NuncheeCore instance;

    private static RestAdapter restAdapter;
    /**
     * Default endpoint for the no-argument constructor; the URL constructor overwrites it.
     */
    public static String baseURL = "https://sports-services.example/api/3.0/services";

    public FixtureMethod fixture;
    public ChampionshipMethod championship;
    public DetailsMethod details;
    public TriviasMethod trivias;
    public NewsMethod noticias;
    public VideosMethod videos;
    public UserMethod user;

    public static NuncheeCore getInstance() {
        if (null == instance) {
            instance = new NuncheeCore();
        }
        return instance;
    }

    // CREACION DE UNA NUEVA INSTANCIA EN BASE A UNA URL ESPECIFICA
    public static NuncheeCore getInstance(String s_url) {
        // Once any instance exists, s_url is ignored and the existing instance is returned.
        if (null == instance){
            instance = new NuncheeCore(s_url);
        }
        return instance;
    }

    /**
     * Each public constructor builds a new restAdapter. However, FixtureMethod,
     * ChampionshipMethod, DetailsMethod, TriviasMethod and NewsMethod each keep the first instance
     * they create, so a later NuncheeCore still gets those wrappers bound to the first
     * RestAdapter.
     */
    public NuncheeCore() {
        // CREACION DE REST ADAPTER
        restAdapter = new RestAdapter.Builder().setEndpoint(baseURL).build();

        // CREACION DE CLASES DE ACCION
        fixture = FixtureMethod.getInstance(restAdapter);
        championship = ChampionshipMethod.getInstance(restAdapter);
        details = DetailsMethod.getInstance(restAdapter);
        trivias = TriviasMethod.getInstance(restAdapter);
        noticias = NewsMethod.getInstance(restAdapter);
        videos = VideosMethod.getInstance(restAdapter);
        user = UserMethod.getInstance(restAdapter);
    }

    // CREACION DE UNA NUEVA INSTANCIA EN BASE A UNA URL ESPECIFICA
    public NuncheeCore(String s_url) {
        baseURL = s_url;

        // This configured client reaches the RestAdapter only on this path; the no-argument
        // constructor leaves the client choice to Retrofit.
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(15000, TimeUnit.MILLISECONDS);
        client.setRetryOnConnectionFailure(true);
        client.setReadTimeout(30000, TimeUnit.MILLISECONDS);
        OkClient okClient = new OkClient(client);

        // CREACION DE REST ADAPTER
        restAdapter = new RestAdapter.Builder().setEndpoint(s_url).setClient(okClient).build();

        // CREACION DE CLASES DE ACCION
        fixture = FixtureMethod.getInstance(restAdapter);
        championship = ChampionshipMethod.getInstance(restAdapter);
        details = DetailsMethod.getInstance(restAdapter);
        trivias = TriviasMethod.getInstance(restAdapter);
        noticias = NewsMethod.getInstance(restAdapter);
        videos = VideosMethod.getInstance(restAdapter);
        user = UserMethod.getInstance(restAdapter);
    }
}
