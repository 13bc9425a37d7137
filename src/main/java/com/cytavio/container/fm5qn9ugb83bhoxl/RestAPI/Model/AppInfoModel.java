/*
 * Gson target for a JSON object holding an "appVersion" object and a "token" string; both are only
 * read back through getters, and nothing here sets them.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppInfoModel {
    @SerializedName("appVersion")
    @Expose
    private AppVersionModel appVersionModel;
    @SerializedName("token")
    @Expose
    private String token;

    public AppVersionModel getAppVersionModel() {
        return appVersionModel;
    }

    public String getToken() {
        return token;
    }
}
