/*
 * Gson fills it from JSON, Realm can store it, and Parcelable lets it be passed between Android
 * components in a Parcel. A Parcel holds values by position with no field names, so the Parcel
 * constructor and writeToParcel must list the fields in the same order. The nested parts travel
 * with it: menus as a typed list through MenuModel.CREATOR, and option and resources as nested
 * Parcelables.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The joined event: its menus, options, colours and images, and where its control server is.
 */
public class EventInfoModel extends RealmObject implements Parcelable {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("startDt")
    @Expose
    private String startDt;
    @SerializedName("endDt")
    @Expose
    private String endDt;
    @SerializedName("timezone")
    @Expose
    private String timezone;
    @SerializedName("thumbnailUrl")
    @Expose
    private String thumbnailUrl;
    /**
     * Kept as the raw string sent; nothing here parses or checks it.
     */
    @SerializedName("controlServer")
    @Expose
    private String controlServer;
    @SerializedName("sendBirdId")
    @Expose
    private String sendBirdId;
    @SerializedName("menuList")
    @Expose
    private RealmList<MenuModel> menuList;
    @SerializedName("option")
    @Expose
    private OptionModel option;
    @SerializedName("eventResource")
    @Expose
    private EventResourceModel eventResourceModel;

    public EventInfoModel() {
    }

    /**
     * Reads the eight strings first, in the order writeToParcel writes them, then the menus,
     * option and resources. A new field must be added at the same position in both methods, or
     * every later value lands in the wrong field.
     */
    protected EventInfoModel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.startDt = in.readString();
        this.endDt = in.readString();
        this.timezone = in.readString();
        this.thumbnailUrl = in.readString();
        this.controlServer = in.readString();
        this.sendBirdId = in.readString();
        // readTypedList fills a list it is given rather than returning one, so a fresh list must
        // exist before the call.
        this.menuList = new RealmList<>();
        in.readTypedList(this.menuList, MenuModel.CREATOR);
        // writeParcelable records the nested object's class name, and readParcelable uses this
        // class loader to find that class; a null written here reads back as null.
        this.option = in.readParcelable(OptionModel.class.getClassLoader());
        this.eventResourceModel = in.readParcelable(EventResourceModel.class.getClassLoader());
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild an EventInfoModel from a
     * Parcel; newArray serves arrays of them.
     */
    public static final Creator<EventInfoModel> CREATOR = new Creator<EventInfoModel>() {
        @Override
        public EventInfoModel createFromParcel(Parcel source) {
            return new EventInfoModel(source);
        }

        @Override
        public EventInfoModel[] newArray(int size) {
            return new EventInfoModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStartDt() {
        return startDt;
    }

    public String getEndDt() {
        return endDt;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getControlServer() {
        return controlServer;
    }

    public String getSendBirdId() {
        return sendBirdId;
    }

    public RealmList<MenuModel> getMenuList() {
        return menuList;
    }

    public OptionModel getOption() {
        return option;
    }

    public EventResourceModel getEventResourceModel() {
        return eventResourceModel;
    }

    /**
     * Writes in the order the Parcel constructor reads: eight strings, the menu list, then option
     * and resources, passing flags on to the nested objects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.startDt);
        dest.writeString(this.endDt);
        dest.writeString(this.timezone);
        dest.writeString(this.thumbnailUrl);
        dest.writeString(this.controlServer);
        dest.writeString(this.sendBirdId);
        dest.writeTypedList(this.menuList);
        dest.writeParcelable(this.option, flags);
        dest.writeParcelable(this.eventResourceModel, flags);
    }

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
