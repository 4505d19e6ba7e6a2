/*
 * Gson model for the reply to a case rejection, mapping the JSON keys CaseID, RejectStatus and
 * message to three string fields with plain getters and setters; a key missing from the JSON
 * leaves its field null.
 */
package com.miberio.acme.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RejectCaseResponse {
    @SerializedName("CaseID")
    @Expose
    private String caseID;
    @SerializedName("RejectStatus")
    @Expose
    private String rejectStatus;
    @SerializedName("message")
    @Expose
    private String message;

    public String getCaseID() {
        return caseID;
    }

    public void setCaseID(String caseID) {
        this.caseID = caseID;
    }

    public String getRejectStatus() {
        return rejectStatus;
    }

    public void setRejectStatus(String rejectStatus) {
        this.rejectStatus = rejectStatus;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
