/*
 * Holds one account's join record read from or written to JSON by Gson. Each field maps to the
 * JSON key in its @SerializedName, and a key missing from the JSON leaves its field null. joinDt
 * is kept as a raw string and is never parsed.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.Jelly;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JellyJoinAccountModel {
    @SerializedName("accountId")
    @Expose
    private String accountId;
    @SerializedName("joinDt")
    @Expose
    private String joinDt;
    @SerializedName("value")
    @Expose
    private String value;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getJoinDt() {
        return joinDt;
    }

    public void setJoinDt(String joinDt) {
        this.joinDt = joinDt;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
