/*
 * Pairs an executive ID with a case ID for Gson to serialise under the keys ExecutiveID and
 * CaseID.
 */
package com.miberio.acme.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RejectCaseRequest {
    @Expose
    @SerializedName("ExecutiveID")
    private String executiveID;
    @Expose
    @SerializedName("CaseID")
    private String caseID;

    /**
     * Executive ID comes first and case ID second. Both are strings, so a swapped call compiles
     * but puts each ID under the other's key.
     */
    public RejectCaseRequest(String executiveID, String caseID) {
        this.executiveID = executiveID;
        this.caseID = caseID;
    }

    public String getExecutiveID() {
        return executiveID;
    }

    public void setExecutiveID(String executiveID) {
        this.executiveID = executiveID;
    }

    public String getCaseID() {
        return caseID;
    }

    public void setCaseID(String caseID) {
        this.caseID = caseID;
    }
}
