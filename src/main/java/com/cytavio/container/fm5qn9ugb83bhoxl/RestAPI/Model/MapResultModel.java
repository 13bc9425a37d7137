/*
 * Describes the map to show. Zoom, bearing and the starting point arrive as strings, alongside the
 * list of pins and the ground image. Gson fills every field, and nothing here parses the strings,
 * so callers convert them.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MapResultModel {
    @SerializedName("zoomLevel")
    @Expose
    private String zoomLevel;
    @SerializedName("bearingLevel")
    @Expose
    private String bearingLevel;
    @SerializedName("initPoint")
    @Expose
    private String initPoint;
    @SerializedName("pinPoint")
    @Expose
    private ArrayList<MapPinPointModel> pinPoint;
    @SerializedName("groundImg")
    @Expose
    private GroundImgModel groundImg;

    public String getZoomLevel() {
        return zoomLevel;
    }

    public String getBearingLevel() {
        return bearingLevel;
    }

    public String getInitPoint() {
        return initPoint;
    }

    /**
     * Null when the response has no pinPoint key, since Gson leaves absent fields unset.
     */
    public ArrayList<MapPinPointModel> getPinPoint() {
        return pinPoint;
    }

    public GroundImgModel getGroundImg() {
        return groundImg;
    }
}
