/*
 * A single key and value string pair, Realm-stored and filled by Gson; InfolistResultModel keeps a
 * list of them, so keys may repeat.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class InfosModel extends RealmObject {
    @SerializedName("key")
    @Expose
    private String key;
    @SerializedName("value")
    @Expose
    private String value;

    public InfosModel() {
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
