/*
 * Realm-stored result of a board listing: the subjects and the bulletins, each list filled by Gson
 * and null if its key is absent.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class BoardResultModel extends RealmObject {
    /**
     * Subjects are plain strings held in a RealmList of primitives, not objects.
     */
    @SerializedName("subjectList")
    @Expose
    private RealmList<String> subjectList;
    @SerializedName("bulletinList")
    @Expose
    private RealmList<BoardBulletinsModel> bulletinList;

    public BoardResultModel() {
    }

    public RealmList<String> getSubjectList() {
        return subjectList;
    }

    public RealmList<BoardBulletinsModel> getBulletinList() {
        return bulletinList;
    }
}
