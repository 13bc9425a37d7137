/*
 * Holds one account entry with accountId, accountName and accountProfileImg. Gson reads it from
 * JSON, and Android passes it between components as a Parcelable. The three strings travel in that
 * order, and the Parcel constructor and writeToParcel must both keep it.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VOV;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VOVQuizSResultAliveUserModel implements Parcelable {

    @SerializedName("accountId")
    @Expose
    private String accountId;
    @SerializedName("accountName")
    @Expose
    private String accountName;
    @SerializedName("accountProfileImg")
    @Expose
    private String accountProfileImg;

    /**
     * Reads the three strings back in write order. Swapping two reads would put, for example, the
     * accountName value into accountId.
     */
    protected VOVQuizSResultAliveUserModel(Parcel in) {
        accountId = in.readString();
        accountName = in.readString();
        accountProfileImg = in.readString();
    }

    /**
     * Android rebuilds instances through this public static CREATOR. newArray returns a
     * null-filled array of the given size.
     */
    public static final Creator<VOVQuizSResultAliveUserModel> CREATOR = new Creator<VOVQuizSResultAliveUserModel>() {
        @Override
        public VOVQuizSResultAliveUserModel createFromParcel(Parcel in) {
            return new VOVQuizSResultAliveUserModel(in);
        }

        @Override
        public VOVQuizSResultAliveUserModel[] newArray(int size) {
            return new VOVQuizSResultAliveUserModel[size];
        }
    };

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountProfileImg() {
        return accountProfileImg;
    }

    public void setAccountProfileImg(String accountProfileImg) {
        this.accountProfileImg = accountProfileImg;
    }

    /**
     * Returns 0 because only plain strings are parceled, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null string may be written here; Parcel records it, and readString in the constructor
     * returns null for the same field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountId);
        dest.writeString(accountName);
        dest.writeString(accountProfileImg);
    }
}
