/*
 * Holds one entry of a like-users list. Gson fills it from the JSON keys accountName and
 * accountProfileImg, and as a RealmObject it can also be stored in Realm. Both fields are read
 * only through getters.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class LikeUsersResultModel extends RealmObject {
    @SerializedName("accountName")
    @Expose
    private String accountName;
    @SerializedName("accountProfileImg")
    @Expose
    private String accountProfileImg;

    public LikeUsersResultModel() {
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountProfileImg() {
        return accountProfileImg;
    }
}
