/*
 * One timeline post as Gson reads it and Realm stores it. It holds the author details, creation
 * time, description, image and thumbnail URLs, a link, the like state and counts, a deletable flag
 * and the comments. All values come straight from the response, and nothing here updates them.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class TimelineResultModel extends RealmObject {
    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("accountName")
    @Expose
    private String accountName;
    @SerializedName("accountEmail")
    @Expose
    private String accountEmail;
    @SerializedName("accountProfileImg")
    @Expose
    private String accountProfileImg;
    @SerializedName("createDt")
    @Expose
    private String createDt;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("thumbUrl")
    @Expose
    private String thumbUrl;
    @SerializedName("link")
    @Expose
    private String link;
    /**
     * The like flag as the response reports it. There are no setters, so a change in like state
     * needs a new instance.
     */
    @SerializedName("isLike")
    @Expose
    private boolean isLike;
    /**
     * The counts are separate ints from the response. Nothing ties commentCount to the size of the
     * comment list, so either one can be read without the other.
     */
    @SerializedName("likeCount")
    @Expose
    private int likeCount;
    @SerializedName("commentCount")
    @Expose
    private int commentCount;
    @SerializedName("isDeletable")
    @Expose
    private boolean isDeletable;
    /**
     * Null when the response has no comment key, so a caller iterating it must check first.
     */
    @SerializedName("comment")
    @Expose
    private RealmList<TimelineCommentModel> comment;

    public TimelineResultModel() {
    }

    public String get_id() {
        return _id;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountEmail() {
        return accountEmail;
    }

    public String getAccountProfileImg() {
        return accountProfileImg;
    }

    public String getCreateDt() {
        return createDt;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getLink() {
        return link;
    }

    public boolean isLike() {
        return isLike;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public boolean isDeletable() {
        return isDeletable;
    }

    public RealmList<TimelineCommentModel> getComment() {
        return comment;
    }
}
