/*
 * Holds only the otpNumber string Gson reads from the response, which getOtpNumber returns
 * unchanged.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The code sent by SMS, to compare with what the user types.
 */
public class SMSAuthResultModel {
    @SerializedName("otpNumber")
    @Expose
    private String otpNumber;

    public String getOtpNumber() {
        return otpNumber;
    }
}
