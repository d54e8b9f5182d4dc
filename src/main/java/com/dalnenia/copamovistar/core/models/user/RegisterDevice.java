/*
 * Holds the result of a device registration as a Gson-mapped, Parcelable object: a status, a code,
 * a validation code, a description and a nested UserData. In the Parcel, the four strings come
 * first and user_data comes last, even though user_data is declared first. writeToParcel and the
 * Parcel constructor agree on this order, and any change must be made to both.
 */
package com.dalnenia.copamovistar.core.models.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class RegisterDevice implements Parcelable {


    /**
     * Nested object that Gson fills from the JSON key user_data; it stays null when that key is
     * absent.
     */
    @Expose private UserData user_data;
    @Expose private String status;
    @Expose private String code;
    @Expose private String validation_code;
    @Expose private String description;


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValidation_code() {
        return validation_code;
    }

    public void setValidation_code(String validation_code) {
        this.validation_code = validation_code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public UserData getUser_data() {
        return user_data;
    }

    public void setUser_data(UserData user_data) {
        this.user_data = user_data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeString(this.code);
        dest.writeString(this.validation_code);
        dest.writeString(this.description);
        // writeParcelable records the class name before the object's contents, so readParcelable
        // needs UserData's class loader to resolve it. A null user_data is written as a null
        // marker and is read back as null.
        dest.writeParcelable(this.user_data, flags);
    }

    public RegisterDevice() {

    }

    protected RegisterDevice(Parcel in) {
        this.status = in.readString();
        this.code = in.readString();
        this.validation_code = in.readString();
        this.description = in.readString();
        this.user_data = in.readParcelable(UserData.class.getClassLoader());
    }

    public static final Parcelable.Creator<RegisterDevice> CREATOR = new Parcelable.Creator<RegisterDevice>() {
        @Override
        public RegisterDevice createFromParcel(Parcel source) {
            return new RegisterDevice(source);
        }

        @Override
        public RegisterDevice[] newArray(int size) {
            return new RegisterDevice[size];
        }
    };
}
