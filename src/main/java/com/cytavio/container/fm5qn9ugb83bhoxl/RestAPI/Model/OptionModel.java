/*
 * Holds event options that Gson fills, Realm stores and Android parcels: the list of profile keys,
 * a forced-login flag and an ad flag. The Parcel constructor reads the list first and then the two
 * flags, in the same order writeToParcel writes them.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The event's options: the profile keys it asks for, forced login, ads.
 */
public class OptionModel extends RealmObject implements Parcelable {
    @SerializedName("profileKeys")
    @Expose
    private RealmList<ProfileKeysModel> profileKeys;
    @SerializedName("forceLogin")
    @Expose
    private boolean forceLogin;
    @SerializedName("enableAD")
    @Expose
    private boolean enableAD;

    public OptionModel() {
    }

    /**
     * A new RealmList must exist before readTypedList can add the ProfileKeysModel entries rebuilt
     * by their CREATOR.
     */
    protected OptionModel(Parcel in) {
        this.profileKeys = new RealmList<>();
        in.readTypedList(this.profileKeys, ProfileKeysModel.CREATOR);
        // Each flag was stored as a byte, and nonzero means true.
        this.forceLogin = in.readByte() != 0;
        this.enableAD = in.readByte() != 0;
    }

    public static final Creator<OptionModel> CREATOR = new Creator<OptionModel>() {
        @Override
        public OptionModel createFromParcel(Parcel source) {
            return new OptionModel(source);
        }

        @Override
        public OptionModel[] newArray(int size) {
            return new OptionModel[size];
        }
    };

    public RealmList<ProfileKeysModel> getProfileKeys() {
        return profileKeys;
    }

    public boolean getForceLogin() {
        return forceLogin;
    }

    public boolean getEnableAD() {
        return enableAD;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list goes first so the reading side consumes its length-prefixed elements before the
        // two flag bytes.
        dest.writeTypedList(this.profileKeys);
        dest.writeByte(this.forceLogin ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableAD ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
