/*
 * init always builds a fresh instance, so a second call replaces the first event instead of
 * updating it. Anything reading the event must first null-check getInstance(), since it is null
 * both before init and after clear().
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import android.content.Context;

/**
 * Process-wide holder of the joined event. ParsingEvent fills it after joining; getInstance() is
 * null until then and again after clear().
 */
public class CurrentEventInfoModel {
    private static CurrentEventInfoModel instance;
    /**
     * Final, so switching to another event takes a new init call rather than a setter.
     */
    private final EventInfoModel eventDetailModel;

    private CurrentEventInfoModel(EventInfoModel eventDetailModel) {
        this.eventDetailModel = eventDetailModel;
    }

    public static CurrentEventInfoModel getInstance() {
        return instance;
    }

    public static void init(Context context, EventInfoModel eventInfo) {
        instance = new CurrentEventInfoModel(eventInfo);
    }

    public static void clear() {
        instance = null;
    }

    public EventInfoModel getEventDetailModel() {
        return eventDetailModel;
    }
}
