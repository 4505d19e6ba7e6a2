/*
 * Collects one location-and-battery reading for a case as strings: identifiers, provider, latitude
 * and longitude, battery level and scale, remarks, and capture date and time. Gson maps each
 * annotated field to its capitalised JSON key. There is no explicit constructor, so every field
 * starts null until a setter fills it.
 */
package com.miberio.acme.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BatteryLocationRequest {
    @Expose
    @SerializedName("LBID")
    private String lBID;
    @Expose
    @SerializedName("CaseID")
    private String caseID;
    @Expose
    @SerializedName("Provider")
    private String provider;
    @Expose
    @SerializedName("Latitude")
    private String latitude;
    @Expose
    @SerializedName("Longitude")
    private String longitude;
    @Expose
    @SerializedName("ExecutiveID")
    private String executiveID;
    @Expose
    @SerializedName("BatteryLevel")
    private String batteryLevel;
    @Expose
    @SerializedName("BatteryScale")
    private String batteryScale;
    @Expose
    @SerializedName("Remarks")
    private String remarks;


    private String batterySts;

    @Expose
    @SerializedName("CaptureDate")
    private String captureDate;

    @Expose
    @SerializedName("CaptureTime")
    private String captureTime;

    /**
     * The accessor uses the upper-case form LBID, matching the JSON key, while the field itself is
     * lBID.
     */
    public String getLBID() {
        return lBID;
    }

    public void setLBID(String lBID) {
        this.lBID = lBID;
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

    /**
     * Level and scale are stored as separate strings, and nothing in this class divides one by the
     * other.
     */
    public String getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(String batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public String getBatteryScale() {
        return batteryScale;
    }

    public void setBatteryScale(String batteryScale) {
        this.batteryScale = batteryScale;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCaptureDate() {
        return captureDate;
    }

    public void setCaptureDate(String captureDate) {
        this.captureDate = captureDate;
    }

    public String getCaptureTime() {
        return captureTime;
    }

    public void setCaptureTime(String captureTime) {
        this.captureTime = captureTime;
    }

    public String getBatterySts() {
        return batterySts;
    }

    public void setBatterySts(String batterySts) {
        this.batterySts = batterySts;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }
}
