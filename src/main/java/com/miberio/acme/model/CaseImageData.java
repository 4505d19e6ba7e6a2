/*
 * Holds one image attached to a case: two int IDs, a file name, the owning case ID, captured and
 * updated dates, and an upload status. Each is reached through a plain getter and setter with no
 * checks.
 */
package com.miberio.acme.model;

import android.net.Uri;

public class CaseImageData {
    /**
     * CaseImageID and ImageID are separate ints, both 0 until set, and setting one never changes
     * the other.
     */
    private int CaseImageID;
    private int ImageID;
    private String FileName;
    private String CaseID;
    private String CapturedDate;
    private String UpdatedDate;
    /**
     * UploadStatus reads 0 until setUploadStatus is called. Its meaning lives with the code that
     * sets it.
     */
    private int UploadStatus;
    private Uri CaseImageFileUri;

    public int getCaseImageID() {
        return CaseImageID;
    }

    public void setCaseImageID(int caseImageID) {
        CaseImageID = caseImageID;
    }

    public int getImageID() {
        return ImageID;
    }

    public void setImageID(int imageID) {
        ImageID = imageID;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getCaseID() {
        return CaseID;
    }

    public void setCaseID(String caseID) {
        CaseID = caseID;
    }

    public String getCapturedDate() {
        return CapturedDate;
    }

    public void setCapturedDate(String capturedDate) {
        CapturedDate = capturedDate;
    }

    public String getUpdatedDate() {
        return UpdatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        UpdatedDate = updatedDate;
    }

    public int getUploadStatus() {
        return UploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        UploadStatus = uploadStatus;
    }
}
