/*
 * Realm-stored wrapper pairing a list of InfolistResultModel entries under "result" with an
 * "eventInfo" value kept as a plain string; either is null when its key is absent.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class InfolistResponseModel extends RealmObject {
    @SerializedName("result")
    @Expose
    private RealmList<InfolistResultModel> result;
    @SerializedName("eventInfo")
    @Expose
    private String eventInfo;

    public InfolistResponseModel() {
    }

    public RealmList<InfolistResultModel> getResult() {
        return result;
    }

    public String getEventInfo() {
        return eventInfo;
    }
}
