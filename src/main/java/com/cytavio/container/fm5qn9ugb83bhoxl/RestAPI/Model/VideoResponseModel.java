/*
 * Holds the video list returned under "result" and the free-form "eventInfo" string; the class
 * itself is plain, but its list is a RealmList of stored VideoResultModel rows.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;

public class VideoResponseModel {
    @SerializedName("result")
    @Expose
    private RealmList<VideoResultModel> result;
    @SerializedName("eventInfo")
    @Expose
    private String eventInfo;

    public RealmList<VideoResultModel> getResult() {
        return result;
    }

    public String getEventInfo() {
        return eventInfo;
    }
}
