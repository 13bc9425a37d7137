/*
 * Filled by Gson, with no setters and not a Realm object; it is the nested "data" part of
 * JellyResultModel.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.Jelly;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * What a jelly shows: its thumbnail, menu title, title and view count.
 */
public class JellyDataModel {
    @SerializedName("thumbUrl")
    @Expose
    private String thumbUrl;
    @SerializedName("menuTitle")
    @Expose
    private String menuTitle;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * A primitive int, so it reads 0 when "viewCount" is absent.
     */
    @SerializedName("viewCount")
    @Expose
    private int viewCount;

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public String getTitle() {
        return title;
    }

    public int getViewCount() {
        return viewCount;
    }
}
