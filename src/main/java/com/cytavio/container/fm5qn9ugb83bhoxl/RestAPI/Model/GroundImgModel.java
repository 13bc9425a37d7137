/*
 * Both corners stay raw strings, so a caller must split each on the comma and parse both parts,
 * e.g. "37.5,127.0" into latitude 37.5 and longitude 127.0.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The image laid on the map between two corners ("lat,lng").
 */
public class GroundImgModel {
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("startPoint")
    @Expose
    private String startPoint;
    @SerializedName("endPoint")
    @Expose
    private String endPoint;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public String getEndPoint() {
        return endPoint;
    }
}
