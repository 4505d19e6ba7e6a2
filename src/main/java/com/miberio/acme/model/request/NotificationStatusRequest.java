/*
 * Carries a case ID, an executive ID and a status that Gson writes under the upper-case keys
 * CASE_ID, EXECUTIVE_ID and STATUS. The constructor sets all three at once.
 */
package com.miberio.acme.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationStatusRequest {

    @Expose
    @SerializedName("CASE_ID")
    private String CaseId;
    @Expose
    @SerializedName("EXECUTIVE_ID")
    private String executiveID;
    @Expose
    @SerializedName("STATUS")
    private String status;


    /**
     * The parameter order is case ID, executive ID, status. Every argument is a String, so a
     * swapped pair still compiles.
     */
    public NotificationStatusRequest(String mCaseId, String mExecutiveID, String mStatus) {
        this.CaseId = mCaseId;
        this.executiveID = mExecutiveID;
        this.status = mStatus;
    }

    public String getCaseId() {
        return CaseId;
    }

    public void setCaseId(String caseId) {
        CaseId = caseId;
    }

    public String getExecutiveID() {
        return executiveID;
    }

    public void setExecutiveID(String executiveID) {
        this.executiveID = executiveID;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
