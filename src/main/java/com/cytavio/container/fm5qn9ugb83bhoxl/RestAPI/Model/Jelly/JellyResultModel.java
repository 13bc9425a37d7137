/*
 * One jelly entry from the server: id, session id, title and subtitle strings, plus the display
 * data nested under "data" as JellyDataModel. It is filled by Gson and offers getters only.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.Jelly;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JellyResultModel {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("sessionId")
    @Expose
    private String sessionId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("subTitle")
    @Expose
    private String subTitle;
    /**
     * Null when "data" is absent, so a reader of its fields needs a null check first.
     */
    @SerializedName("data")
    @Expose
    private JellyDataModel data;

    public String getId() {
        return id;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public JellyDataModel getData() {
        return data;
    }
}
