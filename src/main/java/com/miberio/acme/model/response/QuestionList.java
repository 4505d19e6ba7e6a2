/*
 * Holds one question record as parsed from JSON by Gson: an id, question text, a type, ten option
 * slots, a sort order and a status, all kept as strings. The same fields can also travel between
 * Android components inside a Parcel. writeToParcel writes them in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Getters and setters
 * give plain access with no checks, so any field may be null.
 */
package com.miberio.acme.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuestionList implements Parcelable {
    @SerializedName("q_id")
    @Expose
    private String qId;
    @SerializedName("q_qtext")
    @Expose
    private String qQtext;
    @SerializedName("q_type")
    @Expose
    private String qType;
    /**
     * Options are fixed keys q_op1 to q_op10 rather than a list, so this model holds at most ten
     * options per question.
     */
    @SerializedName("q_op1")
    @Expose
    private String qOp1;
    @SerializedName("q_op2")
    @Expose
    private String qOp2;
    @SerializedName("q_op3")
    @Expose
    private String qOp3;
    @SerializedName("q_op4")
    @Expose
    private String qOp4;
    @SerializedName("q_op5")
    @Expose
    private String qOp5;
    @SerializedName("q_op6")
    @Expose
    private String qOp6;
    @SerializedName("q_op7")
    @Expose
    private String qOp7;
    @SerializedName("q_op8")
    @Expose
    private String qOp8;
    @SerializedName("q_op9")
    @Expose
    private String qOp9;
    @SerializedName("q_op10")
    @Expose
    private String qOp10;
    @SerializedName("q_sortorder")
    @Expose
    private String qSortorder;
    @SerializedName("q_status")
    @Expose
    private String qStatus;
    /**
     * Android looks up this exact public static field by name to rebuild instances.
     * createFromParcel hands off to the Parcel constructor, and newArray returns an array of the
     * given length filled with null.
     */
    public static final Creator<QuestionList> CREATOR = new Creator<QuestionList>() {
        @Override
        public QuestionList createFromParcel(Parcel parcel) {
            return new QuestionList(parcel);
        }

        @Override
        public QuestionList[] newArray(int i) {
            return new QuestionList[i];
        }
    };

    /**
     * No-argument constructor for Gson and for callers that fill the fields through setters.
     */
    public QuestionList()
    {

    }

    /**
     * Reads the fifteen strings in exactly the order writeToParcel writes them. Adding, removing
     * or reordering a field in one method without the other shifts every later value into the
     * wrong field.
     */
    public QuestionList(Parcel in) {
        qId = in.readString();
        qQtext = in.readString();
        qType = in.readString();
        qOp1 = in.readString();
        qOp2 = in.readString();
        qOp3 = in.readString();
        qOp4 = in.readString();
        qOp5 = in.readString();
        qOp6 = in.readString();
        qOp7 = in.readString();
        qOp8 = in.readString();
        qOp9 = in.readString();
        qOp10 = in.readString();
        qSortorder = in.readString();
        qStatus = in.readString();
    }

    public String getQId() {
        return qId;
    }

    public void setQId(String qId) {
        this.qId = qId;
    }

    public String getQQtext() {
        return qQtext;
    }

    public void setQQtext(String qQtext) {
        this.qQtext = qQtext;
    }

    public String getQType() {
        return qType;
    }

    public void setQType(String qType) {
        this.qType = qType;
    }
    public String getQOp1() {
        return qOp1;
    }

    public void setQOp1(String qOp1) {
        this.qOp1 = qOp1;
    }

    public String getQOp2() {
        return qOp2;
    }

    public void setQOp2(String qOp2) {
        this.qOp2 = qOp2;
    }

    public String getQOp3() {
        return qOp3;
    }

    public void setQOp3(String qOp3) {
        this.qOp3 = qOp3;
    }

    public String getQOp4() {
        return qOp4;
    }

    public void setQOp4(String qOp4) {
        this.qOp4 = qOp4;
    }

    public String getQOp5() {
        return qOp5;
    }

    public void setQOp5(String qOp5) {
        this.qOp5 = qOp5;
    }

    public String getQOp6() {
        return qOp6;
    }

    public void setQOp6(String qOp6) {
        this.qOp6 = qOp6;
    }

    public String getQOp7() {
        return qOp7;
    }

    public void setQOp7(String qOp7) {
        this.qOp7 = qOp7;
    }

    public String getQOp8() {
        return qOp8;
    }

    public void setQOp8(String qOp8) {
        this.qOp8 = qOp8;
    }

    public String getQOp9() {
        return qOp9;
    }

    public void setQOp9(String qOp9) {
        this.qOp9 = qOp9;
    }

    public String getQOp10() {
        return qOp10;
    }

    public void setQOp10(String qOp10) {
        this.qOp10 = qOp10;
    }
    public String getQSortorder() {
        return qSortorder;
    }

    public void setQSortorder(String qSortorder) {
        this.qSortorder = qSortorder;
    }
    public String getQStatus() {
        return qStatus;
    }

    public void setQStatus(String qStatus) {
        this.qStatus = qStatus;
    }

    /**
     * Writes each field with writeString, which also accepts null, so values absent from the JSON
     * come back as null after the round trip. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(qId);
        parcel.writeString(qQtext);
        parcel.writeString(qType);
        parcel.writeString(qOp1);
        parcel.writeString(qOp2);
        parcel.writeString(qOp3);
        parcel.writeString(qOp4);
        parcel.writeString(qOp5);
        parcel.writeString(qOp6);
        parcel.writeString(qOp7);
        parcel.writeString(qOp8);
        parcel.writeString(qOp9);
        parcel.writeString(qOp10);
        parcel.writeString(qSortorder);
        parcel.writeString(qStatus);
    }

    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
