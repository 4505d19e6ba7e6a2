/*
 * Request body carrying one executive ID as a String. Gson writes it under the JSON key
 * "ExecutiveID", and @Expose keeps it when Gson excludes unannotated fields.
 */
package com.miberio.acme.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttendanceRequest {

    @Expose
    @SerializedName("ExecutiveID")
    private String executiveID;

    public AttendanceRequest(String executiveID) {
        this.executiveID = executiveID;
    }

    public String getExecutiveID() {
        return executiveID;
    }

    public void setExecutiveID(String executiveID) {
        this.executiveID = executiveID;
    }
}
