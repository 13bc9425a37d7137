/*
 * Wraps one image URL string so it can sit in a RealmList, as InfolistResultModel keeps it, be
 * filled by Gson from the "url" key, and be written to a Parcel. The parcel holds just that one
 * string.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class ImageUrlModel extends RealmObject implements Parcelable {
    @SerializedName("url")
    @Expose
    private String url;

    public ImageUrlModel() {
    }

    /**
     * Reads the one string writeToParcel writes; a field added later must be read and written at
     * the same position.
     */
    protected ImageUrlModel(Parcel in) {
        this.url = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR when rebuilding an ImageUrlModel from a
     * Parcel.
     */
    public static final Creator<ImageUrlModel> CREATOR = new Creator<ImageUrlModel>() {
        @Override
        public ImageUrlModel createFromParcel(Parcel source) {
            return new ImageUrlModel(source);
        }

        @Override
        public ImageUrlModel[] newArray(int size) {
            return new ImageUrlModel[size];
        }
    };

    public String getUrl() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
    }

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
