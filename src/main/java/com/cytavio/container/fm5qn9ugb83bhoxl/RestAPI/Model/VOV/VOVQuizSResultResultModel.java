package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VOV;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A quiz session's ranking: the quiz type ("score" or "survival") and the ranked accounts, leader
 * first.
 */
public class VOVQuizSResultResultModel {
    @SerializedName("quizType")
    @Expose
    private String quizType;
    @SerializedName("accounts")
    @Expose
    private List<VOVQuizSResultAccountModel> accounts;

    public String getQuizType() {
        return quizType;
    }

    public List<VOVQuizSResultAccountModel> getAccounts() {
        return accounts;
    }
}
