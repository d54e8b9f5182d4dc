/*
 * Holds nine string fields that Gson fills from JSON and that Android can pass between components
 * as a Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor
 * reads them back in that same order, so the two must always change together. Any field may be
 * null, because Parcel string writes and reads carry null through unchanged.
 */
package com.dalnenia.copamovistar.core.models.formations;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class Jugadores implements Parcelable {
    @Expose
    private String rol;
    @Expose
    private String tipo;
    @Expose
    private String camiseta;
    @Expose
    private String imagen_camiseta;
    @Expose
    private String nombre;
    @Expose
    private String orden;
    @Expose
    private String idJugador;
    @Expose
    private String imagen_arquero;
    @Expose
    private String imagen_escudo;

    public String getImagen_escudo() {
        return imagen_escudo;
    }

    public void setImagen_escudo(String imagen_escudo) {
        this.imagen_escudo = imagen_escudo;
    }

    public String getImagen_camiseta() {
        return imagen_camiseta;
    }

    public void setImagen_camiseta(String imagen_camiseta) {
        this.imagen_camiseta = imagen_camiseta;
    }

    public String getRol() {
        return rol;
    }

    public void setRol(String rol) {
        this.rol = rol;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getCamiseta() {
        return camiseta;
    }

    public void setCamiseta(String camiseta) {
        this.camiseta = camiseta;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getOrden() {
        return orden;
    }

    public void setOrden(String orden) {
        this.orden = orden;
    }

    public String getIdJugador() {
        return idJugador;
    }

    public void setIdJugador(String idJugador) {
        this.idJugador = idJugador;
    }

    public String getImagen_arquero() {
        return imagen_arquero;
    }

    public void setImagen_arquero(String imagen_arquero) {
        this.imagen_arquero = imagen_arquero;
    }

    /**
     * Leaves every field null until Gson or the setters fill them in. Gson uses this no-argument
     * constructor to create the instance before it sets the exposed fields.
     */
    public Jugadores() {
    }


    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format. The Parcel constructor reads the nine strings back by
        // position, so swapping two lines here without swapping them there would, for example, put
        // the nombre value into orden.
        dest.writeString(this.rol);
        dest.writeString(this.tipo);
        dest.writeString(this.camiseta);
        dest.writeString(this.imagen_camiseta);
        dest.writeString(this.nombre);
        dest.writeString(this.orden);
        dest.writeString(this.idJugador);
        dest.writeString(this.imagen_arquero);
        dest.writeString(this.imagen_escudo);
    }


    /**
     * Only CREATOR calls this. It must read the strings in exactly the order writeToParcel wrote
     * them, because a Parcel carries no field names.
     */
    protected Jugadores(Parcel in) {
        this.rol = in.readString();
        this.tipo = in.readString();
        this.camiseta = in.readString();
        this.imagen_camiseta = in.readString();
        this.nombre = in.readString();
        this.orden = in.readString();
        this.idJugador = in.readString();
        this.imagen_arquero = in.readString();
        this.imagen_escudo = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances. newArray
     * returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<Jugadores> CREATOR = new Parcelable.Creator<Jugadores>() {
        @Override
        public Jugadores createFromParcel(Parcel source) {
            return new Jugadores(source);
        }

        @Override
        public Jugadores[] newArray(int size) {
            return new Jugadores[size];
        }
    };
}
