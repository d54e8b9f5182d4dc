/*
 * Holds two URL strings, one for login and one for success, as a Gson-mapped, Parcelable data
 * object; both are written to and read from a Parcel in the same order, login first.
 */
package com.dalnenia.copamovistar.core.models.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class LoginVideo implements Parcelable {

    @Expose private String url_login;
    /**
     * Gson reads the JSON key spelled exactly like this field name, so renaming the field changes
     * which key it is filled from.
     */
    @Expose private String url_sucess;

    public String getUrl_login() {
        return url_login;
    }

    public void setUrl_login(String url_login) {
        this.url_login = url_login;
    }

    public String getUrl_sucess() {
        return url_sucess;
    }

    public void setUrl_sucess(String url_sucess) {
        this.url_sucess = url_sucess;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url_login);
        dest.writeString(this.url_sucess);
    }

    public LoginVideo() {

    }

    /**
     * Must read url_login before url_sucess to match the write order.
     */
    protected LoginVideo(Parcel in) {
        this.url_login = in.readString();
        this.url_sucess = in.readString();
    }

    public static final Parcelable.Creator<LoginVideo> CREATOR = new Parcelable.Creator<LoginVideo>() {
        @Override
        public LoginVideo createFromParcel(Parcel source) {
            return new LoginVideo(source);
        }

        @Override
        public LoginVideo[] newArray(int size) {
            return new LoginVideo[size];
        }
    };
}
