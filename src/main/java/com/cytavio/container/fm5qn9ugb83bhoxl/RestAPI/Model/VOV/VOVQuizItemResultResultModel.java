/*
 * Models one quiz item returned by the server. It holds identifiers (_id, eventId, sessionId), the
 * question, quizType and order, its choices, and the score and status flags. Gson fills every
 * field from its @SerializedName key, and the JSON array under choice becomes choiceList. The
 * Parcel round trip covers the scalar fields in one fixed sequence that the constructor and
 * writeToParcel share.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VOV;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;

public class VOVQuizItemResultResultModel implements Parcelable {
    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("eventId")
    @Expose
    private String eventId;
    @SerializedName("sessionId")
    @Expose
    private String sessionId;
    @SerializedName("quizType")
    @Expose
    private String quizType;
    /**
     * Position of the item as an int; Gson leaves it at 0 when the key is absent.
     */
    @SerializedName("order")
    @Expose
    private int order;
    @SerializedName("createDt")
    @Expose
    private String createDt;
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("isCompleted")
    @Expose
    private boolean isCompleted;
    /**
     * The field name differs from its JSON key: the key is choice and the field is choiceList. It
     * is declared as a Realm RealmList, so Gson has to construct that list type when it reads the
     * choice array.
     */
    @SerializedName("choice")
    @Expose
    private RealmList<VOVQuizItemChoiceModel> choiceList;
    @SerializedName("score")
    @Expose
    private int score;
    @SerializedName("isCorrectAnswer")
    @Expose
    private boolean isCorrectAnswer;
    @SerializedName("isAlive")
    @Expose
    private boolean isAlive;
    @SerializedName("myScore")
    @Expose
    private int myScore;

    /**
     * Reads in the same sequence writeToParcel writes: four strings, an int, two strings, a flag
     * byte, an int, two flag bytes, then an int. Each flag byte is turned back into a boolean by
     * testing for nonzero.
     */
    protected VOVQuizItemResultResultModel(Parcel in) {
        _id = in.readString();
        eventId = in.readString();
        sessionId = in.readString();
        quizType = in.readString();
        order = in.readInt();
        createDt = in.readString();
        question = in.readString();
        isCompleted = in.readByte() != 0;
        score = in.readInt();
        isCorrectAnswer = in.readByte() != 0;
        isAlive = in.readByte() != 0;
        myScore = in.readInt();
    }

    /**
     * Android finds this public static CREATOR by name to rebuild instances. newArray returns a
     * null-filled array of the given size.
     */
    public static final Creator<VOVQuizItemResultResultModel> CREATOR = new Creator<VOVQuizItemResultResultModel>() {
        @Override
        public VOVQuizItemResultResultModel createFromParcel(Parcel in) {
            return new VOVQuizItemResultResultModel(in);
        }

        @Override
        public VOVQuizItemResultResultModel[] newArray(int size) {
            return new VOVQuizItemResultResultModel[size];
        }
    };

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getQuizType() {
        return quizType;
    }

    public void setQuizType(String quizType) {
        this.quizType = quizType;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getCreateDt() {
        return createDt;
    }

    public void setCreateDt(String createDt) {
        this.createDt = createDt;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }

    public RealmList<VOVQuizItemChoiceModel> getChoiceList() {
        return choiceList;
    }

    public void setChoiceList(RealmList<VOVQuizItemChoiceModel> choiceList) {
        this.choiceList = choiceList;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public boolean isCorrectAnswer() {
        return isCorrectAnswer;
    }

    public void setCorrectAnswer(boolean correctAnswer) {
        isCorrectAnswer = correctAnswer;
    }

    public boolean isAlive() {
        return isAlive;
    }

    public void setAlive(boolean alive) {
        isAlive = alive;
    }

    public int getMyScore() {
        return myScore;
    }

    public void setMyScore(int myScore) {
        this.myScore = myScore;
    }

    /**
     * Defines the Parcel layout that the constructor reads back. A new field must go at the same
     * position in both places, or every later read shifts. For example, if a string were written
     * before order here but not read in the constructor, order would be read from that string's
     * bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(eventId);
        dest.writeString(sessionId);
        dest.writeString(quizType);
        dest.writeInt(order);
        dest.writeString(createDt);
        dest.writeString(question);
        // true is written as 1 and false as 0, and the constructor maps any nonzero byte to true.
        dest.writeByte((byte) (isCompleted ? 1 : 0));
        dest.writeInt(score);
        dest.writeByte((byte) (isCorrectAnswer ? 1 : 0));
        dest.writeByte((byte) (isAlive ? 1 : 0));
        dest.writeInt(myScore);
    }

    /**
     * Returns 0 because none of the parceled fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
