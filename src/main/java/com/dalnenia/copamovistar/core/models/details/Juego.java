/*
 * Holds nine text statistics that Gson fills by matching JSON keys to the field names, and that
 * Android Parcels copy between components. Every value is a String, even those that look numeric.
 * writeToParcel and the Parcel constructor are therefore nine writeString and readString calls
 * that must stay in the same order. There is no nested object here, so unlike the date models no
 * class loader is needed on read.
 */
package com.dalnenia.copamovistar.core.models.details;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class Juego implements Parcelable {

    /**
     * All fields may be null: Gson leaves a field null when its key is absent from the JSON. A
     * null survives a Parcel round trip because writeString and readString carry null explicitly.
     */
    @Expose
    private String rojas;
    @Expose
    private String amarillas;
    @Expose
    private String asistencias;
    @Expose
    private String disparos;
    @Expose
    private String pases;
    @Expose
    private String faltasCometidas;
    @Expose
    private String goles;
    @Expose
    private String faltasRecibidas;
    @Expose
    private String juegos;

    /**
     * 
     * @return
     *     The rojas
     */
    public String getRojas() {
        return rojas;
    }

    /**
     * 
     * @param rojas
     *     The rojas
     */
    public void setRojas(String rojas) {
        this.rojas = rojas;
    }

    /**
     * 
     * @return
     *     The amarillas
     */
    public String getAmarillas() {
        return amarillas;
    }

    /**
     * 
     * @param amarillas
     *     The amarillas
     */
    public void setAmarillas(String amarillas) {
        this.amarillas = amarillas;
    }

    /**
     * 
     * @return
     *     The asistencias
     */
    public String getAsistencias() {
        return asistencias;
    }

    /**
     * 
     * @param asistencias
     *     The asistencias
     */
    public void setAsistencias(String asistencias) {
        this.asistencias = asistencias;
    }

    /**
     * 
     * @return
     *     The disparos
     */
    public String getDisparos() {
        return disparos;
    }

    /**
     * 
     * @param disparos
     *     The disparos
     */
    public void setDisparos(String disparos) {
        this.disparos = disparos;
    }

    /**
     * 
     * @return
     *     The pases
     */
    public String getPases() {
        return pases;
    }

    /**
     * 
     * @param pases
     *     The pases
     */
    public void setPases(String pases) {
        this.pases = pases;
    }

    /**
     * 
     * @return
     *     The faltasCometidas
     */
    public String getFaltasCometidas() {
        return faltasCometidas;
    }

    /**
     * 
     * @param faltasCometidas
     *     The faltasCometidas
     */
    public void setFaltasCometidas(String faltasCometidas) {
        this.faltasCometidas = faltasCometidas;
    }

    /**
     * 
     * @return
     *     The goles
     */
    public String getGoles() {
        return goles;
    }

    /**
     * 
     * @param goles
     *     The goles
     */
    public void setGoles(String goles) {
        this.goles = goles;
    }

    /**
     * 
     * @return
     *     The faltasRecibidas
     */
    public String getFaltasRecibidas() {
        return faltasRecibidas;
    }

    /**
     * 
     * @param faltasRecibidas
     *     The faltasRecibidas
     */
    public void setFaltasRecibidas(String faltasRecibidas) {
        this.faltasRecibidas = faltasRecibidas;
    }

    /**
     * 
     * @return
     *     The juegos
     */
    public String getJuegos() {
        return juegos;
    }

    /**
     * 
     * @param juegos
     *     The juegos
     */
    public void setJuegos(String juegos) {
        this.juegos = juegos;
    }

    /**
     * No field holds a file descriptor, so the contents flag stays 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format, because the Parcel stores values by position only.
        // For example, writing goles before pases without changing the constructor would give
        // pases the goles value and goles the pases value.
        dest.writeString(this.rojas);
        dest.writeString(this.amarillas);
        dest.writeString(this.asistencias);
        dest.writeString(this.disparos);
        dest.writeString(this.pases);
        dest.writeString(this.faltasCometidas);
        dest.writeString(this.goles);
        dest.writeString(this.faltasRecibidas);
        dest.writeString(this.juegos);
    }

    /**
     * Leaves every field null until Gson or a setter fills it.
     */
    public Juego() {
    }

    /**
     * Rebuilds an instance in the exact order writeToParcel used, so a new field must be added at
     * the same position in both methods.
     */
    protected Juego(Parcel in) {
        this.rojas = in.readString();
        this.amarillas = in.readString();
        this.asistencias = in.readString();
        this.disparos = in.readString();
        this.pases = in.readString();
        this.faltasCometidas = in.readString();
        this.goles = in.readString();
        this.faltasRecibidas = in.readString();
        this.juegos = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild Juego objects from a
     * Parcel, including elements of Parcelable arrays and lists.
     */
    public static final Parcelable.Creator<Juego> CREATOR = new Parcelable.Creator<Juego>() {
        @Override
        public Juego createFromParcel(Parcel source) {
            return new Juego(source);
        }

        // newArray only allocates a typed array of nulls, and the framework fills its slots
        // through createFromParcel.
        @Override
        public Juego[] newArray(int size) {
            return new Juego[size];
        }
    };
}
