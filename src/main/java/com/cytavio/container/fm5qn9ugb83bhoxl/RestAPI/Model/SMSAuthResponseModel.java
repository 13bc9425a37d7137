/*
 * Wrapper Gson fills from an SMS authentication response; the code record sits under result.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SMSAuthResponseModel {
    @SerializedName("result")
    @Expose
    private SMSAuthResultModel result;

    public SMSAuthResultModel getResult() {
        return result;
    }
}
