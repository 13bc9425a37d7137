package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The app's public events, and the events the caller's account has joined (empty for a guest).
 */
public class EventListResponseModel {
    @SerializedName("result")
    @Expose
    private ArrayList<EventInfoModel> eventList;
    @SerializedName("joinedEvents")
    @Expose
    private ArrayList<EventInfoModel> joinedEventList;

    public ArrayList<EventInfoModel> getEventList() {
        return eventList;
    }

    public ArrayList<EventInfoModel> getJoinedEventList() {
        return joinedEventList;
    }
}
