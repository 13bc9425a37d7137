/*
 * Wrapper for a single timeline post. Unlike TimelineResponseModel, result here is one
 * TimelineResultModel object, not a list.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class TimelineItemResponseModel extends RealmObject {
    @SerializedName("result")
    @Expose
    private TimelineResultModel result;

    public TimelineItemResponseModel() {
    }

    public TimelineResultModel getResult() {
        return result;
    }
}
