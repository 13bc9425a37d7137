/*
 * Realm-stored wrapper pairing one BoardResultModel under "result" with an "eventInfo" value kept
 * as a plain string, not parsed into EventInfoModel.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class BoardResponseModel extends RealmObject {
    @SerializedName("result")
    @Expose
    private BoardResultModel result;
    @SerializedName("eventInfo")
    @Expose
    private String eventInfo;

    public BoardResponseModel() {
    }

    public BoardResultModel getResult() {
        return result;
    }

    public String getEventInfo() {
        return eventInfo;
    }
}
