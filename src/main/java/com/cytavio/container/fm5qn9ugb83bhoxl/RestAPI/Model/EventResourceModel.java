/*
 * Gson fills the thirteen strings from the key on each field, Realm can store the object, and
 * Parcelable lets it travel inside EventInfoModel's parcel. All values stay raw strings: nothing
 * here parses colours or loads images, so a null or malformed colour only shows up where a caller
 * uses it. The Parcel constructor and writeToParcel must keep the same field order, since a Parcel
 * has no field names.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * The event's images and colours ("#RRGGBB" strings).
 */
public class EventResourceModel extends RealmObject implements Parcelable {
    /**
     * The first two fields hold image strings; the eleven after them hold colour strings.
     */
    @SerializedName("headerBackgroundImg")
    @Expose
    private String headerBackgroundImg;
    @SerializedName("logoImg")
    @Expose
    private String logoImg;
    @SerializedName("bgColor")
    @Expose
    private String bgColor;
    @SerializedName("color1")
    @Expose
    private String color1;
    @SerializedName("color2")
    @Expose
    private String color2;
    @SerializedName("keyColor")
    @Expose
    private String keyColor;
    @SerializedName("bgTextColor")
    @Expose
    private String bgTextColor;
    @SerializedName("textColor")
    @Expose
    private String textColor;
    @SerializedName("keyTextColor")
    @Expose
    private String keyTextColor;
    @SerializedName("headerTextColor")
    @Expose
    private String headerTextColor;
    @SerializedName("statusTextColorBg")
    @Expose
    private String statusTextColorBg;
    @SerializedName("statusTextColor")
    @Expose
    private String statusTextColor;
    @SerializedName("statusTextColorHd")
    @Expose
    private String statusTextColorHd;

    public EventResourceModel() {
    }

    /**
     * Reads the thirteen strings in exactly the order writeToParcel writes them. If logoImg were
     * written but not read, for example, bgColor would receive the logo string, color1 would get
     * the background colour, and every later field would shift by one.
     */
    protected EventResourceModel(Parcel in) {
        this.headerBackgroundImg = in.readString();
        this.logoImg = in.readString();
        this.bgColor = in.readString();
        this.color1 = in.readString();
        this.color2 = in.readString();
        this.keyColor = in.readString();
        this.bgTextColor = in.readString();
        this.textColor = in.readString();
        this.keyTextColor = in.readString();
        this.headerTextColor = in.readString();
        this.statusTextColorBg = in.readString();
        this.statusTextColor = in.readString();
        this.statusTextColorHd = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR when rebuilding the object, including
     * when EventInfoModel reads it with readParcelable.
     */
    public static final Creator<EventResourceModel> CREATOR = new Creator<EventResourceModel>() {
        @Override
        public EventResourceModel createFromParcel(Parcel source) {
            return new EventResourceModel(source);
        }

        @Override
        public EventResourceModel[] newArray(int size) {
            return new EventResourceModel[size];
        }
    };

    public String getHeaderBackgroundImg() {
        return headerBackgroundImg;
    }

    public String getLogoImg() {
        return logoImg;
    }

    /**
     * Returned as sent; a caller turning it into a colour has to handle null and bad formats
     * itself.
     */
    public String getBgColor() {
        return bgColor;
    }

    public String getColor1() {
        return color1;
    }

    public String getColor2() {
        return color2;
    }

    public String getKeyColor() {
        return keyColor;
    }

    public String getBgTextColor() {
        return bgTextColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getKeyTextColor() {
        return keyTextColor;
    }

    public String getHeaderTextColor() {
        return headerTextColor;
    }

    public String getStatusTextColorBg() {
        return statusTextColorBg;
    }

    public String getStatusTextColor() {
        return statusTextColor;
    }

    public String getStatusTextColorHd() {
        return statusTextColorHd;
    }

    /**
     * Only strings are written, so flags has no effect here, and writeString also accepts null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.headerBackgroundImg);
        dest.writeString(this.logoImg);
        dest.writeString(this.bgColor);
        dest.writeString(this.color1);
        dest.writeString(this.color2);
        dest.writeString(this.keyColor);
        dest.writeString(this.bgTextColor);
        dest.writeString(this.textColor);
        dest.writeString(this.keyTextColor);
        dest.writeString(this.headerTextColor);
        dest.writeString(this.statusTextColorBg);
        dest.writeString(this.statusTextColor);
        dest.writeString(this.statusTextColorHd);
    }

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
