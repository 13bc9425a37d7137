/*
 * One survey question as Gson reads it and Realm stores it: the question text, survey type,
 * description and list of choices.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import io.realm.RealmList;
import io.realm.RealmObject;

public class SurveyModel extends RealmObject {
    @SerializedName("question")
    @Expose
    private String question;
    /**
     * The survey type arrives as a raw string, and nothing here checks its value.
     */
    @SerializedName("surveyType")
    @Expose
    private String surveyType;
    @SerializedName("desc")
    @Expose
    private String desc;
    /**
     * Filled from the choices array; null when that key is absent.
     */
    @SerializedName("choices")
    @Expose
    private RealmList<SurveyChoice> choices;

    public SurveyModel() {
    }

    public String getQuestion() {
        return question;
    }

    public String getSurveyType() {
        return surveyType;
    }

    public String getDesc() {
        return desc;
    }

    public ArrayList<SurveyChoice> getChoices() {
        return choices;
    }
}
