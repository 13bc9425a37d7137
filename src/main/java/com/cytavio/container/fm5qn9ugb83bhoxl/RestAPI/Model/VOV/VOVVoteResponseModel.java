/*
 * Wraps the vote returned under the JSON key "result"; getResult gives null when that key is
 * absent.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VOV;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VOVVoteResponseModel {
    @SerializedName("result")
    @Expose
    private VOVVoteResultModel result;

    public VOVVoteResultModel getResult() {
        return result;
    }
}
