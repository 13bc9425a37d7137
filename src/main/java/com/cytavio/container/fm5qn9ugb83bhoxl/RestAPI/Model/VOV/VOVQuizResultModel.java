/*
 * Holds one quiz item that Gson reads from JSON and that passes between Android components as a
 * Parcelable. Gson fills the fields by their serialized keys. writeToParcel and the Parcel
 * constructor copy the fields in one fixed order, and CREATOR calls that constructor when Android
 * rebuilds the object. The choice list is not written to the parcel or read from it, so an object
 * rebuilt from a Parcel has choiceModels null, while an object built by Gson keeps the list.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VOV;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;

/**
 * Quiz state for one item. It is similar to VOVQuizItemResultResultModel, but its field types and
 * parcel order differ, so the two cannot be read from each other's parcels.
 */
public class VOVQuizResultModel implements Parcelable {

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
     * A missing "order" key leaves 0, because no constructor sets a default for Gson to keep.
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
    /**
     * Held as a String, not a boolean, and parcelled with writeString/readString. Callers get the
     * raw JSON text or null.
     */
    @SerializedName("isCompleted")
    @Expose
    private String isCompleted;
    /**
     * Filled from the JSON key "choice".
     */
    @SerializedName("choice")
    @Expose
    private RealmList<VOVQuizChoiceModel> choiceModels;
    /**
     * score and myScore come from separate JSON keys, and nothing here derives one from the other.
     */
    @SerializedName("score")
    @Expose
    private int score;
    @SerializedName("myScore")
    @Expose
    private int myScore;
    /**
     * A missing key leaves false. In the parcel this is the last value, written as a single byte.
     */
    @SerializedName("isAlive")
    @Expose
    private boolean isAlive;

    /**
     * Read order must match writeToParcel: _id, eventId, sessionId, quizType, order, createDt,
     * question, isCompleted, score, myScore, isAlive. Here myScore comes before the isAlive byte.
     */
    protected VOVQuizResultModel(Parcel in) {
        _id = in.readString();
        eventId = in.readString();
        sessionId = in.readString();
        quizType = in.readString();
        order = in.readInt();
        createDt = in.readString();
        question = in.readString();
        // isCompleted is read as a string, so a null written by writeString comes back as null,
        // not as false.
        isCompleted = in.readString();
        score = in.readInt();
        // score and myScore are both ints read back to back. Swapping these two reads without
        // swapping the writes would exchange the values with no error, since the types match.
        myScore = in.readInt();
        // Any nonzero byte reads back as true.
        isAlive = in.readByte() != 0;
    }

    /**
     * Android looks this field up by name to rebuild the object, so it must stay public static
     * final CREATOR.
     */
    public static final Creator<VOVQuizResultModel> CREATOR = new Creator<VOVQuizResultModel>() {
        @Override
        public VOVQuizResultModel createFromParcel(Parcel in) {
            return new VOVQuizResultModel(in);
        }

        @Override
        public VOVQuizResultModel[] newArray(int size) {
            // Every slot of the new array starts as null.
            return new VOVQuizResultModel[size];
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

    public String getIsCompleted() {
        return isCompleted;
    }

    public void setIsCompleted(String isCompleted) {
        this.isCompleted = isCompleted;
    }

    public RealmList<VOVQuizChoiceModel> getChoiceModels() {
        return choiceModels;
    }

    public void setChoiceModels(RealmList<VOVQuizChoiceModel> choiceModels) {
        this.choiceModels = choiceModels;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getMyScore() {
        return myScore;
    }

    public void setMyScore(int myScore) {
        this.myScore = myScore;
    }

    public boolean isAlive() {
        return isAlive;
    }

    public void setAlive(boolean alive) {
        isAlive = alive;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirror of the Parcel constructor. Change both together.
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
        // A null isCompleted can be written here, and readString returns null for it.
        dest.writeString(isCompleted);
        dest.writeInt(score);
        dest.writeInt(myScore);
        // true is written as byte 1 and false as 0, and the read side treats any nonzero byte as
        // true.
        dest.writeByte((byte) (isAlive ? 1 : 0));
    }
}
