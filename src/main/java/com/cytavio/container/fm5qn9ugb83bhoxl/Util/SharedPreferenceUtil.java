/*
 * Reads and writes app settings in Android SharedPreferences. Most values live in the "eventInfo"
 * file, and the VOV unique ID lives in a file whose name comes from the R.string.preference_name
 * resource. Every getter opens the file again and returns a default when the key is absent: "" for
 * strings, false or true for booleans as each method chooses, and null for the topic set. Every
 * setter writes through an Editor with commit(), so the value is on disk before the setter
 * returns. Some keys are built from an argument, such as a channel or session ID, so one file
 * holds many entries of that kind.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cytavio.container.fm5qn9ugb83bhoxl.R;

import java.util.HashSet;

import static android.content.Context.MODE_PRIVATE;

public class SharedPreferenceUtil {

    /**
     * Not cached state: each method reassigns it before use, so it only keeps the handle fetched
     * last.
     */
    SharedPreferences sharedPreferences;
    Context context;
    /**
     * The stored context serves every method except the two VOV unique ID ones, which use the
     * context passed to them.
     */
    public SharedPreferenceUtil(Context context){
        this.context = context;
    }
    public String getLatestAppVersion(){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        // Returns "" when no version has been saved, so callers cannot tell an unset value from an
        // empty one.
        return sharedPreferences.getString("latestAppVersion","");
    }
    public void setLatestAppVersion(String appVersion){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("latestAppVersion",appVersion);
        // commit() writes to disk at once on the calling thread and returns success as a boolean,
        // which is ignored here, as in every setter below.
        editor.commit();
    }
    /**
     * Kept under "directEventId", a key separate from the "eventId" that getEventId reads, so the
     * two values change independently.
     */
    public String getDirectEventId(){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        return sharedPreferences.getString("directEventId","");
    }
    public void setDirectEventId(String eventId){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("directEventId",eventId);
        editor.commit();
    }
    public String getControlServer(){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        return sharedPreferences.getString("controlServer","");
    }
    /**
     * Stored exactly as given, with no check on its format.
     */
    public void setControlServer(String ip){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("controlServer",ip);
        editor.commit();
    }

    /**
     * Writes to a different file from "eventInfo", named by R.string.preference_name, so changing
     * or clearing "eventInfo" leaves this ID alone.
     */
    public void setVOVUniqueID(Context context,String uniqueId){
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(context.getResources().getString(R.string.preference_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("vovUniqueID",uniqueId);
        editor.commit();
    }

    /**
     * Reads from the same resource-named file as the setter, using the context argument rather
     * than the stored one. Returns "" when no ID is stored.
     */
    public String getVOVUniqueID(Context context){
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(context.getResources().getString(R.string.preference_name), MODE_PRIVATE);
        return sharedPreferences.getString("vovUniqueID","");
    }

    /**
     * Colours are kept as plain strings and never parsed here, so a bad value is returned as it
     * was saved.
     */
    public String getBgColor(){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        return sharedPreferences.getString("bgColor","");
    }
    public void setBgColor(String color){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("bgColor",color);
        editor.commit();
    }

    public String getKeyColor(){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        return sharedPreferences.getString("keyColor","");
    }
    public void setKeyColor(String color){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("keyColor",color);
        editor.commit();
    }


    public String getBgTextColor(){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        return sharedPreferences.getString("bgTextColor","");
    }
    public void setBgTextColor(String color){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("bgTextColor",color);
        editor.commit();
    }

    /**
     * The method name starts with a lowercase "s"; both it and its setter use the key
     * "statusTextColorHd".
     */
    public String getstatusTextColorHd(){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        return sharedPreferences.getString("statusTextColorHd","");
    }
    public void setstatusTextColorHd(String color){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("statusTextColorHd",color);
        editor.commit();
    }


    public String getKeyTextColor(){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        return sharedPreferences.getString("keyTextColor","");
    }
    public void setKeyTextColor(String color){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("keyTextColor",color);
        editor.commit();
    }

    /**
     * The key is "statusColorBg" and not the method's name. Getter and setter use the same key, so
     * changing only one of them would lose values already saved.
     */
    public String getStatusTextColorBg(){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        return sharedPreferences.getString("statusColorBg","");
    }
    public void setStatusTextColorBg(String color){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("statusColorBg",color);
        editor.commit();
    }


    public String getHeaderTextColor(){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        return sharedPreferences.getString("headerTextColor","");
    }
    public void setHeaderTextColor(String color){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("headerTextColor",color);
        editor.commit();
    }

    public String getHeaderImg(){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        return sharedPreferences.getString("headerImg","");
    }
    /**
     * Stores whatever string is passed, URL or not, unchecked.
     */
    public void setHeaderImg(String url){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("headerImg",url);
        editor.commit();
    }

    public String getLogoImg(){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        return sharedPreferences.getString("logoImg","");
    }
    public void setLogoImg(String url){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("logoImg",url);
        editor.commit();
    }

    public String getThumbnailImg(){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        return sharedPreferences.getString("thumbnailImg","");
    }

    public void setThumbnailImg(String url){

        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("thumbnailImg",url);
        editor.commit();
    }

    /**
     * Builds the key per channel, so channel "abc" uses "abc_forceProfile". A channel never set
     * returns true.
     */
    public boolean getForceProfile(String channel_id){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        return sharedPreferences.getBoolean(channel_id+"_forceProfile",true);
    }

    public void setForceProfile(String channel_id,boolean force){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(channel_id+"_forceProfile",force);
        editor.commit();
    }

    public String getTimeZone(){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        return sharedPreferences.getString("timeZone","");
    }

    /**
     * The time zone is stored as the raw string given; nothing here checks that it names a real
     * zone.
     */
    public void setTimeZone(String TimeZone){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("timeZone",TimeZone);
        editor.commit();
    }

    /**
     * Each token has its own key (guest, event, user, user event), and a missing one reads as "".
     */
    public String getGuestToken(){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        return sharedPreferences.getString("guestToken","");
    }
    public void setGuestToken(String token){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("guestToken",token);
        editor.commit();
    }


    public String getEventToken(){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        return sharedPreferences.getString("eventToken","");
    }
    public void setEventToken(String token){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("eventToken",token);
        editor.commit();
    }


    public String getUserToken(){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        return sharedPreferences.getString("userToken","");
    }
    public void setUserToken(String token){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("userToken",token);
        editor.commit();
    }

    /**
     * Key "userEventToken", separate from "eventToken", so setting one does not change the other.
     */
    public String getUserEventToken(){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        return sharedPreferences.getString("userEventToken","");
    }
    public void setUserEventToken(String eventToken){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("userEventToken",eventToken);
        editor.commit();
    }

    public String getAccountId(){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        return sharedPreferences.getString("accountId","");
    }
    public void setAccountId(String accountId){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("accountId",accountId);
        editor.commit();
    }

    public String getUserName(){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        return sharedPreferences.getString("userName","");
    }
    public void setUserName(String userName){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("userName",userName);
        editor.commit();
    }

    /**
     * Defaults to false, so ads stay off until setAdEnabled(true) is committed.
     */
    public boolean getAdEnabled(){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        return sharedPreferences.getBoolean("adEnabled",false);
    }
    public void setAdEnabled(boolean adEnabled){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("adEnabled",adEnabled);
        editor.commit();
    }

    public String getLuckyDrawJoinCode(){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        return sharedPreferences.getString("luckyDrawJoinCode","");
    }
    public void setLuckyDrawJoinCode(String luckyDrawJoinCode){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("luckyDrawJoinCode",luckyDrawJoinCode);
        editor.commit();
    }

    public String getEventId(){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        return sharedPreferences.getString("eventId","");
    }
    public void setEventId(String eventId){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("eventId",eventId);
        editor.commit();
    }

    /**
     * This setter comes before its getter; both use the key "sendBirdId".
     */
    public void setSendBirdId(String sendBirdId){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("sendBirdId",sendBirdId);
        editor.commit();
    }

    public String getSendBirdId(){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        return sharedPreferences.getString("sendBirdId","");
    }


    public String getEventName(){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        return sharedPreferences.getString("eventName","");
    }
    public void setEventName(String eventName){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("eventName",eventName);
        editor.commit();
    }

    /**
     * A single global jelly ID under "jellyId", unlike the session entries below, which are keyed
     * by session.
     */
    public String getJellyId(){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        return sharedPreferences.getString("jellyId","");
    }
    public void setJellyId(String jellyId){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("jellyId",jellyId);
        editor.commit();
    }

    /**
     * The argument itself is the key, with no prefix. After setJellySessionId("s1", "e9"),
     * getJellySessionId("s1") returns "e9", and an unknown session returns "". A session ID equal
     * to a fixed key such as "eventId" would read the same entry.
     */
    public String getJellySessionId(String jellySessionId){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        return sharedPreferences.getString(jellySessionId,"");
    }

    /**
     * Stores event_id under the raw session ID, in the same file as every other key.
     */
    public void setJellySessionId(String jellySessionId,String event_id){
        sharedPreferences = context.getSharedPreferences("eventInfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(jellySessionId,event_id);
        editor.commit();
    }

    /**
     * Key is the session ID plus "_show", so "s1" becomes "s1_show". It defaults to false, so a
     * result counts as not shown until it is marked.
     */
    public boolean isJellyResultShow(String sessionId){
        sharedPreferences = context.getSharedPreferences("eventInfo",MODE_PRIVATE);
        return sharedPreferences.getBoolean(sessionId+"_show",false);
    }

    public void setJellyResultShow(String sessionId,boolean show){
        sharedPreferences = context.getSharedPreferences("eventInfo",MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(sessionId+"_show",show);
        editor.commit();
    }
    /**
     * Key is "chatPush_" plus the channel. It defaults to true, so push is on for any channel
     * never set.
     */
    public boolean isChatPushActivated(String channel_id){
        sharedPreferences = context.getSharedPreferences("eventInfo",MODE_PRIVATE);
        return sharedPreferences.getBoolean("chatPush_"+channel_id,true);

    }

    public void setChatPushActivated(String channel_id,boolean isActivated){
        sharedPreferences = context.getSharedPreferences("eventInfo",MODE_PRIVATE);
        // The editor is created, filled and committed in one chain; the result is still not
        // checked.
        sharedPreferences.edit().putBoolean("chatPush_"+channel_id,isActivated).commit();
    }

    public void setFCMTopicList(HashSet<String> fcmTopicSet){
        sharedPreferences = context.getSharedPreferences("eventInfo",MODE_PRIVATE);
        // The whole set is written under "fcmTopic" and replaces the one stored before. Nothing
        // merges the two.
        sharedPreferences.edit().putStringSet("fcmTopic",fcmTopicSet).commit();
    }

    public HashSet<String> getFCMTopicList(){
        sharedPreferences = context.getSharedPreferences("eventInfo",MODE_PRIVATE);

        // Returns null, not an empty set, when no topics were ever saved, so callers must check
        // for null before iterating.
        return (HashSet<String>)sharedPreferences.getStringSet("fcmTopic",null);
    }

}
