/*
 * Holds the RealmList of SurveyModel questions read from the surveys key; it is null, not empty,
 * when the key is absent.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class SurveyResultModel extends RealmObject {
    @SerializedName("surveys")
    @Expose
    private RealmList<SurveyModel> surveys;

    public SurveyResultModel() {
    }

    public RealmList<SurveyModel> getSurveys() {
        return surveys;
    }
}
