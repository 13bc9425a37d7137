/*
 * Gson fills this wrapper from a notice response. The result array becomes a RealmList of notices,
 * and eventInfo comes through as a plain string.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;

public class NoticeResponseModel {
    @SerializedName("result")
    @Expose
    private RealmList<NoticeResultModel> noticeResultModeList;
    @SerializedName("eventInfo")
    @Expose
    private String eventInfo;

    public RealmList<NoticeResultModel> getNoticeResultModeList() {
        return noticeResultModeList;
    }

    public String getEventInfo() {
        return eventInfo;
    }
}
