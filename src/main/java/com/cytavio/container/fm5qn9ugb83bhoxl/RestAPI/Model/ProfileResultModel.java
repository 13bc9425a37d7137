/*
 * Gson fills the name, phone and email strings, and reads the profiles object into a HashMap.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * The user's profile: name, phone, email and the event's profile values by key.
 */
public class ProfileResultModel {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Keys are whatever the response uses under profiles. The map is null when that key is absent.
     * getProfilesMap hands out this same map, so changes made through it change this object.
     */
    @SerializedName("profiles")
    @Expose
    private HashMap<String, String> profilesMap;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public HashMap<String, String> getProfilesMap() {
        return profilesMap;
    }
}
