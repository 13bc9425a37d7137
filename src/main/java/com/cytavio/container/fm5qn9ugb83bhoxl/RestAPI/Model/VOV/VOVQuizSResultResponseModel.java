/*
 * Wraps the reply of a quiz S result call, which Gson reads from JSON and which passes between
 * Android components as a Parcelable. Unlike the flat envelopes, it carries its nested result
 * through the parcel. writeToParcel writes the result with writeParcelable, and the Parcel
 * constructor reads it back with readParcelable, so a rebuilt envelope keeps its result object.
 * CREATOR calls that constructor when Android rebuilds the object.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VOV;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of a quiz S result call. Missing keys leave resCode 0 and the other fields null.
 */
public class VOVQuizSResultResponseModel implements Parcelable {

    @SerializedName("resCode")
    @Expose
    private int resCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("result")
    @Expose
    private VOVQuizSResultResultModel result;
    @SerializedName("eventInfo")
    @Expose
    private String eventInfo;
    @SerializedName("token")
    @Expose
    private String tokenLevel;

    /**
     * Order must match writeToParcel: resCode, message, result, eventInfo, tokenLevel. Change both
     * sides together.
     */
    protected VOVQuizSResultResponseModel(Parcel in) {
        resCode = in.readInt();
        message = in.readString();
        // readParcelable first reads the class name that writeParcelable stored. It then resolves
        // that class with this class loader and builds the object through its CREATOR. A null
        // result on the writing side reads back as null.
        result = in.readParcelable(VOVQuizSResultResultModel.class.getClassLoader());
        eventInfo = in.readString();
        tokenLevel = in.readString();
    }

    /**
     * Android finds this field by name, so keep it public static final CREATOR.
     */
    public static final Creator<VOVQuizSResultResponseModel> CREATOR = new Creator<VOVQuizSResultResponseModel>() {
        @Override
        public VOVQuizSResultResponseModel createFromParcel(Parcel in) {
            return new VOVQuizSResultResponseModel(in);
        }

        @Override
        public VOVQuizSResultResponseModel[] newArray(int size) {
            // Every slot of the new array starts as null.
            return new VOVQuizSResultResponseModel[size];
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

    public VOVQuizSResultResultModel getResult() {
        return result;
    }

    public void setResult(VOVQuizSResultResultModel result) {
        this.result = result;
    }

    public String getEventInfo() {
        return eventInfo;
    }

    public void setEventInfo(String eventInfo) {
        this.eventInfo = eventInfo;
    }

    public String getTokenLevel() {
        return tokenLevel;
    }

    public void setTokenLevel(String tokenLevel) {
        this.tokenLevel = tokenLevel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep in step with the Parcel constructor, field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resCode);
        dest.writeString(message);
        // The flags received here go on to the nested result, so it is written under the same
        // flags. The class name written first is what readParcelable resolves on the other side.
        dest.writeParcelable(result, flags);
        dest.writeString(eventInfo);
        dest.writeString(tokenLevel);
    }
}
