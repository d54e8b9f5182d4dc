/*
 * Gathers a user's data into one object: nested UserData, ListUser and PermissionUsers objects,
 * lists of favorites, Incident settings, championships and devices, plus version, free-trial and
 * user-type values. Gson fills it from JSON, and it travels between components as a Parcel. Nested
 * objects go through writeParcelable and lists through writeTypedList, so each nested type must
 * itself be Parcelable and each list element type must provide a CREATOR. getFavorite is the only
 * method with logic: it picks the one marked favorite out of the favorites list.
 */
package com.dalnenia.copamovistar.core.models.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class User implements Parcelable {

    @Expose private UserData user_data;
    @Expose private List<Favorite> listFavorite;
    @Expose private ListUser listUser;
    /**
     * Capitalized, so Gson fills it only from a JSON key spelled Version.
     */
    @Expose private String Version;
    @Expose private List<Incident> listSetting;
    @Expose private PermissionUsers permission;
    @Expose private List<ListChampionship> listChampionships;
    /**
     * Only this list starts empty; listFavorite, listSetting and listChampionships start null
     * until Gson or a setter fills them. A null list written to a Parcel comes back as null.
     */
    @Expose private List<Device> listDevice = new ArrayList<>();
    @Expose private String free_trial;
    @Expose private int type_user;

    public User() {

    }

    public UserData getUser_data() {
        return user_data;
    }

    public void setUser_data(UserData user_data) {
        this.user_data = user_data;
    }

    public List<Favorite> getListFavorite() {
        return listFavorite;
    }

    public void setListFavorite(List<Favorite> listFavorite) {
        this.listFavorite = listFavorite;
    }

    public ListUser getListUser() {
        return listUser;
    }

    public void setListUser(ListUser listUser) {
        this.listUser = listUser;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public List<Incident> getListSetting() {
        return listSetting;
    }

    public void setListSetting(List<Incident> listSetting) {
        this.listSetting = listSetting;
    }

    public PermissionUsers getPermission() {
        return permission;
    }

    public void setPermission(PermissionUsers permission) {
        this.permission = permission;
    }

    public List<ListChampionship> getListChampionships() {
        return listChampionships;
    }

    public void setListChampionships(List<ListChampionship> listChampionships) {
        this.listChampionships = listChampionships;
    }

    public List<Device> getListDevice() {
        return listDevice;
    }

    public void setListDevice(List<Device> listDevice) {
        this.listDevice = listDevice;
    }

    public String getFree_trial() {
        return free_trial;
    }

    public void setFree_trial(String free_trial) {
        this.free_trial = free_trial;
    }

    public int getType_user() {
        return type_user;
    }

    public void setType_user(int type_user) {
        this.type_user = type_user;
    }

    /**
     * Scans favorites in list order and returns the first whose isFavorite() is true, or null when
     * none is marked or the list is empty. For example, [A false, B true, C true] returns B.
     * listFavorite must be non-null, because the loop iterates it directly.
     */
    public Favorite getFavorite() {
        for (Favorite fav: getListFavorite()) {
            if (fav.isFavorite()) {
                return fav;
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in declaration order; the Parcel constructor must read the same sequence, with a
        // class loader for each readParcelable and the matching CREATOR for each
        // createTypedArrayList.
        dest.writeParcelable(this.user_data, flags);
        dest.writeTypedList(this.listFavorite);
        dest.writeParcelable(this.listUser, flags);
        dest.writeString(this.Version);
        dest.writeTypedList(this.listSetting);
        dest.writeParcelable(this.permission, flags);
        dest.writeTypedList(this.listChampionships);
        dest.writeTypedList(this.listDevice);
        dest.writeString(this.free_trial);
        dest.writeInt(this.type_user);
    }

    protected User(Parcel in) {
        this.user_data = in.readParcelable(UserData.class.getClassLoader());
        this.listFavorite = in.createTypedArrayList(Favorite.CREATOR);
        this.listUser = in.readParcelable(ListUser.class.getClassLoader());
        this.Version = in.readString();
        this.listSetting = in.createTypedArrayList(Incident.CREATOR);
        this.permission = in.readParcelable(PermissionUsers.class.getClassLoader());
        this.listChampionships = in.createTypedArrayList(ListChampionship.CREATOR);
        this.listDevice = in.createTypedArrayList(Device.CREATOR);
        this.free_trial = in.readString();
        this.type_user = in.readInt();
    }

    /**
     * Android looks up this field by name to rebuild a User and, through it, every nested object
     * and list read in the Parcel constructor.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
