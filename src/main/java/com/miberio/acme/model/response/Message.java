/*
 * One entry of CaseStatusResponse.Message, a case id and its status; each field stays null when
 * its key is missing.
 */
package com.miberio.acme.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Message {
    @Expose
    @SerializedName("CaseID")
    private String caseId;
    @Expose
    @SerializedName("Status")
    private String status;

    public String getCaseId() {
        return caseId;
    }

    public String getStatus() {
        return status;
    }
}
