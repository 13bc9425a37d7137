/*
 * Wrapper Gson fills from a profile response; the user's profile sits under the result key.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileResponseModel {
    @SerializedName("result")
    @Expose
    private ProfileResultModel result;

    public ProfileResultModel getResult() {
        return result;
    }
}
