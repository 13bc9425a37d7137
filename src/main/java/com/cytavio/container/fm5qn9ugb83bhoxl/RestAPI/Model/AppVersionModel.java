/*
 * Gson-filled holder of two strings read from the "androidVersion" and "directEventId" keys, with
 * getters only and no setters.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The latest app version and the event to open directly, in AppInfoModel.
 */
public class AppVersionModel {
    @SerializedName("androidVersion")
    @Expose
    private String androidVersion;
    @SerializedName("directEventId")
    @Expose
    private String directEventId;

    /**
     * The version stays the raw string from JSON; nothing here parses or compares it.
     */
    public String getAndroidVersion() {
        return androidVersion;
    }

    public String getDirectEventId() {
        return directEventId;
    }
}
