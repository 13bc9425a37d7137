/*
 * One point-shop item as Gson reads it: id, name, image URL, and integer price and stock. It is
 * stored as a RealmObject. The getters only return fields, so a missing price or stock reads as 0.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class PointShopResultModel extends RealmObject {
    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("price")
    @Expose
    private int price;
    @SerializedName("stock")
    @Expose
    private int stock;

    public PointShopResultModel() {
    }

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getPrice() {
        return price;
    }

    public int getStock() {
        return stock;
    }
}
