package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VOV;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VOVQuizSResultAccountModel {
    @SerializedName("accountId")
    @Expose
    private String accountId;
    @SerializedName("accountName")
    @Expose
    private String accountName;
    @SerializedName("accountProfileImg")
    @Expose
    private String accountProfileImg;
    @SerializedName("rank")
    @Expose
    private int rank;
    @SerializedName("score")
    @Expose
    private int score;

    public String getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountProfileImg() {
        return accountProfileImg;
    }

    public int getRank() {
        return rank;
    }

    public int getScore() {
        return score;
    }
}
