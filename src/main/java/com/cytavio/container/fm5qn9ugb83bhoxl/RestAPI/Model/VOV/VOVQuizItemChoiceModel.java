/*
 * Models one answer choice of a quiz item, which Gson fills from JSON and Android passes between
 * components as a Parcelable. A Parcel is read by position, so the Parcel constructor and
 * writeToParcel must handle the same six fields in the same order. CREATOR is the hook Android
 * uses to rebuild an instance from a Parcel.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VOV;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VOVQuizItemChoiceModel implements Parcelable {
    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("order")
    @Expose
    private int order;
    @SerializedName("value")
    @Expose
    private String value;
    @SerializedName("isCorrect")
    @Expose
    private boolean isCorrect;
    @SerializedName("choiceCount")
    @Expose
    private int choiceCount;
    @SerializedName("isMyChoice")
    @Expose
    private boolean isMyChoice;

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Each boolean comes back from
     * a single byte, so a written 1 gives true and a written 0 gives false.
     */
    protected VOVQuizItemChoiceModel(Parcel in) {
        _id = in.readString();
        order = in.readInt();
        value = in.readString();
        isCorrect = in.readByte() != 0;
        choiceCount = in.readInt();
        isMyChoice = in.readByte() != 0;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public void setCorrect(boolean correct) {
        isCorrect = correct;
    }

    public int getChoiceCount() {
        return choiceCount;
    }

    public void setChoiceCount(int choiceCount) {
        this.choiceCount = choiceCount;
    }

    public boolean isMyChoice() {
        return isMyChoice;
    }

    public void setMyChoice(boolean myChoice) {
        isMyChoice = myChoice;
    }

    /**
     * Each boolean is stored as one byte, true as 1 and false as 0. Keep this order in step with
     * the constructor, or every later field will be read from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeInt(order);
        dest.writeString(value);
        dest.writeByte((byte) (isCorrect ? 1 : 0));
        dest.writeInt(choiceCount);
        dest.writeByte((byte) (isMyChoice ? 1 : 0));
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by name when it unparcels this class. newArray
     * returns an array of the requested size with every slot null.
     */
    public static final Creator<VOVQuizItemChoiceModel> CREATOR = new Creator<VOVQuizItemChoiceModel>() {
        @Override
        public VOVQuizItemChoiceModel createFromParcel(Parcel in) {
            return new VOVQuizItemChoiceModel(in);
        }

        @Override
        public VOVQuizItemChoiceModel[] newArray(int size) {
            return new VOVQuizItemChoiceModel[size];
        }
    };
}
