/*
 * One attachment item, storable in Realm and filled by Gson from the "title" and "fileUrl" keys;
 * either stays null when the JSON omits its key.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class AttachmentItemResultModel extends RealmObject {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("fileUrl")
    @Expose
    private String fileUrl;

    public AttachmentItemResultModel() {
    }

    public String getTitle() {
        return title;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
