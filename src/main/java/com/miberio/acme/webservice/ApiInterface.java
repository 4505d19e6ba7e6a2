/*
 * Declares the Retrofit endpoints the app posts to: attendance, device validation, battery and
 * location updates, the allotted case list, case status, rejection, push-notification status, case
 * submission and image upload. Retrofit builds an implementation from these annotations, and each
 * method returns a Call that the caller runs synchronously or asynchronously. Request objects are
 * serialized into the body by the converter registered on the Retrofit instance. Calls typed with
 * ResponseBody hand back the raw body for the caller to parse, while the others are parsed into
 * their response classes.
 */
package com.miberio.acme.webservice;

import com.miberio.acme.model.AttendanceRequest;
import com.miberio.acme.model.request.AllottedCaseRequest;
import com.miberio.acme.model.request.BatteryLocationRequest;
import com.miberio.acme.model.request.CaseImageRequest;
import com.miberio.acme.model.request.CaseStatusRequest;
import com.miberio.acme.model.request.ImeiRequest;
import com.miberio.acme.model.request.NotificationStatusRequest;
import com.miberio.acme.model.request.RejectCaseRequest;
import com.miberio.acme.model.request.SubmitCaseRequest;
import com.miberio.acme.model.response.CaseListResponse;
import com.miberio.acme.model.response.CaseStatusResponse;
import com.miberio.acme.model.response.RejectCaseResponse;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiInterface {

    /**
     * A relative path, so it resolves against the Retrofit base URL; the absolute URLs below
     * ignore the base URL but still pass through the client's OkHttp interceptors.
     */
    @POST("attendance.php")
    Call<ResponseBody> getAttendance(@Body AttendanceRequest attendanceRequest);

    @POST("https://203.0.113.10:84/acmecpv/index.php?r=site/validatelogin")
    Call<ResponseBody> validateIMEI(@Body ImeiRequest imeiRequest);

    @POST("https://203.0.113.10:84/acmecpv/index.php?r=site/batterylocation")
    Call<ResponseBody> updateBatteryLocation(@Body BatteryLocationRequest batteryLocationRequest);

    @POST("https://203.0.113.10:84/acmecpv/index.php?r=site/caselist")
    Call<CaseListResponse> getCaseList(@Body AllottedCaseRequest allottedCaseRequest);

    /**
     * Also relative to the base URL, and the reply is parsed into RejectCaseResponse by the
     * converter rather than returned raw.
     */
    @POST("api-reject-case.php")
    Call<RejectCaseResponse> rejectCase(@Body RejectCaseRequest rejectCaseRequest);

    @POST("https://203.0.113.10:84/acmecpv/index.php?r=site/casestatus")
    Call<CaseStatusResponse> getCaseStatus(@Body CaseStatusRequest caseStatusRequest);

    @POST("https://203.0.113.10:84/acmecpv/index.php?r=site/pushnotification")
    Call<ResponseBody> notificationStatus(@Body NotificationStatusRequest notificationStatusRequest);

    @POST("https://203.0.113.10:84/acmecpv/index.php?r=site/submitcase")
    Call<ResponseBody> submitCase(@Body SubmitCaseRequest submitCaseRequest);

    @POST("https://203.0.113.10:84/acmecpv/index.php?r=site/imageupload")
    Call<ResponseBody> uploadImageCase(@Body CaseImageRequest caseImageRequest);

    /**
     * Sent as multipart form data: each entry of the list goes as its own part, while each
     * RequestBody goes as a text part under the quoted field name, so callers pass plain values
     * already wrapped as RequestBody.
     */
    @Multipart
    @POST("https://203.0.113.10:84/acmecpv/index.php?r=site/formdataupload")
    Call<ResponseBody> formUploadImages(@Part List<MultipartBody.Part> caseImageRequest,
                                            @Part("AllotID") RequestBody allotID,
                                            @Part("CaseInfoId") RequestBody caseInfoId,
                                            @Part("ImageID") RequestBody imageID,
                                            @Part("executiveID") RequestBody executiveId,
                                            @Part("CaptureDate") RequestBody captureDate
                                    );

}
