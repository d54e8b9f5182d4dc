/*
 * Name and e-mail of the user, read-only once built. Gson fills the three strings and a Parcel
 * carries them in a fixed order. A missing key stays null, and null strings go through writeString
 * and readString unchanged.
 */
package com.dalnenia.copamovistar.core.models.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * Name and e-mail of the user.
 */
public class UserData implements Parcelable {

    @Expose
    private String first_name;
    @Expose
    private String last_name;
    @Expose
    private String email;

    public UserData() {
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is first_name, last_name, email; the Parcel constructor reads them back in
        // that order, so swapping two lines would swap the values without any error.
        dest.writeString(this.first_name);
        dest.writeString(this.last_name);
        dest.writeString(this.email);
    }

    /**
     * Reads the three strings in the order writeToParcel wrote them.
     */
    protected UserData(Parcel in) {
        this.first_name = in.readString();
        this.last_name = in.readString();
        this.email = in.readString();
    }

    public static final Parcelable.Creator<UserData> CREATOR = new Parcelable.Creator<UserData>() {
        @Override
        public UserData createFromParcel(Parcel source) {
            return new UserData(source);
        }

        @Override
        public UserData[] newArray(int size) {
            return new UserData[size];
        }
    };
}
