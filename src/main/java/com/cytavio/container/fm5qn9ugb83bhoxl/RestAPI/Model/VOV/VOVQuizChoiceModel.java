/*
 * One quiz choice with an id, a value and a selected flag, all filled by Gson. setSelected is the
 * only setter, letting a caller mark a choice on the same object.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VOV;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VOVQuizChoiceModel {
    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("value")
    @Expose
    private String value;
    @SerializedName("isSelected")
    @Expose
    private boolean isSelected;

    public String get_id() {
        return _id;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
