/*
 * Wraps a reply carrying a result code, a message, a list of LanguageModel entries, an event info
 * string and token fields, filled by Gson from the JSON keys and storable by Realm. Only the five
 * scalar fields are parceled: writeToParcel writes them and the Parcel constructor reads them back
 * in the same order. The language list is never written, so an object rebuilt from a Parcel has a
 * null result.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class LanguageResponseModel extends RealmObject implements Parcelable {


    @SerializedName("resCode")
    @Expose
    private int resCode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Set only by Gson, Realm or setResult, because the Parcel methods skip it.
     */
    @SerializedName("result")
    @Expose
    private RealmList<LanguageModel> result;
    @SerializedName("eventInfo")
    @Expose
    private String eventInfo;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("tokenLevel")
    @Expose
    private String tokenLevel;

    /**
     * Public no-argument constructor that Realm requires and Gson uses.
     */
    public LanguageResponseModel() {
    }

    /**
     * Reads one int and then four strings, mirroring writeToParcel. Changing the order on one side
     * alone shifts each later string into the wrong field.
     */
    protected LanguageResponseModel(Parcel in) {
        this.resCode = in.readInt();
        this.message = in.readString();
        this.eventInfo = in.readString();
        this.token = in.readString();
        this.tokenLevel = in.readString();
    }

    /**
     * createFromParcel delegates to the Parcel constructor; newArray returns an array of the given
     * size filled with null.
     */
    public static final Creator<LanguageResponseModel> CREATOR = new Creator<LanguageResponseModel>() {
        @Override
        public LanguageResponseModel createFromParcel(Parcel source) {
            return new LanguageResponseModel(source);
        }

        @Override
        public LanguageResponseModel[] newArray(int size) {
            return new LanguageResponseModel[size];
        }
    };


    public int getResCode() {
        return resCode;
    }

    public void setResCode(int resCode) {
        this.resCode = resCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public RealmList<LanguageModel> getResult() {
        return result;
    }

    public void setResult(RealmList<LanguageModel> result) {
        this.result = result;
    }

    public String getEventInfo() {
        return eventInfo;
    }

    public void setEventInfo(String eventInfo) {
        this.eventInfo = eventInfo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTokenLevel() {
        return tokenLevel;
    }

    public void setTokenLevel(String tokenLevel) {
        this.tokenLevel = tokenLevel;
    }


    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this sequence in step with the Parcel constructor: resCode, message, eventInfo,
        // token, tokenLevel.
        dest.writeInt(this.resCode);
        dest.writeString(this.message);
        dest.writeString(this.eventInfo);
        dest.writeString(this.token);
        dest.writeString(this.tokenLevel);
    }
}
