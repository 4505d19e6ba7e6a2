/*
 * Holds one battery-and-location capture linked to a case: battery level and scale, coordinates,
 * capture date and time, and remarks. Every field is a String behind a plain getter and setter,
 * with no parsing or checks.
 */
package com.miberio.acme.model;

public class BatLocDataModel {
    private String LBID;
    private String CaptureDate;
    private String BatteryLevel;
    private String BatteryScale;
    private String CaseID;
    /**
     * Coordinates are kept as text, so a caller needing numbers must parse them and handle empty
     * or malformed values itself.
     */
    private String Longitude;
    private String Latitude;
    /**
     * The field and its accessors are spelled CaptudeTime, and any code that reads or writes it by
     * name must use that exact spelling.
     */
    private String CaptudeTime;
    private String Remarks;

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getLBID() {
        return LBID;
    }

    public void setLBID(String lbid) {
        LBID = lbid;
    }

    public String getCaptureDate() {
        return CaptureDate;
    }

    public void setCaptureDate(String captureDate) {
        CaptureDate = captureDate;
    }

    public String getBatteryLevel() {
        return BatteryLevel;
    }

    public void setBatteryLevel(String batteryLevel) {
        BatteryLevel = batteryLevel;
    }

    public String getBatteryScale() {
        return BatteryScale;
    }

    public void setBatteryScale(String batteryScale) {
        BatteryScale = batteryScale;
    }

    public String getCaseID() {
        return CaseID;
    }

    public void setCaseID(String caseID) {
        CaseID = caseID;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getCaptudeTime() {
        return CaptudeTime;
    }

    public void setCaptudeTime(String captudeTime) {
        CaptudeTime = captudeTime;
    }
}
