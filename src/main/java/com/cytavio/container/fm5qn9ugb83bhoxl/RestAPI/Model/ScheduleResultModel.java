/*
 * Holds the schedule as per-date groups in scheduleList and the dates themselves in dateList.
 * Nothing here ties the two lists together, so their order and their matching come from the
 * response.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class ScheduleResultModel extends RealmObject {
    @SerializedName("scheduleList")
    @Expose
    private RealmList<ScheduleListModel> scheduleList;
    @SerializedName("dateList")
    @Expose
    private RealmList<String> dateList;

    public ScheduleResultModel() {
    }

    public RealmList<ScheduleListModel> getScheduleList() {
        return scheduleList;
    }

    public RealmList<String> getDateList() {
        return dateList;
    }
}
