/*
 * One gallery image with its description, its like and comment counts, whether the caller liked
 * it, and its comments. It is filled by Gson and is not a Realm object, even though the comment
 * list is a RealmList.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;

public class GalleryResultModel {
    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Both counts are ints read from their own keys, reading 0 when absent and not derived from
     * the comment list.
     */
    @SerializedName("likeCount")
    @Expose
    private int likeCount;
    @SerializedName("commentCount")
    @Expose
    private int commentCount;
    @SerializedName("isLike")
    @Expose
    private boolean isLike;
    /**
     * Used here as an ordinary list outside Realm; it is null when "galleryCommentList" is
     * missing.
     */
    @SerializedName("galleryCommentList")
    @Expose
    private RealmList<GalleryCommentModel> galleryCommentList;

    public String get_id() {
        return _id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public boolean isLike() {
        return isLike;
    }

    public RealmList<GalleryCommentModel> getGalleryCommentList() {
        return galleryCommentList;
    }
}
