/*
 * One voucher with its id, name, picture address and used flag, stored in Realm and read from JSON
 * by Gson.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class VoucherResultModel extends RealmObject {
    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    /**
     * Gson leaves this false when the JSON has no isUsed key, so an entry without that key reads
     * as not used.
     */
    @SerializedName("isUsed")
    @Expose
    private boolean isUsed;

    public VoucherResultModel() {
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

    public boolean isUsed() {
        return isUsed;
    }
}
