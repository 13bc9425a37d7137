/*
 * One coupon as sent by the server: id, title, description, image, start and end times, and a used
 * flag. It is filled by Gson and is not a Realm object, so it is not stored in Realm directly.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CouponItemResultModel {
    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("desc")
    @Expose
    private String desc;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    /**
     * Start and end stay raw strings; nothing here checks whether a coupon is within its dates.
     */
    @SerializedName("startDt")
    @Expose
    private String startDt;
    @SerializedName("endDt")
    @Expose
    private String endDt;
    /**
     * A primitive boolean, so a coupon whose JSON lacks "isUsed" reads as not used.
     */
    @SerializedName("isUsed")
    @Expose
    private boolean isUsed;

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getStartDt() {
        return startDt;
    }

    public String getEndDt() {
        return endDt;
    }

    public boolean isUsed() {
        return isUsed;
    }
}
