/*
 * One board item in full, storable in Realm and filled by Gson from the key named on each field.
 * Beside the id, subject, title, author name, creation time, body text and image, it carries
 * whether the caller liked it, its like and comment counts, whether it may be deleted, and its
 * comments as BoardItemCommentModel entries. All fields have getters only, so changing a like or a
 * count means reading the item again.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class BoardItemResultModel extends RealmObject {
    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("subject")
    @Expose
    private String subject;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("accountName")
    @Expose
    private String accountName;
    @SerializedName("createDt")
    @Expose
    private String createDt;
    @SerializedName("body")
    @Expose
    private String body;
    /**
     * A single image string, unlike InfolistResultModel, which keeps a list of image objects.
     */
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("isLike")
    @Expose
    private boolean isLike;
    /**
     * Both counts are primitive ints read from their own keys, so each reads 0 when absent.
     */
    @SerializedName("likeCount")
    @Expose
    private int likeCount;
    /**
     * commentCount is not derived from the comment list's size, so the two can differ, e.g. a
     * count of 12 with 3 comments in the list.
     */
    @SerializedName("commentCount")
    @Expose
    private int commentCount;
    @SerializedName("isDeletable")
    @Expose
    private boolean isDeletable;
    /**
     * Null when the "comment" key is missing; Gson adds the array's comments in their JSON order.
     */
    @SerializedName("comment")
    @Expose
    private RealmList<BoardItemCommentModel> comment;

    public BoardItemResultModel() {
    }

    public String get_id() {
        return _id;
    }

    public String getSubject() {
        return subject;
    }

    public String getTitle() {
        return title;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getCreateDt() {
        return createDt;
    }

    public String getBody() {
        return body;
    }

    public String getImageUrl() {
        return imageUrl;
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

    public RealmList<BoardItemCommentModel> getComment() {
        return comment;
    }
}
