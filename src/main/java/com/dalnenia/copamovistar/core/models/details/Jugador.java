/*
 * A player's details as the service sends them, filled by Gson and read only through getters.
 */
package com.dalnenia.copamovistar.core.models.details;

import com.google.gson.annotations.Expose;

/**
 * A player card: personal data, shirt number and season statistics.
 */
public class Jugador {

    /**
     * Every field except estadisticas is a String exactly as sent, edad, peso and altura included,
     * so a caller that needs numbers parses them itself.
     */
    @Expose
    private String name;
    @Expose
    private String nPolera;
    @Expose
    private String rol;
    @Expose
    private String edad;
    @Expose
    private String peso;
    @Expose
    private String altura;
    @Expose
    private String equipo;
    @Expose
    private String nacionalidad;
    @Expose
    private String shirtImage;
    @Expose
    private String background_image;
    /**
     * Stays null when the answer has no such key.
     */
    @Expose
    private Juego estadisticas;

    public Jugador() {
    }

    public String getName() {
        return name;
    }

    /**
     * The getter keeps the field's lower-case n in its name, getnPolera, and callers must spell it
     * that way.
     */
    public String getnPolera() {
        return nPolera;
    }

    public String getRol() {
        return rol;
    }

    public String getEdad() {
        return edad;
    }

    public String getPeso() {
        return peso;
    }

    public String getAltura() {
        return altura;
    }

    public String getEquipo() {
        return equipo;
    }

    public String getNacionalidad() {
        return nacionalidad;
    }

    public String getShirtImage() {
        return shirtImage;
    }

    public String getBackground_image() {
        return background_image;
    }

    public Juego getEstadisticas() {
        return estadisticas;
    }
}
