/*
 * Holds one executive's name, numeric ID and mobile number behind plain getters and setters.
 * ExecutiveID is an int here, while AttendanceRequest carries it as a String.
 */
package com.miberio.acme.model;

public class ExecutiveDataModel {
    private String ExecutiveName;
    private int ExecutiveID;
    private String Mobile;

    public String getExecutiveName() {
        return ExecutiveName;
    }

    public void setExecutiveName(String executiveName) {
        ExecutiveName = executiveName;
    }

    public int getExecutiveID() {
        return ExecutiveID;
    }

    public void setExecutiveID(int executiveID) {
        ExecutiveID = executiveID;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }
}
