/*
 * Realm-stored set of feature type, name and id strings read by Gson; InfolistResultModel holds a
 * list of these under "connectFeature", and all three stay null when missing.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class ConnectFeatureModel extends RealmObject {
    @SerializedName("featureType")
    @Expose
    private String featureType;
    @SerializedName("featureName")
    @Expose
    private String featureName;
    @SerializedName("featureId")
    @Expose
    private String featureId;

    public ConnectFeatureModel() {
    }

    public String getFeatureType() {
        return featureType;
    }

    public String getFeatureName() {
        return featureName;
    }

    public String getFeatureId() {
        return featureId;
    }
}
