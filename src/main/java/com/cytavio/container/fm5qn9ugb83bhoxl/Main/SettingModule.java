/*
 * Keeps app-wide state in one lazily created instance: the seat list, card section info keyed by
 * string, and a time offset. destroyInstance drops all of it, and isNotRunningApp reports true
 * until the next getInstance builds a fresh instance with an empty map.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main;

import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.SeatList;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VOVCardSectionInfo;

import java.util.HashMap;

public class SettingModule {
    private static SettingModule instance;
    private SeatList seatList;
    private HashMap<String, VOVCardSectionInfo> cardSectionMap;

    private long diffTime;
    private SettingModule(){
        cardSectionMap = new HashMap<>();
    }

    public static SettingModule getInstance() {
        if(instance == null) {
            instance = new SettingModule();
        }
        return instance;
    }

    public static boolean isNotRunningApp(){
        return instance == null;
    }

    public static void destroyInstance() {
        instance = null;
    }

    public void setSeatList(SeatList model) {
        seatList = model;
    }

    public SeatList getSeatList() {
        return seatList;
    }

    public HashMap<String, VOVCardSectionInfo> getCardSectionMap() {
        // The live map is returned, so a change made by one caller is seen by every other user of
        // the instance.
        return cardSectionMap;
    }

    public void setOffset(long offset) {
        diffTime = offset;
    }

    public long getOffset() {
        return diffTime;
    }

}
