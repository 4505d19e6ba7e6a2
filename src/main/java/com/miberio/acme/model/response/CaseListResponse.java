/*
 * Wraps a case-list reply that Gson parses from the keys shown: a list of CaseList entries, a list
 * of QuestionList entries, three strings and an Integer LastUpdatedOn. As a Parcelable, it writes
 * the two lists with writeTypedList, then the strings, then the Integer. The Parcel constructor
 * reads them back in the same order, using each element type's CREATOR.
 */
package com.miberio.acme.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CaseListResponse implements Parcelable {

    /**
     * Both lists start null, and Gson leaves them null when the key is absent, so callers must
     * null-check before iterating.
     */
    @Expose
    @SerializedName("CaseList")
    private ArrayList<CaseList> caseList = null;
    @Expose
    @SerializedName("QuestionList")
    private ArrayList<QuestionList> questionList = null;
    @Expose
    @SerializedName("Questionnaire")
    private String questionnaire;
    @Expose
    @SerializedName("QnrEnabledFinance")
    private String qnrEnabledFinance;
    @Expose
    @SerializedName("CaseTransferList")
    private String caseTransferList;
    /**
     * Held as an Integer, so a missing key stays null instead of becoming 0. AllottedCaseRequest
     * sends its LastUpdatedOn as a String, so passing this value there needs a conversion.
     */
    @Expose
    @SerializedName("LastUpdatedOn")
    private Integer lastUpdatedOn;

    /**
     * A list written as null by writeTypedList comes back as null from createTypedArrayList, so a
     * response without lists keeps its nulls across a round trip.
     */
    protected CaseListResponse(Parcel in) {
        caseList = in.createTypedArrayList(CaseList.CREATOR);
        questionList = in.createTypedArrayList(QuestionList.CREATOR);
        questionnaire = in.readString();
        qnrEnabledFinance = in.readString();
        caseTransferList = in.readString();
        // readValue pairs with writeValue, which records a type tag, so a null Integer round-trips
        // as null.
        lastUpdatedOn = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<CaseListResponse> CREATOR = new Creator<CaseListResponse>() {
        @Override
        public CaseListResponse createFromParcel(Parcel in) {
            return new CaseListResponse(in);
        }

        @Override
        public CaseListResponse[] newArray(int size) {
            return new CaseListResponse[size];
        }
    };

    public CaseListResponse() {
    }

    public ArrayList<CaseList> getCaseList() {
        return caseList;
    }

    public void setCaseList(ArrayList<CaseList> caseList) {
        this.caseList = caseList;
    }

    /**
     * Returns the List interface while the setter takes an ArrayList, so callers cannot use
     * ArrayList-only methods on the result without a cast.
     */
    public List<QuestionList> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(ArrayList<QuestionList> questionList) {
        this.questionList = questionList;
    }

    public String getQuestionnaire() {
        return questionnaire;
    }

    public void setQuestionnaire(String questionnaire) {
        this.questionnaire = questionnaire;
    }

    public String getQnrEnabledFinance() {
        return qnrEnabledFinance;
    }

    public void setQnrEnabledFinance(String qnrEnabledFinance) {
        this.qnrEnabledFinance = qnrEnabledFinance;
    }

    public String getCaseTransferList() {
        return caseTransferList;
    }

    public void setCaseTransferList(String caseTransferList) {
        this.caseTransferList = caseTransferList;
    }

    public Integer getLastUpdatedOn() {
        return lastUpdatedOn;
    }

    public void setLastUpdatedOn(Integer lastUpdatedOn) {
        this.lastUpdatedOn = lastUpdatedOn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(caseList);
        dest.writeTypedList(questionList);
        dest.writeString(questionnaire);
        dest.writeString(qnrEnabledFinance);
        dest.writeString(caseTransferList);
        dest.writeValue(lastUpdatedOn);
    }
}
