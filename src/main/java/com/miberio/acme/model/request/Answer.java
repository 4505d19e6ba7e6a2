/*
 * Holds a question id (a_qid), an answer string (a_answer) and ten chop strings (a_chop1 to
 * a_chop10), each mapped by Gson to its JSON key. It also implements Parcelable so it can pass
 * between Android components. writeToParcel emits the twelve strings in a fixed order, and the
 * Parcel constructor reads them back in that same order. CREATOR is the entry point Android uses
 * to rebuild instances.
 */
package com.miberio.acme.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Answer implements Parcelable {

    @Expose
    @SerializedName("a_qid")
    private String aQid;
    @Expose
    @SerializedName("a_answer")
    private String aAnswer;
    @Expose
    @SerializedName("a_chop1")
    private String aChop1;
    @Expose
    @SerializedName("a_chop2")
    private String aChop2;
    @Expose
    @SerializedName("a_chop3")
    private String aChop3;
    @Expose
    @SerializedName("a_chop4")
    private String aChop4;
    @Expose
    @SerializedName("a_chop5")
    private String aChop5;
    @Expose
    @SerializedName("a_chop6")
    private String aChop6;
    @Expose
    @SerializedName("a_chop7")
    private String aChop7;
    @Expose
    @SerializedName("a_chop8")
    private String aChop8;
    @Expose
    @SerializedName("a_chop9")
    private String aChop9;
    @Expose
    @SerializedName("a_chop10")
    private String aChop10;


    /**
     * Starts every field at the empty string rather than null. Gson drops null fields by default,
     * so a fresh instance still emits all twelve keys, and the parcel carries no nulls unless a
     * setter later stores one.
     */
    public Answer()
    {
        this.aQid = "";
        this.aAnswer = "";
        this.aChop1 = "";
        this.aChop2 = "";
        this.aChop3 = "";
        this.aChop4 = "";
        this.aChop5 = "";
        this.aChop6 = "";
        this.aChop7 = "";
        this.aChop8 = "";
        this.aChop9 = "";
        this.aChop10 = "";
    }


    /**
     * Reads the strings in exactly the order writeToParcel writes them. Inserting or reordering a
     * field on one side without the other shifts every later value into the wrong field.
     */
    protected Answer(Parcel in) {
        aQid = in.readString();
        aAnswer = in.readString();
        aChop1 = in.readString();
        aChop2 = in.readString();
        aChop3 = in.readString();
        aChop4 = in.readString();
        aChop5 = in.readString();
        aChop6 = in.readString();
        aChop7 = in.readString();
        aChop8 = in.readString();
        aChop9 = in.readString();
        aChop10 = in.readString();
    }

    /**
     * Android finds this static field by name when unparcelling; newArray only allocates an empty
     * array of the requested size.
     */
    public static final Creator<Answer> CREATOR = new Creator<Answer>() {
        @Override
        public Answer createFromParcel(Parcel in) {
            return new Answer(in);
        }

        @Override
        public Answer[] newArray(int size) {
            return new Answer[size];
        }
    };

    public String getAQid() {
        return aQid;
    }

    public void setAQid(String aQid) {
        this.aQid = aQid;
    }

    public String getAAnswer() {
        return aAnswer;
    }

    public void setAAnswer(String aAnswer) {
        this.aAnswer = aAnswer;
    }

    public String getAChop1() {
        return aChop1;
    }

    public void setAChop1(String aChop1) {
        this.aChop1 = aChop1;
    }

    public String getAChop2() {
        return aChop2;
    }

    public void setAChop2(String aChop2) {
        this.aChop2 = aChop2;
    }

    public String getAChop3() {
        return aChop3;
    }

    public void setAChop3(String aChop3) {
        this.aChop3 = aChop3;
    }

    public String getAChop4() {
        return aChop4;
    }

    public void setAChop4(String aChop4) {
        this.aChop4 = aChop4;
    }

    public String getAChop5() {
        return aChop5;
    }

    public void setAChop5(String aChop5) {
        this.aChop5 = aChop5;
    }

    public String getAChop6() {
        return aChop6;
    }

    public void setAChop6(String aChop6) {
        this.aChop6 = aChop6;
    }

    public String getAChop7() {
        return aChop7;
    }

    public void setAChop7(String aChop7) {
        this.aChop7 = aChop7;
    }

    public String getAChop8() {
        return aChop8;
    }

    public void setAChop8(String aChop8) {
        this.aChop8 = aChop8;
    }

    public String getAChop9() {
        return aChop9;
    }

    public void setAChop9(String aChop9) {
        this.aChop9 = aChop9;
    }

    public String getAChop10() {
        return aChop10;
    }

    public void setAChop10(String aChop10) {
        this.aChop10 = aChop10;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes aQid first and aChop10 last. A null value is written as a null string and read back
     * as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(aQid);
        dest.writeString(aAnswer);
        dest.writeString(aChop1);
        dest.writeString(aChop2);
        dest.writeString(aChop3);
        dest.writeString(aChop4);
        dest.writeString(aChop5);
        dest.writeString(aChop6);
        dest.writeString(aChop7);
        dest.writeString(aChop8);
        dest.writeString(aChop9);
        dest.writeString(aChop10);
    }
}
