/*
 * One attachment entry with id, title, subtitle and bookmark flag, filled by Gson and storable in
 * Realm; there are getters only, so values change only by reading new JSON.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class AttachmentResultModel extends RealmObject {
    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("subTitle")
    @Expose
    private String subTitle;
    /**
     * A primitive boolean, so a missing "isBookmark" key reads as false rather than null.
     */
    @SerializedName("isBookmark")
    @Expose
    private boolean isBookmark;

    public AttachmentResultModel() {
    }

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public boolean isBookmark() {
        return isBookmark;
    }
}
