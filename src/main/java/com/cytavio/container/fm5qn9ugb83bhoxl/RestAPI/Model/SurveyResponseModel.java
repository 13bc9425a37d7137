/*
 * Wrapper Gson fills from a survey response; the result object holding the survey list is reached
 * through getResult.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class SurveyResponseModel extends RealmObject {
    @SerializedName("result")
    @Expose
    private SurveyResultModel result;

    public SurveyResponseModel() {
    }

    public SurveyResultModel getResult() {
        return result;
    }
}
