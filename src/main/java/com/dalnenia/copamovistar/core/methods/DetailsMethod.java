/*
 * Wraps the detail endpoints for matches, teams and players: team and player details, team
 * standings, player rankings, match statistics, formations and timeline incidents. Each public
 * method forwards its arguments unchanged to a Retrofit proxy created from the first RestAdapter
 * given to getInstance, and results arrive asynchronously through the Callback. Query keys mix
 * Spanish and English names, so a Java parameter name does not always match the key sent.
 */
package com.dalnenia.copamovistar.core.methods;

import com.dalnenia.copamovistar.core.models.details.NuncheePlayer;
import com.dalnenia.copamovistar.core.models.details.NuncheeTeam;
import com.dalnenia.copamovistar.core.models.formations.NuncheeFormations;
import com.dalnenia.copamovistar.core.models.incidents.NuncheeIncidents;
import com.dalnenia.copamovistar.core.models.positions.NuncheePosicionJugador;
import com.dalnenia.copamovistar.core.models.positions.NuncheePosicionesEquipo;
import com.dalnenia.copamovistar.core.models.statistics.NuncheeEstadisticas;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.http.GET;
import retrofit.http.Query;

public class DetailsMethod {

    private NuncheeDetailsInterface nuncheeDetailsInterface;
    private static DetailsMethod instance;

    /**
     * Only the first call's restAdapter is used; later calls return the existing instance.
     */
    public static DetailsMethod getInstance(RestAdapter restAdapter) {
        if (instance == null) {
            instance = new DetailsMethod(restAdapter);
        }
        return instance;
    }

    private DetailsMethod(RestAdapter restAdapter) {
        nuncheeDetailsInterface = restAdapter.create(NuncheeDetailsInterface.class);
    }


    private interface NuncheeDetailsInterface{
        @GET("/teams/detail")
        void teamDetail(@Query("equipo") String equipo, @Query("campeonato") String campeonato,
                                Callback<NuncheeTeam> cbk);

        @GET("/players/detail")
        void playerDetail(@Query("equipo") String equipo, @Query("campeonato") String campeonato,
                                  @Query("player") String player, Callback<NuncheePlayer> cbk);

        /**
         * The championship argument is sent under the key campeonato, not championship.
         */
        @GET("/posiciones")
        void getTeamRanking(@Query("campeonato") String championship, @Query("tipo_campeonato") String tipo_campeonato, Callback<NuncheePosicionesEquipo> cbk);

        /**
         * Both ranking methods use /players/ranking. One filters by favorito and the other by
         * championship, and each passes limit as a String.
         */
        @GET("/players/ranking")
        void getPlayerRankingFavorite(@Query("favorito") String favorito, @Query("limit") String limit, Callback<NuncheePosicionJugador> cbk);

        @GET("/players/ranking")
        void getPlayerRanking(@Query("championship") String championship, @Query("limit") String limit, Callback<NuncheePosicionJugador> cbk);

        @GET("/teams/statistics")
        void getEstadisticas( @Query("match_id") String match_id, Callback<NuncheeEstadisticas> cbk);

        /**
         * match_id is an int here, while getEstadisticas takes it as a String; Retrofit writes
         * either one as text in the query.
         */
        @GET("/teams/formations")
        void getFormaciones( @Query("match_id") int match_id, Callback<NuncheeFormations> cbk);

        /**
         * The match id travels under the key match, not match_id.
         */
        @GET("/time_line")
        void getIncidencias( @Query("match") String match , Callback<NuncheeIncidents> cbk);
    }

    public void getTeamDetail(String equipo, String campeonato, Callback<NuncheeTeam> callback){
        nuncheeDetailsInterface.teamDetail(equipo, campeonato, callback);
    }

    /**
     * Arguments keep the interface order equipo, campeonato, player. All three are Strings, so a
     * swap still compiles.
     */
    public void getPlayerDetail(String equipo, String campeonato, String player, Callback<NuncheePlayer> callback){
        nuncheeDetailsInterface.playerDetail(equipo, campeonato, player, callback);
    }

    public void getTeamRanking(String championship, String tipo_campeonato, Callback<NuncheePosicionesEquipo> callback){
        nuncheeDetailsInterface.getTeamRanking(championship, tipo_campeonato, callback);
    }

    public void getPlayerRankingFavorite(String favorito, String limit, Callback<NuncheePosicionJugador> callback){
        nuncheeDetailsInterface.getPlayerRankingFavorite(favorito, limit, callback);
    }

    public void getPlayerRanking(String championship, String limit, Callback<NuncheePosicionJugador> callback){
        nuncheeDetailsInterface.getPlayerRanking(championship, limit, callback);
    }

    public void getEstadisticas(String match_id , Callback<NuncheeEstadisticas> callback){
        nuncheeDetailsInterface.getEstadisticas(match_id, callback);
    }

    public void getFormaciones(int match_id, Callback<NuncheeFormations>callback){
        nuncheeDetailsInterface.getFormaciones(match_id, callback);
    }

    public void getIncidencias(String match, Callback<NuncheeIncidents> callback){
        nuncheeDetailsInterface.getIncidencias(match, callback);
    }
}
