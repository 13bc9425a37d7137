/*
 * One schedule entry as Gson reads it and Realm stores it: id, name, start and end times with a
 * timezone, location, description, a bookmark flag and the features it links to. Times stay
 * strings. Nothing here parses them or applies the timezone, so callers must do both.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class ScheduleItemResultModel extends RealmObject {
    @SerializedName("_id")
    @Expose
    private String _id;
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
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("isBookmark")
    @Expose
    private boolean isBookmark;
    /**
     * This is a list although the JSON key connectFeature is singular. Gson fills it from the
     * array under that key, and it is null when the key is absent.
     */
    @SerializedName("connectFeature")
    @Expose
    private RealmList<ConnectFeatureModel> connectFeature;

    public ScheduleItemResultModel() {
    }

    public String get_id() {
        return _id;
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

    public String getLocation() {
        return location;
    }

    public String getDescription() {
        return description;
    }

    public boolean isBookmark() {
        return isBookmark;
    }

    public RealmList<ConnectFeatureModel> getConnectFeature() {
        return connectFeature;
    }
}
