/*
 * Holds a user's feature permissions: two message strings and six on/off flags, filled by Gson and
 * passed between Android components as a Parcel. Callers read each flag through its getter;
 * nothing in the class combines or checks the flags. The Parcel layout is the two strings first,
 * then the six flags at one byte each, and the Parcel constructor reads them back in that exact
 * order.
 */
package com.dalnenia.copamovistar.core.models.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class PermissionUsers implements Parcelable {

    @Expose private String mensaje;
    @Expose private String mensaje_trivia;
    /**
     * A flag whose key is missing from the JSON keeps its Java default of false, so a missing
     * permission behaves as a denied one.
     */
    @Expose private boolean partidos_en_vivo;
    @Expose private boolean resumen_partidos;
    /**
     * Capitalized, unlike the other fields; Gson uses the field name as the JSON key, so this
     * field is filled only from a key spelled Noticias.
     */
    @Expose private boolean Noticias;
    @Expose private boolean cmd_en_vivo;
    @Expose private boolean repeticion_goles;
    @Expose private boolean gana_trivias;

    public String getMensaje() {
        return mensaje;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }

    public String getMensaje_trivia() {
        return mensaje_trivia;
    }

    public void setMensaje_trivia(String mensaje_trivia) {
        this.mensaje_trivia = mensaje_trivia;
    }

    public boolean isPartidos_en_vivo() {
        return partidos_en_vivo;
    }

    public void setPartidos_en_vivo(boolean partidos_en_vivo) {
        this.partidos_en_vivo = partidos_en_vivo;
    }

    public boolean isResumen_partidos() {
        return resumen_partidos;
    }

    public void setResumen_partidos(boolean resumen_partidos) {
        this.resumen_partidos = resumen_partidos;
    }

    public boolean isNoticias() {
        return Noticias;
    }

    /**
     * The assignment needs no this. because the parameter name differs from the field only in
     * case.
     */
    public void setNoticias(boolean noticias) {
        Noticias = noticias;
    }

    public boolean isCmd_en_vivo() {
        return cmd_en_vivo;
    }

    public void setCmd_en_vivo(boolean cmd_en_vivo) {
        this.cmd_en_vivo = cmd_en_vivo;
    }

    public boolean isRepeticion_goles() {
        return repeticion_goles;
    }

    public void setRepeticion_goles(boolean repeticion_goles) {
        this.repeticion_goles = repeticion_goles;
    }

    public boolean isGana_trivias() {
        return gana_trivias;
    }

    public void setGana_trivias(boolean gana_trivias) {
        this.gana_trivias = gana_trivias;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mensaje);
        dest.writeString(this.mensaje_trivia);
        // Six flags are written as single bytes, 1 or 0, in declaration order, and must match the
        // reads in the Parcel constructor one for one.
        dest.writeByte(this.partidos_en_vivo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.resumen_partidos ? (byte) 1 : (byte) 0);
        dest.writeByte(this.Noticias ? (byte) 1 : (byte) 0);
        dest.writeByte(this.cmd_en_vivo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.repeticion_goles ? (byte) 1 : (byte) 0);
        dest.writeByte(this.gana_trivias ? (byte) 1 : (byte) 0);
    }

    public PermissionUsers() {

    }

    /**
     * Reads both strings first and then the six flag bytes; any nonzero byte becomes true, so only
     * a written 0 restores false.
     */
    protected PermissionUsers(Parcel in) {
        this.mensaje = in.readString();
        this.mensaje_trivia = in.readString();
        this.partidos_en_vivo = in.readByte() != 0;
        this.resumen_partidos = in.readByte() != 0;
        this.Noticias = in.readByte() != 0;
        this.cmd_en_vivo = in.readByte() != 0;
        this.repeticion_goles = in.readByte() != 0;
        this.gana_trivias = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PermissionUsers> CREATOR = new Parcelable.Creator<PermissionUsers>() {
        @Override
        public PermissionUsers createFromParcel(Parcel source) {
            return new PermissionUsers(source);
        }

        @Override
        public PermissionUsers[] newArray(int size) {
            return new PermissionUsers[size];
        }
    };
}
