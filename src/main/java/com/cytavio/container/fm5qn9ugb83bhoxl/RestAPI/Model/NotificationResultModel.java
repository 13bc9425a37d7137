/*
 * One notification as Gson reads it: id, message text, creation time string, and whether it has
 * been checked.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationResultModel {
    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("createDt")
    @Expose
    private String createDt;
    /**
     * Gson reads the JSON key isChecked; without that key the field stays false.
     */
    @SerializedName("isChecked")
    @Expose
    private boolean isChecked;

    public String get_id() {
        return _id;
    }

    public String getMessage() {
        return message;
    }

    public String getCreateDt() {
        return createDt;
    }

    public boolean isChecked() {
        return isChecked;
    }
}
