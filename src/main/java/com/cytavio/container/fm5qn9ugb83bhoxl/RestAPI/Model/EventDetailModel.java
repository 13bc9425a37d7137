/*
 * Gson target for a response carrying a numeric "resCode", an event under "eventInfo", and a token
 * and its level as strings.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventDetailModel {
    /**
     * A primitive int, so a response that lacks "resCode" reads as 0.
     */
    @SerializedName("resCode")
    @Expose
    private int resCode;
    @SerializedName("eventInfo")
    @Expose
    private EventInfoModel eventInfoModel;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("tokenLevel")
    @Expose
    private String tokenLevel;

    public int getResCode() {
        return resCode;
    }

    public EventInfoModel getEventInfoModel() {
        return eventInfoModel;
    }

    public String getToken() {
        return token;
    }

    public String getTokenLevel() {
        return tokenLevel;
    }
}
