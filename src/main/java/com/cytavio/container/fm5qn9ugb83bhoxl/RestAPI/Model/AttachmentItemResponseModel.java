/*
 * Realm-stored wrapper for a response whose "result" key is a list of attachment items, each an
 * AttachmentItemResultModel with a title and file URL.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class AttachmentItemResponseModel extends RealmObject {
    @SerializedName("result")
    @Expose
    private RealmList<AttachmentItemResultModel> result;

    public AttachmentItemResponseModel() {
    }

    public RealmList<AttachmentItemResultModel> getResult() {
        return result;
    }
}
