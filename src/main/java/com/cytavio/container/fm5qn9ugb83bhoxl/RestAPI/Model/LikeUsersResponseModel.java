/*
 * Wraps a reply holding a result code, a message, a list of LikeUsersResultModel rows, a nested
 * EventInfoModel and token fields, filled by Gson and storable by Realm. For a Parcel,
 * writeToParcel writes resCode, message, eventInfo, token and tokenLevel in that order, and the
 * constructor reads them back in the same order. The result list is left out, so a copy made
 * through a Parcel has it null.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class LikeUsersResponseModel extends RealmObject implements Parcelable {
    @SerializedName("resCode")
    @Expose
    private int resCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("result")
    @Expose
    RealmList<LikeUsersResultModel> result;
    @SerializedName("eventInfo")
    @Expose
    private EventInfoModel eventInfo;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("tokenLevel")
    @Expose
    private String tokenLevel;

    /**
     * Public no-argument constructor that Realm requires and Gson uses.
     */
    public LikeUsersResponseModel() {
    }

    protected LikeUsersResponseModel(Parcel in) {
        this.resCode = in.readInt();
        this.message = in.readString();
        // Passing EventInfoModel's class loader lets the Parcel find that class when it rebuilds
        // the nested object. A null written on the other side reads back as null.
        this.eventInfo = in.readParcelable(EventInfoModel.class.getClassLoader());
        this.token = in.readString();
        this.tokenLevel = in.readString();
    }

    /**
     * Android reads this field to unparcel the object; newArray returns a null-filled array of the
     * requested size.
     */
    public static final Creator<LikeUsersResponseModel> CREATOR = new Creator<LikeUsersResponseModel>() {
        @Override
        public LikeUsersResponseModel createFromParcel(Parcel source) {
            return new LikeUsersResponseModel(source);
        }

        @Override
        public LikeUsersResponseModel[] newArray(int size) {
            return new LikeUsersResponseModel[size];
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

    public RealmList<LikeUsersResultModel> getResult() {
        return result;
    }

    public void setResult(RealmList<LikeUsersResultModel> result) {
        this.result = result;
    }

    public EventInfoModel getEventInfo() {
        return eventInfo;
    }

    public void setEventInfo(EventInfoModel eventInfo) {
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resCode);
        dest.writeString(this.message);
        // Writes the nested object's class name and then its own contents, passing the same flags.
        // This must sit between message and token to match the readParcelable call in the
        // constructor.
        dest.writeParcelable(this.eventInfo, flags);
        dest.writeString(this.token);
        dest.writeString(this.tokenLevel);
    }

    /**
     * Returns 0 because neither this object nor the fields it writes add file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
