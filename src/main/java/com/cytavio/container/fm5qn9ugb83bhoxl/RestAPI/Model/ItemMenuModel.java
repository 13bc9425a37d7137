/*
 * Holds one menu entry that Gson fills from a JSON object using the @SerializedName keys, that
 * Realm stores as a RealmObject, and that Android passes between components as a Parcelable. The
 * Parcel constructor and writeToParcel work as a pair. A Parcel holds values by position with no
 * keys, so both must handle the same fields in the same order and with the same types. Only the
 * scalar fields travel through a Parcel, and the two RealmList fields are left out of both
 * methods.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class ItemMenuModel extends RealmObject implements Parcelable {

    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("eventId")
    @Expose
    private String eventId;
    @SerializedName("order")
    @Expose
    private int order;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("lang")
    @Expose
    private String lang;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("head")
    @Expose
    private String head;
    @SerializedName("body")
    @Expose
    private String body;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("isOpen")
    @Expose
    private boolean isOpen;
    @SerializedName("menuType")
    @Expose
    private String menuType;

    @SerializedName("webUrl")
    private String weburl;

    @SerializedName("__v")
    @Expose
    private int __v;
    @SerializedName("sessionId")
    @Expose
    private String sessionId;
    @SerializedName("isExternalBrowser")
    @Expose
    private boolean isExternalBrowser;
    /**
     * This list is not written to a Parcel, so an object rebuilt by CREATOR has it null until
     * setImageUrl is called.
     */
    @SerializedName("imageUrl")
    @Expose
    private RealmList<ImageUrlModel> imageUrl;

    @SerializedName("folderId")
    @Expose
    private String folderId;

    /**
     * A list of plain strings that is also not parceled; a copy made through a Parcel has it null.
     */
    @SerializedName("itemMenu")
    @Expose
    private RealmList<String> itemMenu;


    /**
     * Reads fields in exactly the order writeToParcel writes them, which is not the declaration
     * order: text comes after body. Moving one read without the matching write shifts every later
     * string into the wrong field with no error.
     */
    protected ItemMenuModel(Parcel in) {
        this._id = in.readString();
        this.eventId = in.readString();
        this.order = in.readInt();
        this.type = in.readString();
        this.icon = in.readString();
        this.lang = in.readString();
        this.title = in.readString();
        this.head = in.readString();
        this.body = in.readString();
        this.text = in.readString();
        this.description = in.readString();
        // Booleans travel as one byte, so any nonzero byte reads as true; writeToParcel only
        // writes 1 or 0.
        this.isOpen = in.readByte() != 0;
        this.menuType = in.readString();
        this.__v = in.readInt();
        this.sessionId = in.readString();
        this.isExternalBrowser = in.readByte() != 0;
        this.weburl = in.readString();
        this.folderId = in.readString();

    }

    /**
     * Realm requires a public no-argument constructor, and Gson uses it when present to create the
     * object before setting fields from JSON.
     */
    public ItemMenuModel() {
    }


    /**
     * Returns the list held by this object, so changes the caller makes to it show up here.
     */
    public RealmList<String> getItemMenu() {
        return itemMenu;
    }

    public void setItemMenu(RealmList<String> itemMenu) {
        this.itemMenu = itemMenu;
    }



    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public String getMenuType() {
        return menuType;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public RealmList<ImageUrlModel> getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(RealmList<ImageUrlModel> imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int get__v() {
        return __v;
    }

    public void set__v(int __v) {
        this.__v = __v;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isExternalBrowser() {
        return isExternalBrowser;
    }

    public void setExternalBrowser(boolean externalBrowser) {
        isExternalBrowser = externalBrowser;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }



    /**
     * Returns 0 because the flattened content holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.eventId);
        dest.writeInt(this.order);
        dest.writeString(this.type);
        dest.writeString(this.icon);
        dest.writeString(this.lang);
        dest.writeString(this.title);
        dest.writeString(this.head);
        dest.writeString(this.body);
        dest.writeString(this.text);
        dest.writeString(this.description);
        // Encodes true as 1 and false as 0, matching the != 0 test in the constructor.
        dest.writeByte(this.isOpen ? (byte) 1 : (byte) 0);
        dest.writeString(this.menuType);
        dest.writeInt(this.__v);
        dest.writeString(this.sessionId);
        dest.writeByte(this.isExternalBrowser ? (byte) 1 : (byte) 0);
        dest.writeString(this.weburl);
        dest.writeString(this.folderId);
    }

    /**
     * Android finds this static field by name when unparceling; createFromParcel hands the Parcel
     * to the protected constructor, and newArray returns an array of the given size with every
     * slot null.
     */
    public static final Creator<ItemMenuModel> CREATOR = new Creator<ItemMenuModel>() {
        @Override
        public ItemMenuModel createFromParcel(Parcel source) {
            return new ItemMenuModel(source);
        }

        @Override
        public ItemMenuModel[] newArray(int size) {
            return new ItemMenuModel[size];
        }
    };
}
