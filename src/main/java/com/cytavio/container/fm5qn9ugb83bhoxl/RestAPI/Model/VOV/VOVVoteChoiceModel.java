/*
 * A Realm-stored choice of a vote, filled by Gson, whose selected flag the app can change locally.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VOV;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class VOVVoteChoiceModel extends RealmObject {
    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("order")
    @Expose
    private int order;
    @SerializedName("value")
    @Expose
    private String value;
    @SerializedName("isSelected")
    @Expose
    private boolean isSelected;

    /**
     * Realm requires a public no-argument constructor. Gson builds through it too, so a choice
     * missing from the JSON keeps order 0 and isSelected false.
     */
    public VOVVoteChoiceModel() {
    }

    public String get_id() {
        return _id;
    }

    public int getOrder() {
        return order;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * On an instance managed by a Realm, this must be called inside a write transaction.
     */
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
