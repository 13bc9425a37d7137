/*
 * Holds the envelope of a JSON reply that Gson fills by matching each field to its @SerializedName
 * key. The payload sits in result as a JellyResultModel, and resCode, message, eventInfo, token
 * and tokenLevel sit beside it. A missing resCode stays 0, and a missing string or result stays
 * null, so callers must check result before using it.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.Jelly;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JellyResponseModel {
    @SerializedName("resCode")
    @Expose
    private int resCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("result")
    @Expose
    private JellyResultModel result;
    @SerializedName("eventInfo")
    @Expose
    private String eventInfo;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("tokenLevel")
    @Expose
    private String tokenLevel;

    public int getResCode() {
        return resCode;
    }

    public void setResCode(int resCode) {
        this.resCode = resCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public JellyResultModel getResult() {
        return result;
    }

    public void setResult(JellyResultModel result) {
        this.result = result;
    }

    public String getEventInfo() {
        return eventInfo;
    }

    public void setEventInfo(String eventInfo) {
        this.eventInfo = eventInfo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTokenLevel() {
        return tokenLevel;
    }

    public void setTokenLevel(String tokenLevel) {
        this.tokenLevel = tokenLevel;
    }
}
