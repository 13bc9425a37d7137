/*
 * One survey choice: a single value string that Gson fills and Realm stores.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class SurveyChoice extends RealmObject {
    @SerializedName("value")
    @Expose
    private String value;

    public SurveyChoice() {
    }

    public String getValue() {
        return value;
    }
}
