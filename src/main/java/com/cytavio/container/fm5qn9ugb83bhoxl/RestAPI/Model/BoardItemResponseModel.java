/*
 * Realm-stored wrapper around a single BoardItemResultModel under the "result" key; getResult is
 * null when that key is absent.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class BoardItemResponseModel extends RealmObject {
    @SerializedName("result")
    @Expose
    private BoardItemResultModel result;

    public BoardItemResponseModel() {
    }

    public BoardItemResultModel getResult() {
        return result;
    }
}
