/*
 * Parcelable pin record that Gson fills from point, title and connectFeature; MapResultModel holds
 * these in its pin list.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A pin on the map: its place ("lat,lng"), title and linked feature.
 */
public class MapPinPointModel implements Parcelable {
    @SerializedName("point")
    @Expose
    private String point;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("connectFeature")
    @Expose
    private MapConnectFeatureModel connectFeature;

    public MapPinPointModel() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them: point, then title, then the
     * nested feature. Changing one order without the other shifts every value.
     */
    protected MapPinPointModel(Parcel in) {
        this.point = in.readString();
        this.title = in.readString();
        // The class loader of MapConnectFeatureModel lets the Parcel locate that type's CREATOR. A
        // null feature written by writeParcelable comes back as null.
        this.connectFeature = in.readParcelable(MapConnectFeatureModel.class.getClassLoader());
    }

    public static final Creator<MapPinPointModel> CREATOR = new Creator<MapPinPointModel>() {
        @Override
        public MapPinPointModel createFromParcel(Parcel source) {
            return new MapPinPointModel(source);
        }

        @Override
        public MapPinPointModel[] newArray(int size) {
            return new MapPinPointModel[size];
        }
    };

    public String getPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    public MapConnectFeatureModel getConnectFeature() {
        return connectFeature;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.point);
        dest.writeString(this.title);
        // Passing flags on means the nested feature is written under the same conditions as this
        // pin.
        dest.writeParcelable(this.connectFeature, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
