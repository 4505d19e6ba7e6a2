/*
 * Describes one image for a case: the image string itself, its name, ID and capture date, and the
 * executive, case and case-info identifiers. Each field is mapped by Gson to a JSON key, and all
 * start null until set.
 */
package com.miberio.acme.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CaseImageRequest
{
    /**
     * This key is spelled executiveID in lower camel case, while the other request classes here
     * use ExecutiveID. JSON keys are case-sensitive, so the two spellings are different keys.
     */
    @Expose
    @SerializedName("executiveID")
    private String executiveID;
    @Expose
    @SerializedName("CaseID")
    private String caseID;
    @Expose
    @SerializedName("Image")
    private String image;
    @Expose
    @SerializedName("ImageName")
    private String imageName;
    @Expose
    @SerializedName("CaptureDate")
    private String captureDate;
    @Expose
    @SerializedName("ImageID")
    private String imageID;


    @Expose
    @SerializedName("CaseInfoId")
    private String CaseInfoId;

    public String getImageSts() {
        return imageSts;
    }

    public void setImageSts(String imageSts) {
        this.imageSts = imageSts;
    }

    public String imageSts;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getExecutiveID() {
        return executiveID;
    }

    public void setExecutiveID(String executiveID) {
        this.executiveID = executiveID;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getCaseID() {
        return caseID;
    }

    public void setCaseID(String caseID) {
        this.caseID = caseID;
    }

    public String getCaptureDate() {
        return captureDate;
    }

    public void setCaptureDate(String captureDate) {
        this.captureDate = captureDate;
    }

    public String getImageID() {
        return imageID;
    }

    public void setImageID(String imageID) {
        this.imageID = imageID;
    }

    public String getCaseInfoId() {
        return CaseInfoId;
    }

    /**
     * The parameter differs from the field CaseInfoId only by case, so the assignment reaches the
     * field without needing this.
     */
    public void setCaseInfoId(String caseInfoId) {
        CaseInfoId = caseInfoId;
    }
}
