/*
 * Holds a set of match statistics as Gson-exposed fields: several per-key integer counter maps
 * (fouls, correct passes, shots, cards, corners, offsides, goals) plus minute, period, text and
 * the two colours. The object is filled by Gson or the setters, and it can be passed between
 * Android components as a Parcelable. The order of fields in writeToParcel and in the Parcel
 * constructor must stay the same, because Parcel values are read back by position, not by name.
 */
package com.dalnenia.copamovistar.core.models.statistics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.HashMap;

public class Estadisticas implements Parcelable {

    /**
     * Every counter map starts empty, so a freshly constructed object returns empty maps rather
     * than null. A setter or a parcel read can later replace a map, including with null.
     */
    @Expose
    private HashMap<String,Integer> faltas_cometidas =  new HashMap<>();
    @Expose
    private String minutos;
    @Expose
    private String periodo;
    @Expose
    private HashMap<String,Integer> pases_correctos =  new HashMap<>();
    @Expose
    private String texto;
    @Expose
    private HashMap<String,Integer> disparos_afuera =  new HashMap<>();
    @Expose
    private HashMap<String,Integer> tarjetas_rojas =  new HashMap<>();
    @Expose
    private String color_local;
    @Expose
    private String color_away;
    @Expose
    private HashMap<String,Integer> tiros_de_esquina =  new HashMap<>();
    @Expose
    private HashMap<String,Integer> tarjetas_amarillas =  new HashMap<>();
    @Expose
    private HashMap<String,Integer> fuera_de_juego =  new HashMap<>();
    @Expose
    private HashMap<String,Integer> goles =  new HashMap<>();
    @Expose
    private HashMap<String,Integer> disparos_al_arco =  new HashMap<>();



    /**
     * Returns the live map rather than a copy. Changes a caller makes to it show up in this object
     * and in anything written to a Parcel afterwards.
     */
    public HashMap<String, Integer> getFaltas_cometidas() {
        return faltas_cometidas;
    }

    public void setFaltas_cometidas(HashMap<String, Integer> faltas_cometidas) {
        this.faltas_cometidas = faltas_cometidas;
    }

    public String getMinutos() {
        return minutos;
    }

    public void setMinutos(String minutos) {
        this.minutos = minutos;
    }

    public String getPeriodo() {
        return periodo;
    }

    public void setPeriodo(String periodo) {
        this.periodo = periodo;
    }

    public HashMap<String, Integer> getPases_correctos() {
        return pases_correctos;
    }

    public void setPases_correctos(HashMap<String, Integer> pases_correctos) {
        this.pases_correctos = pases_correctos;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    public HashMap<String, Integer> getDisparos_afuera() {
        return disparos_afuera;
    }

    public void setDisparos_afuera(HashMap<String, Integer> disparos_afuera) {
        this.disparos_afuera = disparos_afuera;
    }

    public HashMap<String, Integer> getTarjetas_rojas() {
        return tarjetas_rojas;
    }

    public void setTarjetas_rojas(HashMap<String, Integer> tarjetas_rojas) {
        this.tarjetas_rojas = tarjetas_rojas;
    }

    public String getColor_local() {
        return color_local;
    }

    public void setColor_local(String color_local) {
        this.color_local = color_local;
    }

    public String getColor_away() {
        return color_away;
    }

    public void setColor_away(String color_away) {
        this.color_away = color_away;
    }

    public HashMap<String, Integer> getTiros_de_esquina() {
        return tiros_de_esquina;
    }

    public void setTiros_de_esquina(HashMap<String, Integer> tiros_de_esquina) {
        this.tiros_de_esquina = tiros_de_esquina;
    }

    public HashMap<String, Integer> getTarjetas_amarillas() {
        return tarjetas_amarillas;
    }

    public void setTarjetas_amarillas(HashMap<String, Integer> tarjetas_amarillas) {
        this.tarjetas_amarillas = tarjetas_amarillas;
    }

    public HashMap<String, Integer> getFuera_de_juego() {
        return fuera_de_juego;
    }

    public void setFuera_de_juego(HashMap<String, Integer> fuera_de_juego) {
        this.fuera_de_juego = fuera_de_juego;
    }

    public HashMap<String, Integer> getGoles() {
        return goles;
    }

    public void setGoles(HashMap<String, Integer> goles) {
        this.goles = goles;
    }

    public HashMap<String, Integer> getDisparos_al_arco() {
        return disparos_al_arco;
    }

    public void setDisparos_al_arco(HashMap<String, Integer> disparos_al_arco) {
        this.disparos_al_arco = disparos_al_arco;
    }

    /**
     * The public no-arg constructor leaves every string field null and every map empty. Gson can
     * use it to create instances before filling the exposed fields.
     */
    public Estadisticas() {

    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {

        return 0;
    }

    /**
     * Maps go through writeSerializable, which uses Java serialization of the HashMap and its
     * String and Integer entries. Strings go through writeString, which also accepts null. This
     * sequence is the wire format, so adding, removing or reordering a field needs the same change
     * in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.faltas_cometidas);
        dest.writeString(this.minutos);
        dest.writeString(this.periodo);
        dest.writeSerializable(this.pases_correctos);
        dest.writeString(this.texto);
        dest.writeSerializable(this.disparos_afuera);
        dest.writeSerializable(this.tarjetas_rojas);
        dest.writeString(this.color_local);
        dest.writeString(this.color_away);
        dest.writeSerializable(this.tiros_de_esquina);
        dest.writeSerializable(this.tarjetas_amarillas);
        dest.writeSerializable(this.fuera_de_juego);
        dest.writeSerializable(this.goles);
        dest.writeSerializable(this.disparos_al_arco);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, since a mismatch would shift
     * every later value. The casts are unchecked, so entries of another type would only fail when
     * they are used. Field initializers run first, so each map read here replaces the empty
     * default, and becomes null if null was written.
     */
    protected Estadisticas(Parcel in) {
        this.faltas_cometidas = (HashMap<String, Integer>) in.readSerializable();
        this.minutos = in.readString();
        this.periodo = in.readString();
        this.pases_correctos = (HashMap<String, Integer>) in.readSerializable();
        this.texto = in.readString();
        this.disparos_afuera = (HashMap<String, Integer>) in.readSerializable();
        this.tarjetas_rojas = (HashMap<String, Integer>) in.readSerializable();
        this.color_local = in.readString();
        this.color_away = in.readString();
        this.tiros_de_esquina = (HashMap<String, Integer>) in.readSerializable();
        this.tarjetas_amarillas = (HashMap<String, Integer>) in.readSerializable();
        this.fuera_de_juego = (HashMap<String, Integer>) in.readSerializable();
        this.goles = (HashMap<String, Integer>) in.readSerializable();
        this.disparos_al_arco = (HashMap<String, Integer>) in.readSerializable();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     * createFromParcel delegates to the protected constructor, and newArray supplies typed arrays.
     */
    public static final Parcelable.Creator<Estadisticas> CREATOR = new Parcelable.Creator<Estadisticas>() {
        @Override
        public Estadisticas createFromParcel(Parcel source) {
            return new Estadisticas(source);
        }

        @Override
        public Estadisticas[] newArray(int size) {
            return new Estadisticas[size];
        }
    };
}
