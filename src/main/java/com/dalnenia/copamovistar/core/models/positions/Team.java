/*
 * One model filled from several answers, each of which sets only its own subset of these fields,
 * so any getter may return null (or 0 for posicion) when the answer that filled this object lacks
 * that key. Only id, name, posicion and imgUrl have setters; the rest are set only by JSON or by
 * the Parcel constructor. The object goes through a Parcel field by field, and writeToParcel and
 * the Parcel constructor must keep exactly the same order and types for that to work.
 */
package com.dalnenia.copamovistar.core.models.positions;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalnenia.copamovistar.core.models.formations.Jugadores;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * A team as the standings, the team detail, the line-ups and the top scorers send it.
 * id is the team id ("0" and "-1" mark rows that do not open); zona is its group.
 */
public class Team implements Parcelable {

    @Expose
    private String id;
    @Expose
    private String idEquipo;
    @Expose
    private String nombre;
    @Expose
    private String name;
    @Expose
    private String zona;
    /**
     * An int, so a row whose JSON lacks posicion reads as 0, not as missing.
     */
    @Expose
    private int posicion;
    @Expose
    private String escudo;
    @Expose
    private String image_url;
    @Expose
    private String imgUrl;
    @Expose
    private TeamStats teamStats;
    @Expose
    private List<Jugadores> jugadores;
    @Expose
    private String shieldImage;
    @Expose
    private String shirtImage;
    @Expose
    private String equipo;
    @Expose
    private String polera;

    public Team() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdEquipo() {
        return idEquipo;
    }

    public String getNombre() {
        return nombre;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZona() {
        return zona;
    }

    public int getPosicion() {
        return posicion;
    }

    public void setPosicion(int posicion) {
        this.posicion = posicion;
    }

    public String getEscudo() {
        return escudo;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public TeamStats getTeamStats() {
        return teamStats;
    }

    public List<Jugadores> getJugadores() {
        return jugadores;
    }

    public String getShieldImage() {
        return shieldImage;
    }

    public String getShirtImage() {
        return shirtImage;
    }

    public String getEquipo() {
        return equipo;
    }

    public String getPolera() {
        return polera;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.idEquipo);
        dest.writeString(this.nombre);
        dest.writeString(this.name);
        dest.writeString(this.zona);
        dest.writeInt(this.posicion);
        dest.writeString(this.escudo);
        dest.writeString(this.image_url);
        dest.writeString(this.imgUrl);
        // writeParcelable writes the class name before the data, and a null teamStats is written
        // as null and read back as null.
        dest.writeParcelable(this.teamStats, flags);
        // writeTypedList writes the size first, or -1 for a null list, so a missing jugadores list
        // comes back as null rather than as an empty list.
        dest.writeTypedList(this.jugadores);
        dest.writeString(this.shieldImage);
        dest.writeString(this.shirtImage);
        dest.writeString(this.equipo);
        dest.writeString(this.polera);
    }

    /**
     * Mirrors writeToParcel: each read takes the next value in the order it was written, so both
     * methods must change together.
     */
    protected Team(Parcel in) {
        this.id = in.readString();
        this.idEquipo = in.readString();
        this.nombre = in.readString();
        this.name = in.readString();
        this.zona = in.readString();
        this.posicion = in.readInt();
        this.escudo = in.readString();
        this.image_url = in.readString();
        this.imgUrl = in.readString();
        // readParcelable needs a class loader that can see TeamStats to find its CREATOR; passing
        // null here would fall back to the framework loader.
        this.teamStats = in.readParcelable(TeamStats.class.getClassLoader());
        // Rebuilds the players through Jugadores.CREATOR into a fresh ArrayList, or yields null
        // when -1 was written for a null list.
        this.jugadores = in.createTypedArrayList(Jugadores.CREATOR);
        this.shieldImage = in.readString();
        this.shirtImage = in.readString();
        this.equipo = in.readString();
        this.polera = in.readString();
    }

    /**
     * The Parcelable framework looks this field up by the name CREATOR, so it must stay public,
     * static and final under that name.
     */
    public static final Parcelable.Creator<Team> CREATOR = new Parcelable.Creator<Team>() {
        @Override
        public Team createFromParcel(Parcel source) {
            return new Team(source);
        }

        @Override
        public Team[] newArray(int size) {
            // Returns an array of nulls of the asked size, which the Parcel then fills when
            // reading an array of teams.
            return new Team[size];
        }
    };
}
