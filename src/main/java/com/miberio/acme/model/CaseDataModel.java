/*
 * Holds one case as plain mutable state: its ID, applicant and loan details, address, two
 * coordinate pairs, verification type, status, comment, dates and an image count. Every accessor
 * only copies a value in or out, so callers decide which fields are filled and when. Apart from
 * the status, every field is a String, so numeric or date handling happens outside this class.
 */
package com.miberio.acme.model;

public class CaseDataModel {
    private String caseID;
    /**
     * Latitude/Longitude and VerifiedLat/VerifiedLong are separate string pairs. Setting one pair
     * never touches the other, so code comparing the two locations must read both.
     */
    private String Latitude;
    private String Longitude;
    private String VerifiedLat;
    private String VerifiedLong;
    private String VerificationType;
    /**
     * caseStatus is the only int field and reads 0 until setCaseStatus is called. What each number
     * means is decided by the callers.
     */
    private int caseStatus;
    private String product;
    private String pincode;
    private String applicantName;
    private String loanNumber;
    private String principle;
    private String address;
    private String landmark;
    private String assetDetails;
    /**
     * loanAmount and principle are strings, so totals or comparisons need the caller to parse them
     * and cope with empty or non-numeric text.
     */
    private String loanAmount;
    private String caseComment;
    /**
     * Submitted and updated dates are free-form strings with no format check. Ordering them
     * correctly depends on every writer using the same layout.
     */
    private String submittedDate;
    private String updatedDate;
    /**
     * imgCnt is text rather than a number and is not derived from any image list here. A caller
     * that adds an image must parse, increment and store it back itself.
     */
    private String imgCnt;

    public String getVerifiedLat() {
        return VerifiedLat;
    }

    public void setVerifiedLat(String verifiedLat) {
        VerifiedLat = verifiedLat;
    }

    public String getVerifiedLong() {
        return VerifiedLong;
    }

    public void setVerifiedLong(String verifiedLong) {
        VerifiedLong = verifiedLong;
    }

    public String getCaseID() {
        return caseID;
    }

    public void setCaseID(String caseID) {
        this.caseID = caseID;
    }

    public String getVerificationType() {
        return VerificationType;
    }

    public void setVerificationType(String verificationType) {
        VerificationType = verificationType;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }




    public int getCaseStatus() {
        return caseStatus;
    }

    /**
     * Stores the int argument into caseStatus only; the caseID string field is left unchanged.
     */
    public void setCaseStatus(int caseID) {
        this.caseStatus = caseID;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public String getLoanNumber() {
        return loanNumber;
    }

    public void setLoanNumber(String loanNumber) {
        this.loanNumber = loanNumber;
    }

    public String getPrinciple() {
        return principle;
    }

    public void setPrinciple(String principle) {
        this.principle = principle;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getAssetDetails() {
        return assetDetails;
    }

    public void setAssetDetails(String assetDetails) {
        this.assetDetails = assetDetails;
    }

    public String getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(String loanAmount) {
        this.loanAmount = loanAmount;
    }

    public String getCaseComment() {
        return caseComment;
    }

    public void setCaseComment(String caseComment) {
        this.caseComment = caseComment;
    }

    public String getSubmittedDate() {
        return submittedDate;
    }

    public void setSubmittedDate(String submittedDate) {
        this.submittedDate = submittedDate;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getImgCnt() {
        return imgCnt;
    }

    public void setImgCnt(String imgCnt) {
        this.imgCnt = imgCnt;
    }
}
