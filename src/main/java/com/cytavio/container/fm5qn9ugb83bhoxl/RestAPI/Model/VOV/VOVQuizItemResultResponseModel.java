/*
 * Carries the envelope of a quiz-item result reply. Gson fills all six fields from their JSON
 * keys, and the payload is the VOVQuizItemResultResultModel in result. The Parcel form writes and
 * reads resCode, message, eventInfo, token and tokenLevel in that fixed order.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VOV;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VOVQuizItemResultResponseModel implements Parcelable {
    @SerializedName("resCode")
    @Expose
    private int resCode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Nested payload object that Gson builds from the JSON result key; it stays null when the
     * reply has no result.
     */
    @SerializedName("result")
    @Expose
    private VOVQuizItemResultResultModel result;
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
     * Reads one int and then four strings, mirroring writeToParcel. Reordering only one side would
     * make readInt consume bytes that belong to a string.
     */
    protected VOVQuizItemResultResponseModel(Parcel in) {
        resCode = in.readInt();
        message = in.readString();
        eventInfo = in.readString();
        token = in.readString();
        tokenLevel = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format the constructor above depends on: resCode first as an
        // int, then message, eventInfo, token and tokenLevel as strings.
        dest.writeInt(resCode);
        dest.writeString(message);
        dest.writeString(eventInfo);
        dest.writeString(token);
        dest.writeString(tokenLevel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR must be public, static, final and carry exactly this name for Android to rebuild
     * instances. newArray supplies an empty array of the requested length.
     */
    public static final Creator<VOVQuizItemResultResponseModel> CREATOR = new Creator<VOVQuizItemResultResponseModel>() {
        @Override
        public VOVQuizItemResultResponseModel createFromParcel(Parcel in) {
            return new VOVQuizItemResultResponseModel(in);
        }

        @Override
        public VOVQuizItemResultResponseModel[] newArray(int size) {
            return new VOVQuizItemResultResponseModel[size];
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

    public VOVQuizItemResultResultModel getResult() {
        return result;
    }

    public void setResult(VOVQuizItemResultResultModel result) {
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
}
