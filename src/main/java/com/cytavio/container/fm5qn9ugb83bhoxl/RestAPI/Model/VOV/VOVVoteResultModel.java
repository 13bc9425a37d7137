/*
 * A vote's title and its ordered choices, stored in Realm and filled by Gson from the JSON keys
 * named on each field.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VOV;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class VOVVoteResultModel extends RealmObject {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("choicesList")
    @Expose
    private RealmList<VOVVoteChoiceModel> choicesList;

    /**
     * The public no-argument constructor Realm requires for its model classes.
     */
    public VOVVoteResultModel() {
    }

    public String getTitle() {
        return title;
    }

    public RealmList<VOVVoteChoiceModel> getChoicesList() {
        return choicesList;
    }
}
