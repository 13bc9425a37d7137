/*
 * Wraps a quiz reply envelope. Gson fills resCode, message, eventInfo, token, tokenLevel and the
 * nested result, a VOVQuizResultModel, from their JSON keys. The Parcelable form carries the int
 * resCode and the four strings in one fixed order, which the Parcel constructor and writeToParcel
 * share.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VOV;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VOVQuizResponseModel  implements Parcelable {

    @SerializedName("resCode")
    @Expose
    private int resCode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Nested quiz payload mapped from the JSON result key; it stays null if the reply omits that
     * key.
     */
    @SerializedName("result")
    @Expose
    private VOVQuizResultModel result;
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
     * Must read in the order writeToParcel writes: one int, then message, eventInfo, token and
     * tokenLevel. A string written as null reads back as null here.
     */
    protected VOVQuizResponseModel(Parcel in) {
        resCode = in.readInt();
        message = in.readString();
        eventInfo = in.readString();
        token = in.readString();
        tokenLevel = in.readString();
    }

    /**
     * Android reads this public static CREATOR when it rebuilds the object from a Parcel. newArray
     * returns an array of the requested size with null entries.
     */
    public static final Creator<VOVQuizResponseModel> CREATOR = new Creator<VOVQuizResponseModel>() {
        @Override
        public VOVQuizResponseModel createFromParcel(Parcel in) {
            return new VOVQuizResponseModel(in);
        }

        @Override
        public VOVQuizResponseModel[] newArray(int size) {
            return new VOVQuizResponseModel[size];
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

    public VOVQuizResultModel getResult() {
        return result;
    }

    public void setResult(VOVQuizResultModel result) {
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
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * resCode has to go first as an int because the constructor starts with readInt. Moving it
     * would misalign every string read after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resCode);
        dest.writeString(message);
        dest.writeString(eventInfo);
        dest.writeString(token);
        dest.writeString(tokenLevel);
    }
}
