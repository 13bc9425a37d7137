/*
 * Holds one event menu that Gson fills from JSON, Realm can store and Android can pass between
 * components as a Parcelable. String fields describe the menu. Two booleans flag whether it is
 * open and whether its web link opens externally. Two Realm lists hold the child items and the
 * images. The Parcel constructor and writeToParcel must visit the same fields in the same order,
 * or every value after the first mismatch is read into the wrong field.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * One menu of the event; a "folder" menu holds its items, an image menu its images.
 */
public class MenuModel extends RealmObject implements Parcelable {
    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("menuType")
    @Expose
    private String menuType;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("sessionId")
    @Expose
    private String sessionId;
    @SerializedName("webUrl")
    @Expose
    private String webUrl;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("isOpen")
    @Expose
    private boolean isOpen;
    @SerializedName("isExternalBrowser")
    @Expose
    private boolean isExternalBrowser;
    /**
     * Gson maps the JSON key itemMenu into this RealmList; it stays null when that key is absent.
     */
    @SerializedName("itemMenu")
    @Expose
    private RealmList<ItemMenuModel> itemMenuList;
    @SerializedName("imageUrl")
    @Expose
    private RealmList<ImageUrlModel> imageUrlList;

    public MenuModel() {
    }

    /**
     * Reads nine strings, two flag bytes, then the two typed lists, mirroring writeToParcel field
     * for field.
     */
    protected MenuModel(Parcel in) {
        this._id = in.readString();
        this.type = in.readString();
        this.menuType = in.readString();
        this.title = in.readString();
        this.icon = in.readString();
        this.sessionId = in.readString();
        this.webUrl = in.readString();
        this.text = in.readString();
        this.description = in.readString();
        // A flag is written as byte 1 or 0, and any nonzero byte reads back as true.
        this.isOpen = in.readByte() != 0;
        this.isExternalBrowser = in.readByte() != 0;
        // readTypedList adds into a list it is given, so a new unmanaged RealmList is created
        // first for each of the two lists.
        this.itemMenuList = new RealmList<>();
        // ItemMenuModel.CREATOR rebuilds each element; the element count comes from what
        // writeTypedList stored.
        in.readTypedList(this.itemMenuList, ItemMenuModel.CREATOR);
        this.imageUrlList = new RealmList<>();
        in.readTypedList(this.imageUrlList, ImageUrlModel.CREATOR);
    }

    public static final Creator<MenuModel> CREATOR = new Creator<MenuModel>() {
        @Override
        public MenuModel createFromParcel(Parcel source) {
            return new MenuModel(source);
        }

        @Override
        public MenuModel[] newArray(int size) {
            return new MenuModel[size];
        }
    };

    public String get_id() {
        return _id;
    }

    public String getType() {
        return type;
    }

    public String getMenuType() {
        return menuType;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getText() {
        return text;
    }

    public String getDescription() {
        return description;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public boolean isExternalBrowser() {
        return isExternalBrowser;
    }

    public RealmList<ItemMenuModel> getItemMenuList() {
        return itemMenuList;
    }

    public RealmList<ImageUrlModel> getImageUrlList() {
        return imageUrlList;
    }

    /**
     * The order here defines the Parcel layout the protected constructor reads: nine strings, the
     * open flag, the external-browser flag, the item list, then the image list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.type);
        dest.writeString(this.menuType);
        dest.writeString(this.title);
        dest.writeString(this.icon);
        dest.writeString(this.sessionId);
        dest.writeString(this.webUrl);
        dest.writeString(this.text);
        dest.writeString(this.description);
        // Each boolean goes out as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isOpen ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isExternalBrowser ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.itemMenuList);
        dest.writeTypedList(this.imageUrlList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
