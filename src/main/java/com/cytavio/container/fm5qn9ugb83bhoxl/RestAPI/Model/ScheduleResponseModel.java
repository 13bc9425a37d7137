/*
 * Top level of a schedule response as Gson reads it: the result object with dates and grouped
 * entries, plus an eventInfo string, both exposed only through getters.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class ScheduleResponseModel extends RealmObject {
    @SerializedName("result")
    @Expose
    private ScheduleResultModel result;
    @SerializedName("eventInfo")
    @Expose
    private String eventInfo;

    public ScheduleResponseModel() {
    }

    public ScheduleResultModel getResult() {
        return result;
    }

    public String getEventInfo() {
        return eventInfo;
    }
}
