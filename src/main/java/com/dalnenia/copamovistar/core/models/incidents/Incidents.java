/*
 * Gathers one match record made of strings, ints and two lists of nested Parcelable items, which
 * Gson fills from JSON and which can be flattened to and from a Parcel to travel between Android
 * components. writeToParcel and the Parcel constructor walk all 23 fields in one shared order.
 * Each list is written as a typed list and rebuilt through its element type's CREATOR. Both lists
 * start empty, so an object that never receives lists still parcels as two empty lists. The
 * getters hand out the live lists, so edits made by callers change this object.
 */
package com.dalnenia.copamovistar.core.models.incidents;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.dalnenia.copamovistar.core.models.fixture.Cam;
import com.dalnenia.copamovistar.core.models.fixture.Incidence;

import java.util.ArrayList;
import java.util.List;

public class Incidents implements Parcelable {
    @Expose
    private String hora;
    /**
     * Stored as an int, unlike golesLocal, which is a String. When the JSON leaves it out it reads
     * as 0 rather than null, so a missing value and a real zero look the same.
     */
    @Expose
    private int golesLocalPenal;
    @Expose
    private String background_image;
    @Expose
    private String match_id;
    @Expose
    private int golesVisitaPenal;
    @Expose
    private String idLocal;
    @Expose
    private String nombreVisita;
    @Expose
    private String fecha;
    @Expose
    private String nombreLocal;
    @Expose
    private String fecha_torneo;
    @Expose
    private String escudoLocal;
    @Expose
    private String video;
    /**
     * Starts as an empty list so that a freshly built object never parcels a null list.
     * setIncidencias can still replace it with null, and writeTypedList and createTypedArrayList
     * carry that null through as null.
     */
    @Expose
    private List<Incidence> incidencias = new ArrayList<>();
    /**
     * Kept as a String while the penalty counts are ints. A caller doing arithmetic on it has to
     * parse it and handle null or a non-numeric value.
     */
    @Expose
    private String golesLocal;
    @Expose
    private String keyLocal;
    @Expose
    private String keyVisita;
    @Expose
    private String golesVisita;
    @Expose
    private String idVisita;
    @Expose
    private String statusId;
    @Expose
    private String escudoVisita;
    /**
     * A primitive int, so it defaults to 0 when absent, whereas match_id is a String and stays
     * null.
     */
    @Expose
    private int idPartido;
    /**
     * Starts empty for the same reason as incidencias, and is parceled and rebuilt the same way,
     * through Cam.CREATOR.
     */
    @Expose
    private List<Cam> multicam = new ArrayList<>();
    @Expose
    private String fechaName;

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public int getGolesLocalPenal() {
        return golesLocalPenal;
    }

    public void setGolesLocalPenal(int golesLocalPenal) {
        this.golesLocalPenal = golesLocalPenal;
    }

    public String getBackground_image() {
        return background_image;
    }

    public void setBackground_image(String background_image) {
        this.background_image = background_image;
    }

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public int getGolesVisitaPenal() {
        return golesVisitaPenal;
    }

    public void setGolesVisitaPenal(int golesVisitaPenal) {
        this.golesVisitaPenal = golesVisitaPenal;
    }

    public String getIdLocal() {
        return idLocal;
    }

    public void setIdLocal(String idLocal) {
        this.idLocal = idLocal;
    }

    public String getNombreVisita() {
        return nombreVisita;
    }

    public void setNombreVisita(String nombreVisita) {
        this.nombreVisita = nombreVisita;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getNombreLocal() {
        return nombreLocal;
    }

    public void setNombreLocal(String nombreLocal) {
        this.nombreLocal = nombreLocal;
    }

    public String getFecha_torneo() {
        return fecha_torneo;
    }

    public void setFecha_torneo(String fecha_torneo) {
        this.fecha_torneo = fecha_torneo;
    }

    public String getEscudoLocal() {
        return escudoLocal;
    }

    public void setEscudoLocal(String escudoLocal) {
        this.escudoLocal = escudoLocal;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    /**
     * Returns the held list itself, not a copy. Adding or removing items through it changes what
     * writeToParcel sends later.
     */
    public List<Incidence> getIncidencias() {
        return incidencias;
    }

    /**
     * Stores the given reference as it is. A null is kept and parcels as a null list.
     */
    public void setIncidencias(List<Incidence> incidencias) {
        this.incidencias = incidencias;
    }

    public String getGolesLocal() {
        return golesLocal;
    }

    public void setGolesLocal(String golesLocal) {
        this.golesLocal = golesLocal;
    }

    public String getKeyLocal() {
        return keyLocal;
    }

    public void setKeyLocal(String keyLocal) {
        this.keyLocal = keyLocal;
    }

    public String getKeyVisita() {
        return keyVisita;
    }

    public void setKeyVisita(String keyVisita) {
        this.keyVisita = keyVisita;
    }

    public String getGolesVisita() {
        return golesVisita;
    }

    public void setGolesVisita(String golesVisita) {
        this.golesVisita = golesVisita;
    }

    public String getIdVisita() {
        return idVisita;
    }

    public void setIdVisita(String idVisita) {
        this.idVisita = idVisita;
    }

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public String getEscudoVisita() {
        return escudoVisita;
    }

    public void setEscudoVisita(String escudoVisita) {
        this.escudoVisita = escudoVisita;
    }

    public int getIdPartido() {
        return idPartido;
    }

    public void setIdPartido(int idPartido) {
        this.idPartido = idPartido;
    }

    public List<Cam> getMulticam() {
        return multicam;
    }

    public void setMulticam(List<Cam> multicam) {
        this.multicam = multicam;
    }

    public String getFechaName() {
        return fechaName;
    }

    public void setFechaName(String fechaName) {
        this.fechaName = fechaName;
    }

    /**
     * Leaves the strings null, the ints 0 and both lists empty, for Gson or the setters to fill.
     */
    public Incidents() {
    }


    @Override
    public int describeContents() {
        // Zero means none of the written values are file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the Parcel format. Each read in the Parcel constructor must match
        // the type and position of the write here, or every later field shifts; for example,
        // hora's string slot would be read as an int.
        dest.writeString(this.hora);
        dest.writeInt(this.golesLocalPenal);
        dest.writeString(this.background_image);
        dest.writeString(this.match_id);
        dest.writeInt(this.golesVisitaPenal);
        dest.writeString(this.idLocal);
        dest.writeString(this.nombreVisita);
        dest.writeString(this.fecha);
        dest.writeString(this.nombreLocal);
        dest.writeString(this.fecha_torneo);
        dest.writeString(this.escudoLocal);
        dest.writeString(this.video);
        // Writes the element count and then each Incidence through its own writeToParcel, without
        // class names. A null list is written as a marker that reads back as null.
        dest.writeTypedList(this.incidencias);
        dest.writeString(this.golesLocal);
        dest.writeString(this.keyLocal);
        dest.writeString(this.keyVisita);
        dest.writeString(this.golesVisita);
        dest.writeString(this.idVisita);
        dest.writeString(this.statusId);
        dest.writeString(this.escudoVisita);
        dest.writeInt(this.idPartido);
        dest.writeTypedList(this.multicam);
        dest.writeString(this.fechaName);
    }

    /**
     * Mirrors writeToParcel step by step. Only CREATOR calls it.
     */
    protected Incidents(Parcel in) {
        this.hora = in.readString();
        this.golesLocalPenal = in.readInt();
        this.background_image = in.readString();
        this.match_id = in.readString();
        this.golesVisitaPenal = in.readInt();
        this.idLocal = in.readString();
        this.nombreVisita = in.readString();
        this.fecha = in.readString();
        this.nombreLocal = in.readString();
        this.fecha_torneo = in.readString();
        this.escudoLocal = in.readString();
        this.video = in.readString();
        // Needs Incidence.CREATOR because typed lists store no class names, so the element type
        // must be supplied when reading.
        this.incidencias = in.createTypedArrayList(Incidence.CREATOR);
        this.golesLocal = in.readString();
        this.keyLocal = in.readString();
        this.keyVisita = in.readString();
        this.golesVisita = in.readString();
        this.idVisita = in.readString();
        this.statusId = in.readString();
        this.escudoVisita = in.readString();
        this.idPartido = in.readInt();
        // Must match the writeTypedList of multicam in writeToParcel. createTypedArrayList returns
        // a new ArrayList, not the instance that was written.
        this.multicam = in.createTypedArrayList(Cam.CREATOR);
        this.fechaName = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR. It is also what NuncheeIncidents ends up using
     * when it reads its nested data.
     */
    public static final Parcelable.Creator<Incidents> CREATOR = new Parcelable.Creator<Incidents>() {
        @Override
        public Incidents createFromParcel(Parcel source) {
            return new Incidents(source);
        }

        @Override
        public Incidents[] newArray(int size) {
            return new Incidents[size];
        }
    };
}
