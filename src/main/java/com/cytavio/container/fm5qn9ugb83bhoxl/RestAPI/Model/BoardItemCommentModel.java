/*
 * One comment on a board item, storable in Realm and filled by Gson from the keys on each field.
 * It holds the comment's id, the author's name, email and profile image, the creation time, the
 * text and a deletable flag. BoardItemResultModel holds a list of these under "comment".
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class BoardItemCommentModel extends RealmObject {
    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("accountName")
    @Expose
    private String accountName;
    @SerializedName("accountEmail")
    @Expose
    private String accountEmail;
    /**
     * The profile image string is returned as sent; nothing here loads or checks it.
     */
    @SerializedName("accountProfileImg")
    @Expose
    private String accountProfileImg;
    @SerializedName("createDt")
    @Expose
    private String createDt;
    @SerializedName("content")
    @Expose
    private String content;
    /**
     * A primitive boolean read from "isDeletable", so a comment whose JSON lacks the key reads as
     * false.
     */
    @SerializedName("isDeletable")
    @Expose
    private boolean isDeletable;

    public BoardItemCommentModel() {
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

    public String getContent() {
        return content;
    }

    public boolean isDeletable() {
        return isDeletable;
    }
}
