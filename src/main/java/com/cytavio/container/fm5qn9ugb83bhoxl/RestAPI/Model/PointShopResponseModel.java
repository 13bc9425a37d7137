/*
 * Gson fills this from a point-shop response. result becomes a RealmList of shop items, and point
 * is an int that stays 0 when its key is absent.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class PointShopResponseModel extends RealmObject {
    @SerializedName("result")
    @Expose
    private RealmList<PointShopResultModel> result;
    @SerializedName("point")
    @Expose
    private int point;

    public PointShopResponseModel() {
    }

    public RealmList<PointShopResultModel> getResult() {
        return result;
    }

    public int getPoint() {
        return point;
    }
}
