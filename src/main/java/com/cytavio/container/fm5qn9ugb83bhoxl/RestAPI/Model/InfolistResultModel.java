/*
 * One info entry, storable in Realm and filled by Gson: id, title, description, thumbnail and
 * bookmark flag, plus three nested lists. These hold key/value rows as InfosModel, images as
 * ImageUrlModel and linked features as ConnectFeatureModel. There are getters only, and each list
 * is null when its key is missing.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class InfolistResultModel extends RealmObject {
    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("desc")
    @Expose
    private String desc;
    @SerializedName("thumbUrl")
    @Expose
    private String thumbUrl;
    /**
     * A primitive boolean, so a missing "isBookmark" key reads as false.
     */
    @SerializedName("isBookmark")
    @Expose
    private boolean isBookmark;
    /**
     * Rows keep their JSON array order, and nothing stops two rows sharing a key.
     */
    @SerializedName("infos")
    @Expose
    private RealmList<InfosModel> infos;
    /**
     * A list of ImageUrlModel objects, each wrapping one url, while thumbUrl is a single string.
     */
    @SerializedName("imageUrl")
    @Expose
    private RealmList<ImageUrlModel> imageUrl;
    /**
     * Each entry names another feature by type, name and id.
     */
    @SerializedName("connectFeature")
    @Expose
    private RealmList<ConnectFeatureModel> connectFeature;

    public InfolistResultModel() {
    }

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public boolean isBookmark() {
        return isBookmark;
    }

    public RealmList<InfosModel> getInfos() {
        return infos;
    }

    public RealmList<ImageUrlModel> getImageUrl() {
        return imageUrl;
    }

    public RealmList<ConnectFeatureModel> getConnectFeature() {
        return connectFeature;
    }
}
