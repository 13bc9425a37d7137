/*
 * One account's quiz result (id, name, profile image, rank and score) that Gson fills and Android
 * passes between components as a Parcelable. Its only constructor reads a Parcel. Reading and
 * writing follow one fixed order: three strings, then rank, then score.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VOV;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VOVQuizSResultAccountModel implements Parcelable {
    @SerializedName("accountId")
    @Expose
    private String accountId;
    @SerializedName("accountName")
    @Expose
    private String accountName;
    @SerializedName("accountProfileImg")
    @Expose
    private String accountProfileImg;
    @SerializedName("rank")
    @Expose
    private int rank;
    @SerializedName("score")
    @Expose
    private int score;

    /**
     * Must read fields in the order writeToParcel writes them. Swapping rank and score on one side
     * only would silently exchange the two ints.
     */
    protected VOVQuizSResultAccountModel(Parcel in) {
        accountId = in.readString();
        accountName = in.readString();
        accountProfileImg = in.readString();
        rank = in.readInt();
        score = in.readInt();
    }

    public static final Creator<VOVQuizSResultAccountModel> CREATOR = new Creator<VOVQuizSResultAccountModel>() {
        @Override
        public VOVQuizSResultAccountModel createFromParcel(Parcel in) {
            return new VOVQuizSResultAccountModel(in);
        }

        @Override
        public VOVQuizSResultAccountModel[] newArray(int size) {
            return new VOVQuizSResultAccountModel[size];
        }
    };

    public String getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountProfileImg() {
        return accountProfileImg;
    }

    public int getRank() {
        return rank;
    }

    public int getScore() {
        return score;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountId);
        dest.writeString(accountName);
        dest.writeString(accountProfileImg);
        // Each int takes four bytes in the Parcel; rank comes before score, as the constructor
        // expects.
        dest.writeInt(rank);
        dest.writeInt(score);
    }
}
