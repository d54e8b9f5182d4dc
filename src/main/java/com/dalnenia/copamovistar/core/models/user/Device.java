/*
 * A Parcelable with no fields: its parcel holds nothing, so any two Devices read back are the
 * same.
 */
package com.dalnenia.copamovistar.core.models.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device of the user. The app reads none of its data.
 */
public class Device implements Parcelable {

    public Device() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected Device(Parcel in) {
    }

    public static final Parcelable.Creator<Device> CREATOR = new Parcelable.Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel source) {
            return new Device(source);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };
}
