/*
 * Top-level wrapper Gson fills from a map response; the whole payload sits under result.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MapResponseModel {
    @SerializedName("result")
    @Expose
    private MapResultModel result;

    public MapResultModel getResult() {
        return result;
    }
}
