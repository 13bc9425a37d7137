/*
 * Unlike the board models around it, it has setters and is not a Realm object, so code can build
 * one per subject and flip its selection in place.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One board subject in the filter list, and whether it is selected.
 */
public class BoardFilterSubjectSelectModel {
    @SerializedName("subject")
    @Expose
    private String subject;
    /**
     * Starts as false until set or read from JSON.
     */
    @SerializedName("isSelected")
    @Expose
    private boolean isSelected;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
