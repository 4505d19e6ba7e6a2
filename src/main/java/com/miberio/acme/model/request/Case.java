/*
 * One entry of CaseStatusRequest; it can only be written, and Gson sends its two fields as CaseID
 * and Status.
 */
package com.miberio.acme.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Case {
    @Expose
    @SerializedName("CaseID")
    private String caseId;
    @Expose
    @SerializedName("Status")
    private String status;

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
