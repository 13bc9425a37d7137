/*
 * Holds a single notice with its title, description, image URL and creation time, all kept as the
 * raw strings Gson reads. Implementing Serializable lets it travel in a Bundle or Intent extra
 * without a Parcelable implementation.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NoticeResultModel implements Serializable {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("desc")
    @Expose
    private String desc;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("createDt")
    @Expose
    private String createDt;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCreateDt() {
        return createDt;
    }
}
