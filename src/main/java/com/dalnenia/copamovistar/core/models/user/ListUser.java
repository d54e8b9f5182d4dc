/*
 * Carries one user record as a Gson-mapped, Parcelable data object: names, an email, an id, a
 * token, a platform, creation and update strings, and three flags. Gson matches JSON keys to field
 * names, so fields such as firtsName, plataform, cliente_tv and cliente_movil must keep their
 * exact spelling or they stop receiving values. writeToParcel and the Parcel constructor both
 * follow the declaration order of the fields, and they must be changed together.
 */
package com.dalnenia.copamovistar.core.models.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class ListUser implements Parcelable {


    @Expose private boolean status;
    @Expose private String updated;
    @Expose private String creation;
    @Expose private String firtsName;
    @Expose private boolean cliente_tv;
    @Expose private String plataform;
    @Expose private String lastName;
    @Expose private String idUsers;
    @Expose private String token;
    @Expose private boolean cliente_movil;
    @Expose private String email;


    /**
     * Gives callers and Gson an empty instance: every flag starts false and every string starts
     * null until set.
     */
    public ListUser() {
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public String getCreation() {
        return creation;
    }

    public void setCreation(String creation) {
        this.creation = creation;
    }

    public String getFirtsName() {
        return firtsName;
    }

    public void setFirtsName(String firtsName) {
        this.firtsName = firtsName;
    }

    public boolean isCliente_tv() {
        return cliente_tv;
    }

    public void setCliente_tv(boolean cliente_tv) {
        this.cliente_tv = cliente_tv;
    }

    public String getPlataform() {
        return plataform;
    }

    public void setPlataform(String plataform) {
        this.plataform = plataform;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getIdUsers() {
        return idUsers;
    }

    public void setIdUsers(String idUsers) {
        this.idUsers = idUsers;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isCliente_movil() {
        return cliente_movil;
    }

    public void setCliente_movil(boolean cliente_movil) {
        this.cliente_movil = cliente_movil;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three booleans are each stored as a single byte, 1 or 0, at their own positions
        // between the strings rather than grouped together.
        dest.writeByte(this.status ? (byte) 1 : (byte) 0);
        dest.writeString(this.updated);
        dest.writeString(this.creation);
        dest.writeString(this.firtsName);
        dest.writeByte(this.cliente_tv ? (byte) 1 : (byte) 0);
        dest.writeString(this.plataform);
        dest.writeString(this.lastName);
        dest.writeString(this.idUsers);
        dest.writeString(this.token);
        dest.writeByte(this.cliente_movil ? (byte) 1 : (byte) 0);
        dest.writeString(this.email);
    }

    /**
     * Rebuilds the object by reading the same sequence that writeToParcel wrote; any nonzero byte
     * reads as true, and a string written as null reads back as null.
     */
    protected ListUser(Parcel in) {
        this.status = in.readByte() != 0;
        this.updated = in.readString();
        this.creation = in.readString();
        this.firtsName = in.readString();
        this.cliente_tv = in.readByte() != 0;
        this.plataform = in.readString();
        this.lastName = in.readString();
        this.idUsers = in.readString();
        this.token = in.readString();
        this.cliente_movil = in.readByte() != 0;
        this.email = in.readString();
    }

    /**
     * Android finds this field by name when it unparcels a ListUser; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Parcelable.Creator<ListUser> CREATOR = new Parcelable.Creator<ListUser>() {
        @Override
        public ListUser createFromParcel(Parcel source) {
            return new ListUser(source);
        }

        @Override
        public ListUser[] newArray(int size) {
            return new ListUser[size];
        }
    };
}
