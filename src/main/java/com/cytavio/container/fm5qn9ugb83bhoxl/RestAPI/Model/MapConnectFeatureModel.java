/*
 * Carries the thumbnail URL of the feature a map pin links to. Gson fills it from
 * featureThumbnailUrl, and Android passes it between components as a Parcelable. The Parcel
 * constructor and writeToParcel read and write that single string, so the two must stay in step.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * The feature a map pin links to.
 */
public class MapConnectFeatureModel extends RealmObject implements Parcelable {
    @SerializedName("featureThumbnailUrl")
    @Expose
    private String featureThumbnailUrl;

    public MapConnectFeatureModel() {
    }

    protected MapConnectFeatureModel(Parcel in) {
        this.featureThumbnailUrl = in.readString();
    }

    /**
     * Used by the platform, and by MapPinPointModel's readParcelable, to rebuild instances from a
     * Parcel.
     */
    public static final Creator<MapConnectFeatureModel> CREATOR = new Creator<MapConnectFeatureModel>() {
        @Override
        public MapConnectFeatureModel createFromParcel(Parcel source) {
            return new MapConnectFeatureModel(source);
        }

        @Override
        public MapConnectFeatureModel[] newArray(int size) {
            return new MapConnectFeatureModel[size];
        }
    };

    public String getFeatureThumbnailUrl() {
        return featureThumbnailUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.featureThumbnailUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
