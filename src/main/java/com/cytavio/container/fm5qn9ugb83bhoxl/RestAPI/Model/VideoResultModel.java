/*
 * One video entry stored in Realm: a title, thumbnail and video addresses, a creation date kept as
 * the server's raw string, and a play time as a whole number.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class VideoResultModel extends RealmObject {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("thumbUrl")
    @Expose
    private String thumbUrl;
    @SerializedName("videoUrl")
    @Expose
    private String videoUrl;
    @SerializedName("createDt")
    @Expose
    private String createDt;
    @SerializedName("playTime")
    @Expose
    private int playTime;

    /**
     * Realm needs this public no-argument constructor. Gson builds through it too, so a missing
     * playTime reads as 0.
     */
    public VideoResultModel() {
    }

    public String getTitle() {
        return title;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCreateDt() {
        return createDt;
    }

    public int getPlayTime() {
        return playTime;
    }
}
