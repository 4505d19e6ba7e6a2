/*
 * Body of one case submission, carrying the case and executive ids, image count, comment,
 * coordinates, submission date and questionnaire answers, each written by Gson under its annotated
 * name. AdhocTest reads the uploaded JSON by these names (CaseInfoId, CaseComment), so changing an
 * annotation changes what the server and the tests receive. Every value, counts and coordinates
 * included, travels as a string.
 */
package com.miberio.acme.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubmitCaseRequest {
    @Expose
    @SerializedName("CaseID")
    private String caseID;
    /**
     * AdhocTest expects an ad hoc case to be sent with CaseInfoId "0".
     */
    @Expose
    @SerializedName("CaseInfoId")
    private String caseInfoId;
    @Expose
    @SerializedName("ExecutiveID")
    private String executiveID;
    /**
     * A number held as text; the caller formats it before setting.
     */
    @Expose
    @SerializedName("CaseImageCount")
    private String caseImageCount;
    @Expose
    @SerializedName("CaseComment")
    private String caseComment;
    /**
     * Decimal strings such as "18.52", copied unchanged from the stored case in AdhocTest.
     */
    @Expose
    @SerializedName("Latitude")
    private String latitude;
    @Expose
    @SerializedName("Longitude")
    private String longitude;
    @Expose
    @SerializedName("SubmittedDate")
    private String submittedDate;
    /**
     * Its element type is the same as CommomUtil.answerArrayList, which holds the questionnaire
     * answers of the case being verified.
     */
    @Expose
    @SerializedName("Answers")
    private List<Answer> answers;

    public String getCaseID() {
        return caseID;
    }

    public void setCaseID(String caseID) {
        this.caseID = caseID;
    }

    public void setCaseInfoId(String caseInfoId) {
        this.caseInfoId = caseInfoId;
    }

    public void setExecutiveID(String executiveID) {
        this.executiveID = executiveID;
    }

    public void setCaseImageCount(String caseImageCount) {
        this.caseImageCount = caseImageCount;
    }

    public String getCaseComment() {
        return caseComment;
    }

    public void setCaseComment(String caseComment) {
        this.caseComment = caseComment;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getSubmittedDate() {
        return submittedDate;
    }

    public void setSubmittedDate(String submittedDate) {
        this.submittedDate = submittedDate;
    }

    public List<Answer> getAnswers() {
        return answers;
    }

    public void setAnswers(List<Answer> answers) {
        this.answers = answers;
    }
}
