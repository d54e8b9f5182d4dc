/*
 * Carries one row of table figures for Gson to fill from JSON and for Android to parcel between
 * components. Most figures are strings, alongside an int position, an int difference and a double.
 * writeToParcel and the Parcel constructor share one order that also fixes each slot's type, so
 * strings, ints and the double must be read with the matching read call at the matching position.
 * Figures kept as strings stay null when absent, while the int and double fields fall back to 0.
 */
package com.dalnenia.copamovistar.core.models.positions;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class TeamStats implements Parcelable {
    @Expose
    private String promedioGoles;
    /**
     * A double, unlike promedioGoles, which is text. It is parceled with writeDouble and must be
     * read with readDouble at the same position.
     */
    @Expose
    private double efectividad;
    @Expose
    private String ganados;
    /**
     * A primitive, so a missing JSON value leaves 0, which cannot be told apart from a real
     * position of 0.
     */
    @Expose
    private int posicion;
    @Expose
    private String golesContra;
    @Expose
    private String promedioGolesContra;
    @Expose
    private String puntos;
    @Expose
    private String empatados;
    @Expose
    private String perdidos;
    /**
     * An int that sits alongside the String difgol. The two are set and parceled independently;
     * nothing here derives one from the other.
     */
    @Expose
    private int diferencia;
    @Expose
    private String nombre_dt;
    @Expose
    private String jugados;
    @Expose
    private String goles;
    @Expose
    private String difgol;
    @Expose
    private String golesfavor;

    public String getGolesfavor() {
        return golesfavor;
    }

    public void setGolesfavor(String golesfavor) {
        this.golesfavor = golesfavor;
    }

    public double getEfectividad() {
        return efectividad;
    }

    public void setEfectividad(double efectividad) {
        this.efectividad = efectividad;
    }

    public String getPromedioGoles() {
        return promedioGoles;
    }

    public void setPromedioGoles(String promedioGoles) {
        this.promedioGoles = promedioGoles;
    }

    public String getGanados() {
        return ganados;
    }

    public void setGanados(String ganados) {
        this.ganados = ganados;
    }

    public int getPosicion() {
        return posicion;
    }

    public void setPosicion(int posicion) {
        this.posicion = posicion;
    }

    public String getGolesContra() {
        return golesContra;
    }

    public void setGolesContra(String golesContra) {
        this.golesContra = golesContra;
    }

    public String getPromedioGolesContra() {
        return promedioGolesContra;
    }

    public void setPromedioGolesContra(String promedioGolesContra) {
        this.promedioGolesContra = promedioGolesContra;
    }

    public String getPuntos() {
        return puntos;
    }

    public void setPuntos(String puntos) {
        this.puntos = puntos;
    }

    public String getEmpatados() {
        return empatados;
    }

    public void setEmpatados(String empatados) {
        this.empatados = empatados;
    }

    public String getPerdidos() {
        return perdidos;
    }

    public void setPerdidos(String perdidos) {
        this.perdidos = perdidos;
    }

    public int getDiferencia() {
        return diferencia;
    }

    public void setDiferencia(int diferencia) {
        this.diferencia = diferencia;
    }

    public String getNombre_dt() {
        return nombre_dt;
    }

    public void setNombre_dt(String nombre_dt) {
        this.nombre_dt = nombre_dt;
    }

    public String getJugados() {
        return jugados;
    }

    public void setJugados(String jugados) {
        this.jugados = jugados;
    }

    public String getGoles() {
        return goles;
    }

    public void setGoles(String goles) {
        this.goles = goles;
    }

    public String getDifgol() {
        return difgol;
    }

    public void setDifgol(String difgol) {
        this.difgol = difgol;
    }

    /**
     * Leaves the strings null and the numeric primitives 0 until Gson or the setters fill them.
     */
    public TeamStats() {
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fixes the Parcel layout: a string, a double, a string, an int, and so on. Inserting a
        // field here without the same insert in the constructor would, for example, make
        // readDouble consume the bytes of ganados.
        dest.writeString(this.promedioGoles);
        dest.writeDouble(this.efectividad);
        dest.writeString(this.ganados);
        dest.writeInt(this.posicion);
        dest.writeString(this.golesContra);
        dest.writeString(this.promedioGolesContra);
        dest.writeString(this.puntos);
        dest.writeString(this.empatados);
        dest.writeString(this.perdidos);
        dest.writeInt(this.diferencia);
        dest.writeString(this.nombre_dt);
        dest.writeString(this.jugados);
        dest.writeString(this.goles);
        dest.writeString(this.difgol);
        // golesfavor is written last, so it must also be read last. A new field appended after it
        // has to be appended after it in the constructor as well.
        dest.writeString(this.golesfavor);
    }

    /**
     * Reads each slot with the read call that matches the write type used in writeToParcel. Only
     * CREATOR calls it.
     */
    protected TeamStats(Parcel in) {
        this.promedioGoles = in.readString();
        this.efectividad = in.readDouble();
        this.ganados = in.readString();
        this.posicion = in.readInt();
        this.golesContra = in.readString();
        this.promedioGolesContra = in.readString();
        this.puntos = in.readString();
        this.empatados = in.readString();
        this.perdidos = in.readString();
        this.diferencia = in.readInt();
        this.nombre_dt = in.readString();
        this.jugados = in.readString();
        this.goles = in.readString();
        this.difgol = in.readString();
        this.golesfavor = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild a TeamStats from a Parcel. newArray
     * returns a null-filled array of the given size.
     */
    public static final Parcelable.Creator<TeamStats> CREATOR = new Parcelable.Creator<TeamStats>() {
        @Override
        public TeamStats createFromParcel(Parcel source) {
            return new TeamStats(source);
        }

        @Override
        public TeamStats[] newArray(int size) {
            return new TeamStats[size];
        }
    };
}
