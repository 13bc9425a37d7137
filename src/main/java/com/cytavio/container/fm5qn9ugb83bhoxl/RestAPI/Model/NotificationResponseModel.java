/*
 * Wrapper Gson fills from a notification response; its result array becomes a RealmList of
 * NotificationResultModel entries.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;

public class NotificationResponseModel {
    @SerializedName("result")
    @Expose
    private RealmList<NotificationResultModel> result;

    public RealmList<NotificationResultModel> getResult() {
        return result;
    }
}
