/*
 * One bulletin in a board listing, storable in Realm and filled by Gson from the key named on each
 * field. It carries the id, title, subject, the poster's name and email, the creation time and the
 * like count, and offers getters only. BoardResultModel holds a list of these.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class BoardBulletinsModel extends RealmObject {
    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("subject")
    @Expose
    private String subject;
    @SerializedName("accountName")
    @Expose
    private String accountName;
    @SerializedName("accountEmail")
    @Expose
    private String accountEmail;
    /**
     * The creation time is kept as the raw string sent; nothing here parses or formats it.
     */
    @SerializedName("createDt")
    @Expose
    private String createDt;
    /**
     * A primitive int, so a missing "likeCount" key reads as 0.
     */
    @SerializedName("likeCount")
    @Expose
    private int likeCount;

    public BoardBulletinsModel() {
    }

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubject() {
        return subject;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountEmail() {
        return accountEmail;
    }

    public String getCreateDt() {
        return createDt;
    }

    public int getLikeCount() {
        return likeCount;
    }
}
