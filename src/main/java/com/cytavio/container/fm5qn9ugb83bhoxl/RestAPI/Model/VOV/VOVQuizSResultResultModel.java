/*
 * Carries a quiz session's ranking between Android components as a Parcelable after Gson has
 * filled it from the server's JSON. The Parcel constructor and writeToParcel must move the same
 * two fields in the same order, quizType then accounts. CREATOR is the entry point the platform
 * uses to rebuild one instance or an array of them.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VOV;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A quiz session's ranking: the quiz type ("score" or "survival") and the ranked accounts, leader
 * first.
 */
public class VOVQuizSResultResultModel implements Parcelable {
    @SerializedName("quizType")
    @Expose
    private String quizType;
    @SerializedName("accounts")
    @Expose
    private List<VOVQuizSResultAccountModel> accounts;

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; swapping the two reads would
     * misread the stream. A list written as null comes back as null.
     */
    protected VOVQuizSResultResultModel(Parcel in) {
        quizType = in.readString();
        accounts = in.createTypedArrayList(VOVQuizSResultAccountModel.CREATOR);
    }

    public static final Creator<VOVQuizSResultResultModel> CREATOR = new Creator<VOVQuizSResultResultModel>() {
        @Override
        public VOVQuizSResultResultModel createFromParcel(Parcel in) {
            return new VOVQuizSResultResultModel(in);
        }

        @Override
        public VOVQuizSResultResultModel[] newArray(int size) {
            return new VOVQuizSResultResultModel[size];
        }
    };

    public String getQuizType() {
        return quizType;
    }

    public List<VOVQuizSResultAccountModel> getAccounts() {
        return accounts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(quizType);
        dest.writeTypedList(accounts);
    }
}
