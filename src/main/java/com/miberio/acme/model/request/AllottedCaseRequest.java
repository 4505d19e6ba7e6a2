/*
 * Carries three strings that Gson writes as a JSON object under the keys ExecutiveID,
 * LastUpdatedOn and type. The constructor fills all three, and the setters let a caller change any
 * of them before serialisation.
 */
package com.miberio.acme.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllottedCaseRequest {
    @Expose
    @SerializedName("ExecutiveID")
    private String executiveID;

    @Expose
    @SerializedName("LastUpdatedOn")
    private String lastUpdatedOn;

    @Expose
    @SerializedName("type")
    private String type;

    /**
     * The arguments go in the order executive ID, last-updated value, type. All three are strings,
     * so swapping two of them still compiles.
     */
    public AllottedCaseRequest(String executiveID,String lastUpdatedOn, String type) {
        this.executiveID=executiveID;
        this.lastUpdatedOn = lastUpdatedOn;
        this.type=type;
    }

    public String getExecutiveID() {
        return executiveID;
    }

    public void setExecutiveID(String executiveID) {
        this.executiveID = executiveID;
    }

    public String getLastUpdatedOn() {
        return lastUpdatedOn;
    }

    public void setLastUpdatedOn(String lastUpdatedOn) {
        this.lastUpdatedOn = lastUpdatedOn;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
