/*
 * One profile key an event asks for, and whether that key is required. Gson fills it, Realm can
 * store it, and OptionModel parcels a list of these through CREATOR.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class ProfileKeysModel extends RealmObject implements Parcelable {
    @SerializedName("key")
    @Expose
    private String key;
    @SerializedName("isRequired")
    @Expose
    private boolean isRequired;

    public ProfileKeysModel() {
    }

    /**
     * Reads the key string, then the flag byte, matching writeToParcel; any nonzero byte becomes
     * true.
     */
    protected ProfileKeysModel(Parcel in) {
        this.key = in.readString();
        this.isRequired = in.readByte() != 0;
    }

    public static final Creator<ProfileKeysModel> CREATOR = new Creator<ProfileKeysModel>() {
        @Override
        public ProfileKeysModel createFromParcel(Parcel source) {
            return new ProfileKeysModel(source);
        }

        @Override
        public ProfileKeysModel[] newArray(int size) {
            return new ProfileKeysModel[size];
        }
    };

    public String getKey() {
        return key;
    }

    public boolean isRequired() {
        return isRequired;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        // isRequired goes out as 1 or 0 so the reader can test it against zero.
        dest.writeByte(this.isRequired ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
