/*
 * Groups schedule entries under one date string. ScheduleResultModel holds a RealmList of these
 * groups, and each group holds that day's ScheduleItemResultModel entries from the
 * scheduleItemInList key.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class ScheduleListModel extends RealmObject {
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("scheduleItemInList")
    @Expose
    private RealmList<ScheduleItemResultModel> scheduleItemInList;

    public ScheduleListModel() {
    }

    public String getDate() {
        return date;
    }

    public RealmList<ScheduleItemResultModel> getScheduleItemInList() {
        return scheduleItemInList;
    }
}
