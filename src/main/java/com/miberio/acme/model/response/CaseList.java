/*
 * Represents one case entry as strings: identifiers, principle and verification type, loan and
 * applicant data, asset make and model, address with pincode and landmark, coordinates, image
 * counts, submitted coordinates and two date-time values. Gson fills the annotated fields from the
 * keys named in @SerializedName. The class also implements Parcelable so a case can pass between
 * Android components, and CaseListResponse parcels whole lists of cases through CREATOR.
 */
package com.miberio.acme.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CaseList implements Parcelable {
    @Expose
    @SerializedName("CaseID")
    private String caseID;
    @Expose
    @SerializedName("CaseInfoID")
    private String CaseInfoID;
    @Expose
    @SerializedName("Principle")
    private String principle;
    @Expose
    @SerializedName("VerificationType")
    private String verificationType;
    @Expose
    @SerializedName("LoanNumber")
    private String loanNumber;
    @Expose
    @SerializedName("ApplicantName")
    private String applicantName;
    @Expose
    @SerializedName("LoanAmount")
    private String loanAmount;
    @Expose
    @SerializedName("CaseComment")
    private String caseComment;
    @Expose
    @SerializedName("Product")
    private String product;
    @Expose
    @SerializedName("AssetMake")
    private String assetMake;
    @Expose
    @SerializedName("AssetModel")
    private String assetModel;
    @Expose
    @SerializedName("Address")
    private String address;
    @Expose
    @SerializedName("Pincode")
    private String pincode;
    @Expose
    @SerializedName("CaseStatus")
    private String caseStatus;
    @Expose
    @SerializedName("Landmark")
    private String landmark;
    @Expose
    @SerializedName("Latitude")
    private String latitude;
    @Expose
    @SerializedName("Longitude")
    private String longitude;


    /**
     * Both image counts arrive as strings, so any arithmetic on them needs parsing. A missing key
     * leaves them null.
     */
    @Expose
    @SerializedName("ImageCount")
    private String ImageCount;


    @Expose
    @SerializedName("CaseImageCount")
    private String CaseImageCount;


    @Expose
    @SerializedName("Submitted_lat")
    private String submitted_lat;

    @Expose
    @SerializedName("Submitted_lng")
    private String submitted_lng;

    @Expose
    @SerializedName("InitiatedDateTime")
    private String InitiatedDateTime;


    @Expose
    @SerializedName("allocate_date_time")
    private String allocate_date_time;

    private String OfflineImageCount;

    /**
     * Reads twenty-three strings. The sequence follows writeToParcel rather than the order the
     * fields are declared, so InitiatedDateTime, allocate_date_time and the two image counts come
     * straight after the two IDs. A new field needs its read inserted here at the same position as
     * its write.
     */
    protected CaseList(Parcel in) {
        caseID = in.readString();
        CaseInfoID = in.readString();
        InitiatedDateTime=in.readString();
        allocate_date_time=in.readString();
        ImageCount=in.readString();
        CaseImageCount=in.readString();
        principle = in.readString();
        verificationType = in.readString();
        loanNumber = in.readString();
        applicantName = in.readString();
        loanAmount = in.readString();
        caseComment = in.readString();
        product = in.readString();
        assetMake = in.readString();
        assetModel = in.readString();
        address = in.readString();
        pincode = in.readString();
        caseStatus = in.readString();
        landmark = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        submitted_lat = in.readString();
        submitted_lng = in.readString();
    }

    /**
     * CaseListResponse passes this creator to createTypedArrayList, so it rebuilds every case in a
     * parcelled list.
     */
    public static final Creator<CaseList> CREATOR = new Creator<CaseList>() {
        @Override
        public CaseList createFromParcel(Parcel in) {
            return new CaseList(in);
        }

        @Override
        public CaseList[] newArray(int size) {
            return new CaseList[size];
        }
    };

    /**
     * Lets callers and Gson create an empty case alongside the Parcel constructor. Every field
     * stays null until Gson or a setter fills it.
     */
    public CaseList()
    {

    }


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor
        dest.writeString(caseID);
        // For example, a case with caseID "C1" and CaseInfoID "I1" writes "C1", then "I1", then
        // InitiatedDateTime and allocate_date_time, and the constructor assigns them back in that
        // same sequence.
        dest.writeString(CaseInfoID);
        dest.writeString(InitiatedDateTime);
        dest.writeString(allocate_date_time);
        dest.writeString(ImageCount);
        dest.writeString(CaseImageCount);
        dest.writeString(principle);
        dest.writeString(verificationType);
        dest.writeString(loanNumber);
        dest.writeString(applicantName);
        dest.writeString(loanAmount);
        dest.writeString(caseComment);
        dest.writeString(product);
        dest.writeString(assetMake);
        dest.writeString(assetModel);
        dest.writeString(address);
        dest.writeString(pincode);
        dest.writeString(caseStatus);
        dest.writeString(landmark);
        dest.writeString(latitude);
        dest.writeString(longitude);
        // The submitted coordinates are the last two values written, so a field appended after
        // them must also be read last.
        dest.writeString(submitted_lat);
        dest.writeString(submitted_lng);
    }

    public String getCaseID() {
        return caseID;
    }

    public void setCaseID(String caseID) {
        this.caseID = caseID;
    }

    public String getCaseInfoID() {
        return CaseInfoID;
    }

    public void setCaseInfoID(String caseInfoID) {
        CaseInfoID = caseInfoID;
    }

    public String getPrinciple() {
        return principle;
    }

    public void setPrinciple(String principle) {
        this.principle = principle;
    }

    public String getVerificationType() {
        return verificationType;
    }

    public void setVerificationType(String verificationType) {
        this.verificationType = verificationType;
    }

    public String getLoanNumber() {
        return loanNumber;
    }

    public void setLoanNumber(String loanNumber) {
        this.loanNumber = loanNumber;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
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

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getAssetMake() {
        return assetMake;
    }

    public void setAssetMake(String assetMake) {
        this.assetMake = assetMake;
    }

    public String getAssetModel() {
        return assetModel;
    }

    public void setAssetModel(String assetModel) {
        this.assetModel = assetModel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getCaseStatus() {
        return caseStatus;
    }

    public void setCaseStatus(String caseStatus) {
        this.caseStatus = caseStatus;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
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

    /**
     * Returns null for a case parsed from JSON without ImageCount, or for one built with the
     * no-argument constructor.
     */
    public String getImageCount() {
        return ImageCount;
    }

    public void setImageCount(String imageCount) {
        ImageCount = imageCount;
    }

    public String getCaseImageCount() {
        return CaseImageCount;
    }

    public void setCaseImageCount(String caseImageCount) {
        CaseImageCount = caseImageCount;
    }

    /**
     * The submitted coordinates are kept apart from latitude and longitude and come from the
     * Submitted_lat and Submitted_lng keys.
     */
    public String getSubmitted_lat() {
        return submitted_lat;
    }

    public void setSubmitted_lat(String submitted_lat) {
        this.submitted_lat = submitted_lat;
    }

    public String getSubmitted_lng() {
        return submitted_lng;
    }

    public void setSubmitted_lng(String submitted_lng) {
        this.submitted_lng = submitted_lng;
    }

    public String getInitiatedDateTime() {
        return InitiatedDateTime;
    }

    public void setInitiatedDateTime(String initiatedDateTime) {
        InitiatedDateTime = initiatedDateTime;
    }

    /**
     * The accessor names keep the field's underscores, mirroring the JSON key allocate_date_time.
     */
    public String getAllocate_date_time() {
        return allocate_date_time;
    }

    public void setAllocate_date_time(String allocate_date_time) {
        this.allocate_date_time = allocate_date_time;
    }
}
