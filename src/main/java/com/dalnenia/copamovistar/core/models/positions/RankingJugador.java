/*
 * One row of the top-scorer answer; every field is marked @Expose so a Gson that honours that
 * marker fills it, and nothing here changes a value afterwards.
 */
package com.dalnenia.copamovistar.core.models.positions;

import com.google.gson.annotations.Expose;

/**
 * A row of the top scorers: the player, his goals and his team.
 */
public class RankingJugador {

    @Expose
    private int id;
    @Expose
    private String nombreCompleto;
    @Expose
    private int goles;
    /**
     * This is the Team of the positions package, with its many optional fields, not the one-field
     * Team of the team package.
     */
    @Expose
    private Team team;

    public RankingJugador() {
    }

    public int getId() {
        return id;
    }

    public String getNombreCompleto() {
        return nombreCompleto;
    }

    public int getGoles() {
        return goles;
    }

    public Team getTeam() {
        return team;
    }
}
