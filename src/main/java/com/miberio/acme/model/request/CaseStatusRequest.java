/*
 * Request body that lists an executive's cases with their statuses; Gson writes the fields as
 * ExecutiveID and Cases, each entry a Case.
 */
package com.miberio.acme.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CaseStatusRequest {
    @Expose
    @SerializedName("ExecutiveID")
    private String executiveId;
    @Expose
    @SerializedName("Cases")
    private List<Case> cases;

    public void setExecutiveId(String executiveId) {
        this.executiveId = executiveId;
    }

    public void setCases(List<Case> cases) {
        this.cases = cases;
    }
}
