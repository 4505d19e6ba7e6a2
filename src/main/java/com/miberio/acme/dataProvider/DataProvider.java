/*
 * Connects the case-handling screens to a remote REST API through Retrofit and to a local SQLite
 * store through DatabaseHelper. The fetch calls (getCaseStatus, GetCaseList, rejectCase) run only
 * when the device is online, show a progress dialog, and report back through the
 * DataProviderListener, which must be set before any reply arrives. Case submissions, case images
 * and battery/location readings are first written to the local database; the upload methods then
 * send one stored item per call. Each upload callback moves the shared index field and asks the
 * listener, through onSubmintCaseResult, to send the next item, or reports the end of the chain
 * with a flag (1 for cases, 2 for battery/location, -1 for images). The index and caseflag fields
 * are shared by all three upload chains, so two chains running at once on one instance would
 * overwrite each other's counters.
 */
package com.miberio.acme.dataProvider;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.Log;
import android.widget.Toast;

import com.miberio.acme.R;
import com.miberio.acme.exceptions.APIErrorHandler;
import com.miberio.acme.generic.IConstant;
import com.miberio.acme.model.general.APIErrorObj;
import com.miberio.acme.model.request.AllottedCaseRequest;
import com.miberio.acme.model.request.BatteryLocationRequest;
import com.miberio.acme.model.request.Case;
import com.miberio.acme.model.request.CaseImageRequest;
import com.miberio.acme.model.request.CaseStatusRequest;
import com.miberio.acme.model.request.NotificationStatusRequest;
import com.miberio.acme.model.request.RejectCaseRequest;
import com.miberio.acme.model.request.SubmitCaseRequest;
import com.miberio.acme.model.response.CaseList;
import com.miberio.acme.model.response.CaseListResponse;
import com.miberio.acme.model.response.CaseStatusResponse;
import com.miberio.acme.model.response.Message;
import com.miberio.acme.model.response.RejectCaseResponse;
import com.miberio.acme.sqllite.DatabaseHelper;
import com.miberio.acme.util.CaseState;
import com.miberio.acme.util.CommomUtil;
import com.miberio.acme.util.PreferencesManager;
import com.miberio.acme.webservice.ApiInterface;
import com.miberio.acme.webservice.HttpRequest;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DataProvider {

    /**
     * Holds the instance most recently built by getInstance; no method here reads it back.
     */
    private static DataProvider dataProvider;
    /**
     * Receives every result of the network callbacks, which call it directly, so
     * setOnDataProviderListener has to run before any request is started.
     */
    DataProviderListener onDataProviderListener;
    Context mContext;
    PreferencesManager mPreferencesManager;
    DatabaseHelper databaseHelper;
    public CaseListResponse caseListResponse;
    public ArrayList<CaseList> caseListData;
    /**
     * Read from preferences in the constructor; executiveId falls back to "-1" when no id is
     * stored and is stamped on every outgoing request.
     */
    String executiveId, name, mobile;
    /**
     * Gate for the listener call in uploadServerCaseImage: the listener is told only while this is
     * true, and the flag is reset to false once it fires.
     */
    boolean closeFlag = false;
    /**
     * Cursor and mode of the upload chain in progress, written at the start of each upload method
     * and read later inside its asynchronous callback through DataProvider.this, because the
     * method parameters of the same name are not the values that the callback must advance.
     */
    int index, caseflag;
    /**
     * type keeps the case type last passed to GetCaseList so that rejectCase can reload that same
     * list; caseIdImg keeps the case id of the last image stored by uploadCaseImage.
     */
    String type, caseIdImg;

    /**
     * Reads the executive id, name and mobile once, so values saved to preferences later are not
     * seen by this instance, except executiveId, which SendBatteryLocation reads again.
     */
    public DataProvider(Context mContext) {
        this.mContext = mContext;
        this.mPreferencesManager = CommomUtil.getPerferencesInstance(this.mContext);
        executiveId = mPreferencesManager.getValue(PreferencesManager.PREF_EX_ID, "-1");
        name = mPreferencesManager.getValue(PreferencesManager.PREF_EX_NAME, "");
        mobile = mPreferencesManager.getValue(PreferencesManager.PREF_EX_MOBILE, "");
        databaseHelper = DatabaseHelper.getInstance(mContext);
    }

    /**
     * Builds a fresh DataProvider on every call and replaces the static field, so each caller gets
     * its own listener, index and type state instead of a shared one.
     */
    public static DataProvider getInstance(Context mContext) {
        dataProvider = new DataProvider(mContext);

        return dataProvider;
    }

    /**
     * Sends the id and status of every locally stored case to the server, then writes the statuses
     * the server returns back into the local database and reports success to the listener.
     */
    public void getCaseStatus(CaseStatusRequest request) {
        try {
            if (CommomUtil.isConnectedToInternet(mContext)) {
                CommomUtil.showProgressDialog(mContext, mContext.getResources().getString(R.string.txt_progress_loading));
                // CaseState.ALL selects every stored case regardless of its state, so the server
                // is asked about the whole local list.
                final ArrayList<CaseList> caseList = databaseHelper.getCaseList(CaseState.ALL.getcaseState());

                request.setExecutiveId(executiveId);
                List<Case> cases = new ArrayList<Case>();
                for (int i = 0; i < caseList.size(); i++) {
                    Case c = new Case();
                    c.setCaseId(caseList.get(i).getCaseID());
                    c.setStatus(caseList.get(i).getCaseStatus());
                    cases.add(c);
                }
                request.setCases(cases);
                // With no local cases nothing is sent: the dialog is closed and the listener is
                // not called at all.
                if (caseList.size() > 0) {
                    HttpRequest.getInstance()
                            .create(ApiInterface.class)
                            .getCaseStatus(request)
                            .enqueue(new Callback<CaseStatusResponse>() {
                                @Override
                                public void onResponse(Call<CaseStatusResponse> call, Response<CaseStatusResponse> response) {
                                    try {
                                        int statusCode = response.code();
                                        if (statusCode == 200) {
                                            CaseStatusResponse caseStatusResponse = response.body();
                                            List<Message> caseStatus = caseStatusResponse.getMessage();

                                            for (int i = 0; i < caseStatus.size(); i++) {
                                                // A REALLOTTED status from the server is written
                                                // straight away, even for a case id that does not
                                                // appear in the local list.
                                                if (Integer.valueOf(caseStatus.get(i).getStatus()) == CaseState.REALLOTTED.getcaseState()) {
                                                    databaseHelper.updateCaseStatus(Integer.valueOf(caseStatus.get(i).getCaseId()),
                                                            Integer.valueOf(caseStatus.get(i).getStatus()));
                                                } else {
                                                    // Any other status is applied only to a matching
                                                    // local case, and only when the local status is not
                                                    // WAITING and the server status is not ALLOTTED. For
                                                    // example, a local WAITING case keeps its status
                                                    // whatever the server sends, and an ALLOTTED reply
                                                    // never overwrites a local status.
                                                    for (int j = 0; j < caseList.size(); j++) {
                                                        if (caseList.get(j).getCaseID().equals(caseStatus.get(i).getCaseId()) &&
                                                                (Integer.valueOf(caseList.get(j).getCaseStatus()) != CaseState.WAITING.getcaseState() &&
                                                                        Integer.valueOf(caseStatus.get(i).getStatus()) != CaseState.ALLOTTED.getcaseState())) {

                                                            databaseHelper.updateCaseStatus(Integer.valueOf(caseStatus.get(i).getCaseId()),
                                                                    Integer.valueOf(caseStatus.get(i).getStatus()));
                                                            // Stops at the first local case with a matching id,
                                                            // so each server entry updates at most one row.
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                            // The listener hears of success before the dialog
                                            // closes, so a listener that opens its own dialog does
                                            // so while this one is still showing.
                                            onDataProviderListener.onSuccess("All your case status has been successfully updated from Server");
                                            CommomUtil.dismissProgressDialog();
                                        } else if (statusCode == 401 || statusCode == 400) {
                                            CommomUtil.dismissProgressDialog();
                                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                            CommomUtil.ShowLongToast(mContext, jsonObject.getString("description"));
                                            onDataProviderListener.onError();
                                        } else {
                                            CommomUtil.dismissProgressDialog();
                                            onDataProviderListener.onError();
                                            APIErrorHandler.ConnectionErrorHandler(mContext, new APIErrorObj(statusCode, mContext.getResources()
                                                    .getString(R.string.err_server)));
                                        }
                                    } catch (Exception e) {
                                        // Errors from reading the body, such as a bad number in a
                                        // status field or malformed JSON, end up here and are only
                                        // logged.
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(Call<CaseStatusResponse> call, Throwable t) {
                                    CommomUtil.dismissProgressDialog();
                                    onDataProviderListener.onError();
                                    // Transport failures are passed to APIErrorHandler with the
                                    // NETWORK_ERR code and the exception message.
                                    if (t instanceof IOException) {
                                        APIErrorHandler.ConnectionErrorHandler(mContext, new APIErrorObj(IConstant.NETWORK_ERR, t.getMessage()));
                                    } else if (t instanceof SocketTimeoutException) {
                                        t.printStackTrace();
                                        CommomUtil.ShowLongToast(mContext, "Socket Time out. Please try again.");
                                    } else {
                                        t.printStackTrace();
                                    }
                                }
                            });
                } else {
                    CommomUtil.dismissProgressDialog();
                }
            } else {
                // When offline only a toast is shown; the listener is not told.
                CommomUtil.ShowLongToast(mContext, mContext.getResources().getString(R.string.no_internet));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches the cases of the given type allotted to this executive and hands the whole response
     * to the listener through setCaseList.
     */
    public void GetCaseList(final String caseType) {
        // Stored before the request so that rejectCase can later reload the same list.
        type = caseType;
        try {
            // Timestamp in the form "yyyy-MM-dd HH:mm:ss" using the device locale, sent with the
            // request as the request date.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date currentTime = new Date();
            final String caseDate = sdf.format(currentTime);

            if (CommomUtil.isConnectedToInternet(mContext)) {
                CommomUtil.showProgressDialog(mContext, mContext.getResources().getString(R.string.txt_progress_loading));
                AllottedCaseRequest request = new AllottedCaseRequest(executiveId, caseDate, caseType);
                HttpRequest.getInstance()
                        .create(ApiInterface.class).getCaseList(request)
                        .enqueue(new Callback<CaseListResponse>() {
                            @Override
                            public void onResponse(Call<CaseListResponse> call, Response<CaseListResponse> response) {
                                try {
                                    // The dialog is closed first, so it goes away whatever status
                                    // code comes back.
                                    CommomUtil.dismissProgressDialog();
                                    int statusCode = response.code();
                                    if (statusCode == 200) {
                                        // The response and its case list are kept in public fields
                                        // so other code can read them after this callback has run.
                                        caseListResponse = response.body();
                                        caseListData = caseListResponse.getCaseList();
                                        onDataProviderListener.setCaseList(caseListResponse);
                                    } else if (statusCode == 401 || statusCode == 400) {
                                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                        CommomUtil.ShowLongToast(mContext, jsonObject.getString("description"));
                                        onDataProviderListener.onError();
                                    } else {
                                        onDataProviderListener.onError();
                                        APIErrorHandler.ConnectionErrorHandler(mContext, new APIErrorObj(statusCode, mContext.getResources()
                                                .getString(R.string.err_server)));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<CaseListResponse> call, Throwable t) {
                                CommomUtil.dismissProgressDialog();
                                onDataProviderListener.onError();
                                if (t instanceof IOException) {
                                    APIErrorHandler.ConnectionErrorHandler(mContext, new APIErrorObj(IConstant.NETWORK_ERR, t.getMessage()));
                                } else if (t instanceof SocketTimeoutException) {
                                    t.printStackTrace();
                                    CommomUtil.ShowLongToast(mContext, "Socket Time out. Please try again.");
                                } else {
                                    t.printStackTrace();
                                }
                            }
                        });
            } else {
                CommomUtil.ShowLongToast(mContext, mContext.getResources().getString(R.string.no_internet));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks the server to reject one case for this executive; a "Y" reject status reloads the case
     * list with the type last requested, while errors only show a toast or the error handler and
     * never reach the listener.
     */
    public void rejectCase(String caseId) {
        if (CommomUtil.isConnectedToInternet(mContext)) {
            CommomUtil.showProgressDialog(mContext, mContext.getString(R.string.txt_progress_loading));

            RejectCaseRequest rejectCaseRequest = new RejectCaseRequest(executiveId, caseId);
            HttpRequest.getInstance().create(ApiInterface.class).rejectCase(rejectCaseRequest).
                    enqueue(new Callback<RejectCaseResponse>() {
                        @Override
                        public void onResponse(Call<RejectCaseResponse> call, Response<RejectCaseResponse> response) {
                            try {
                                CommomUtil.dismissProgressDialog();
                                int statusCode = response.code();
                                if (statusCode == 200) {
                                    RejectCaseResponse rejectCaseResponse = response.body();
                                    CommomUtil.ShowLongToast(mContext, rejectCaseResponse.getMessage());
                                    // Compared without regard to case, so both "y" and "Y" trigger
                                    // the reload.
                                    if (rejectCaseResponse.getRejectStatus().equalsIgnoreCase("Y")) {
                                        // type holds whatever GetCaseList last stored on this
                                        // instance, so the reload fetches that same list.
                                        GetCaseList(type);
                                    }
                                } else if (statusCode == 401 || statusCode == 400) {
                                    JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                    CommomUtil.ShowLongToast(mContext, jsonObject.getString("description"));
                                } else {
                                    APIErrorHandler.ConnectionErrorHandler(mContext, new APIErrorObj(statusCode, mContext.getResources()
                                            .getString(R.string.err_server)));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<RejectCaseResponse> call, Throwable t) {
                            CommomUtil.dismissProgressDialog();
                            if (t instanceof IOException) {
                                APIErrorHandler.ConnectionErrorHandler(mContext, new APIErrorObj(IConstant.NETWORK_ERR, t.getMessage()));
                            } else {
                                t.printStackTrace();
                            }
                        }
                    });
        } else {
            CommomUtil.ShowLongToast(mContext, mContext.getResources().getString(R.string.no_internet));
        }
    }


    /**
     * Stores a case submission in the local database only; nothing is sent here, and
     * uploadToServerCaseList sends the stored request later.
     */
    public void SubmitCase(String caseId, String caseInfoId, String comment, String lat, String lon, String imageCount) {
        // The submission time is taken now, on the device, not when the upload eventually happens.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date currentTime = new Date();
        String date = sdf.format(currentTime);
        SubmitCaseRequest request = new SubmitCaseRequest();
        request.setCaseID(caseId);
        request.setCaseInfoId(caseInfoId);
        request.setExecutiveID(executiveId);
        request.setCaseImageCount(imageCount);
        request.setCaseComment(comment);
        request.setLatitude(lat);
        request.setLongitude(lon);
        request.setSubmittedDate(date);
        // The answers come from the static list CommomUtil.answerArrayList, so that list must
        // already hold this case's answers when the method is called.
        request.setAnswers(CommomUtil.answerArrayList);
        long submitCase = databaseHelper.submitCaseData(request);
        // A positive value from submitCaseData is treated as a saved row; zero or a negative value
        // shows the error toast.
        if (submitCase > 0) {
            CommomUtil.ShowLongToast(mContext, "Case submitted in offline");
        } else {
            CommomUtil.ShowLongToast(mContext, "Case submitted in error");
        }
    }


    /**
     * Sends one stored case submission as one link of a chain: the caller passes the item's
     * position and the total, and the callback tells the listener which position to send next.
     */
    public void uploadToServerCaseList(SubmitCaseRequest request, int index, final int size, final int caseflag) {

        this.index = index;
        this.caseflag = caseflag;
        HttpRequest.getInstance().create(ApiInterface.class).submitCase(request).
                enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {

                            int statusCode = response.code();
                            if (statusCode == 200) {
                                ResponseBody submitCaseResponse = response.body();
                                JSONObject jsonObject = new JSONObject(submitCaseResponse.string());
                                // The reply is expected to carry AllotID, SubmitStatus,
                                // Reallocated and Message; a missing key makes getString throw,
                                // which lands in the catch below and stops the chain.
                                String allotID = jsonObject.getString("AllotID");
                                String submitStatus = jsonObject.getString("SubmitStatus");
                                String oldAllottedExecutive = jsonObject.getString("Reallocated");
                                String remainingCaseCount = jsonObject.getString("Message");
                                // Reallocated "0" means the case still belongs to this executive,
                                // so the submit status decides what happens next.
                                if (oldAllottedExecutive.equalsIgnoreCase("0")) {

                                    Log.e("reallocate", "if: " + oldAllottedExecutive);
                                    if (submitStatus.equalsIgnoreCase("Y")) {
                                        // On "Y" the case, its image rows and its battery rows for
                                        // this allot id are all updated locally before the chain
                                        // moves on.
                                        databaseHelper.updateCaseStatus(allotID);
                                        databaseHelper.updateCaseImgStatus(allotID);
                                        databaseHelper.updateBatteryStatus(allotID);

                                        // Example: with size 3 and index 1 the index becomes 2,
                                        // which is below 3, so the listener gets (2, 3, caseflag);
                                        // at index 2 it becomes 3, which is not below 3, so the
                                        // listener gets (0, 0, 1) to mark the case chain as
                                        // finished.
                                        DataProvider.this.index++;
                                        if (DataProvider.this.index < size) {
                                            onDataProviderListener.onSubmintCaseResult(DataProvider.this.index, size, DataProvider.this.caseflag);
                                        } else {
                                            onDataProviderListener.onSubmintCaseResult(0, 0, 1);
                                        }

                                    } else if (submitStatus.equalsIgnoreCase("N")) {
                                        // A refused submission still advances the index, so one
                                        // refused case does not halt the rest of the chain.
                                        CommomUtil.ShowLongToast(mContext, "Case not submit");
                                        DataProvider.this.index++;
                                        if (DataProvider.this.index < size) {
                                            onDataProviderListener.onSubmintCaseResult(DataProvider.this.index, size, DataProvider.this.caseflag);
                                        } else {
                                            onDataProviderListener.onSubmintCaseResult(0, 0, 1);
                                        }
                                    } else {
                                        // Any other SubmitStatus ends the chain here: the dialog
                                        // closes and the listener is not called.
                                        CommomUtil.dismissProgressDialog();
                                        APIErrorHandler.ConnectionErrorHandler(mContext, new APIErrorObj(statusCode, mContext.getResources()
                                                .getString(R.string.err_server)));
                                    }

                                } else {
                                    // When the case was handed to another executive, its stored
                                    // images, reallocation row and battery/location rows are
                                    // deleted locally, and the chain moves on to the next case.
                                    CommomUtil.dismissProgressDialog();
                                    databaseHelper.deleteCaseImageUpload(allotID);
                                    databaseHelper.deleteReallocateCase(allotID);
                                    databaseHelper.deleteLocationBatteryCaseId(allotID);
                                    Toast.makeText(mContext, "Case already reallocated to another executive", Toast.LENGTH_SHORT).show();
                                    DataProvider.this.index++;
                                    if (DataProvider.this.index < size) {
                                        onDataProviderListener.onSubmintCaseResult(DataProvider.this.index, size, DataProvider.this.caseflag);
                                    } else {
                                        onDataProviderListener.onSubmintCaseResult(0, 0, 1);
                                    }
                                }
                            } else if (statusCode == 401 || statusCode == 400) {
                                CommomUtil.dismissProgressDialog();
                                JSONObject jsonObjectError = new JSONObject(response.errorBody().string());
                                CommomUtil.ShowLongToast(mContext, jsonObjectError.getString("description"));
                                DataProvider.this.index++;
                            } else {
                                CommomUtil.dismissProgressDialog();
                                APIErrorHandler.ConnectionErrorHandler(mContext, new APIErrorObj(statusCode, mContext.getResources()
                                        .getString(R.string.err_server)));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        CommomUtil.dismissProgressDialog();
                        // Network failures end the chain silently; other failures are only logged.
                        // In neither case is the listener called.
                        if (!(t instanceof IOException)) {
                            t.printStackTrace();
                        }
                    }
                });

    }


    /**
     * Takes a battery and location reading for a case and either sends it at once (remark "App
     * Login") or stores it locally for a later upload chain.
     */
    public void SendBatteryLocation(String remark, String caseId, String lat, String lon, String provider) {

        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver for ACTION_BATTERY_CHANGED returns the last sticky battery
        // broadcast without subscribing to any updates.
        Intent batteryStatus = mContext.registerReceiver(null, ifilter);

        // Level and scale are sent raw, not as a percentage, and each is -1 when the extra is
        // missing from the broadcast.
        int batteryLevel = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int batteryScale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        String level = String.valueOf(batteryLevel);
        String scale = String.valueOf(batteryScale);

        // Date and time are formatted separately because the request carries them in two separate
        // fields.
        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        String captureDate = sdfNow.format(new Date());
        String captureTime = time.format(new Date());

        // Read again here so that an id saved after this instance was built is the one used for
        // the reading.
        executiveId = mPreferencesManager.getValue(PreferencesManager.PREF_EX_ID, "-1");

        Log.e("case location", "latitude: " + lat);
        Log.e("case location", "longitude: " + lon);

        // An exact "0.0" string in either coordinate is taken as no location fix: nothing is
        // stored or sent and the preference flag is cleared. Other forms of zero, such as "0" or
        // "0.00", do not match this check.
        if (lat.equals("0.0") || lon.equals("0.0")) {
            Log.e("case loaction", "else: ");
            mPreferencesManager.setBooleanValue(PreferencesManager.PREF_BATTERY_LOC, false);
        } else {
            Log.e("case loaction", "if: ");
            BatteryLocationRequest request = new BatteryLocationRequest();
            // A new reading is sent with LBID "0" and BatterySts "0".
            request.setLBID("0");
            request.setExecutiveID(executiveId);
            request.setCaseID(caseId);
            request.setRemarks(remark);
            request.setBatteryLevel(level);
            request.setBatteryScale(scale);
            request.setCaptureDate(captureDate);
            request.setCaptureTime(captureTime);
            request.setLatitude(lat);
            request.setLongitude(lon);
            request.setProvider(provider);
            request.setBatterySts("0");

            // The login reading is sent immediately with index, size and flag 0; every other
            // remark is queued in the database and the preference flag is set to true.
            if (request.getRemarks().equals("App Login")) {
                uploadToServerBatterLocation(request, 0, 0, 0);
            } else {
                databaseHelper.insertLocationBattery(request);
                mPreferencesManager.setBooleanValue(PreferencesManager.PREF_BATTERY_LOC, true);
            }

        }

    }

    /**
     * Sends one battery/location reading. For queued readings, the stored rows for its case id are
     * deleted on success and the listener is asked for the next row; for the "App Login" reading
     * only a toast is shown and the preference flag is set.
     */
    public void uploadToServerBatterLocation(final BatteryLocationRequest batteryLocationRequest, int index, final int size, final int caseflag) {

        this.index = index;
        this.caseflag = caseflag;
        // The case id is taken from the request up front so that the callback deletes the rows for
        // the same case that was sent.
        final String mCaseId = batteryLocationRequest.getCaseID();
        HttpRequest.getInstance().create(ApiInterface.class).updateBatteryLocation(batteryLocationRequest).
                enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            int statusCode = response.code();
                            if (statusCode == 200) {
                                ResponseBody submitLocationBatteryResponse = response.body();
                                JSONObject jsonResponseObj = new JSONObject(submitLocationBatteryResponse.string());
                                String CaseID = jsonResponseObj.getString("CaseID");
                                String LocationUploadStatus = jsonResponseObj.getString("LocationUploadStatus");
                                String LBID = jsonResponseObj.getString("LBID");
                                String Message = jsonResponseObj.getString("Message");
                                // The login reading was never queued in the database, so there is
                                // nothing to delete and no chain to continue.
                                if (batteryLocationRequest.getRemarks().equals("App Login")) {
                                    CommomUtil.ShowLongToast(mContext, Message);
                                    mPreferencesManager.setBooleanValue(PreferencesManager.PREF_BATTERY_LOC, true);
                                } else {
                                    databaseHelper.deleteLocationBatteryCaseId(mCaseId);
                                    // The size is read again after the delete, so it counts only
                                    // the rows still pending, and the next pending row now stands
                                    // at the same index. For example, with 3 rows queued and index
                                    // 0, one row is deleted and the size is 2, so the listener
                                    // receives (0, 2, flag).
                                    if (DataProvider.this.index < databaseHelper.getLocationBattery().size()) {
                                        onDataProviderListener.onSubmintCaseResult(DataProvider.this.index, databaseHelper.getLocationBattery().size(), DataProvider.this.caseflag);
                                    } else {
                                        // Flag 2 tells the listener that the battery/location
                                        // chain has finished.
                                        onDataProviderListener.onSubmintCaseResult(0, 0, 2);
                                    }
                                }
                            } else if (statusCode == 401 || statusCode == 400) {
                                CommomUtil.dismissProgressDialog();
                                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                CommomUtil.ShowLongToast(mContext, jsonObject.getString("description"));
                            } else {
                                CommomUtil.dismissProgressDialog();
                                // On a server error the row stays in the database, so the index
                                // moves past it instead. Example: 3 rows and index 0 gives index
                                // 1, and the size is still 3, so the listener gets (1, 3,
                                // caseflag) and the failed row is skipped.
                                DataProvider.this.index++;
                                if (DataProvider.this.index < databaseHelper.getLocationBattery().size()) {
                                    onDataProviderListener.onSubmintCaseResult(DataProvider.this.index, databaseHelper.getLocationBattery().size(), DataProvider.this.caseflag);
                                } else {
                                    onDataProviderListener.onSubmintCaseResult(0, 0, 2);
                                }
                                APIErrorHandler.ConnectionErrorHandler(mContext, new APIErrorObj(statusCode, mContext.getResources().getString(R.string.err_server)));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Failures end the chain without notifying the listener; network errors
                        // are not even logged.
                        CommomUtil.dismissProgressDialog();
                        if (!(t instanceof IOException)) {
                            t.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Stores each image request in the local database without sending anything, and notifies the
     * listener once, after the last insert. With an empty list the listener is not called.
     */
    public void uploadCaseImage(ArrayList<CaseImageRequest> caseImageRequests) {
        for (int i = 0; i < caseImageRequests.size(); i++) {
            databaseHelper.insertCaseImage(caseImageRequests.get(i));
            caseIdImg = caseImageRequests.get(i).getCaseID();
            if (caseImageRequests.size() - 1 == i) {
                onDataProviderListener.onCaseImageuploaded(true);
            }
        }
    }


    /**
     * Uploads every stored image of one case in a single multipart request, then deletes those
     * images locally and asks the listener for the next pending case.
     */
    public void formUploadCaseImage(final int caseId, int index, final int size, final int caseflag) {
        this.index = index;
        this.caseflag = caseflag;
        String imgId = "";
        // The dialog is shown here and closed in both callbacks, whatever the outcome.
        CommomUtil.showProgressDialog(mContext, "");
        final ArrayList<CaseImageRequest> caseImageRequestArrayList = databaseHelper.getCaseIdImageList(caseId);

        final List<MultipartBody.Part> imageParts = new ArrayList<>();
        for (int j = 0; j < caseImageRequestArrayList.size(); j++) {
            File file = new File(caseImageRequestArrayList.get(j).getImage());
            RequestBody imageBody = RequestBody.create(MediaType.parse("image/*"), file);
            // Each file is added under the form field "upfile[]" with its own file name, so the
            // server receives them as one array.
            imageParts.add(MultipartBody.Part.createFormData("upfile[]", file.getName(), imageBody));
        }

        // Lists the image numbers 1 through n for n from 1 to 4; for example, 3 stored images give
        // "1,2,3". Any other count leaves the string empty.
        if (caseImageRequestArrayList.size() == 1) {
            imgId = "1";
        } else if (caseImageRequestArrayList.size() == 2) {
            imgId = "1,2";
        } else if (caseImageRequestArrayList.size() == 3) {
            imgId = "1,2,3";
        } else if (caseImageRequestArrayList.size() == 4) {
            imgId = "1,2,3,4";
        }

        final String caseID = String.valueOf(caseId);
        RequestBody caseIdBody = RequestBody.create(MediaType.parse("text/plain"), caseID);
        // Case info id and capture date come from the first stored image, so the case must have at
        // least one stored image; with none, get(0) throws before any request is made.
        RequestBody caseInfoID = RequestBody.create(MediaType.parse("text/plain"), caseImageRequestArrayList.get(0).getCaseInfoId());
        RequestBody imageIDs = RequestBody.create(MediaType.parse("text/plain"), imgId);
        RequestBody executiveID = RequestBody.create(MediaType.parse("text/plain"), executiveId);
        RequestBody captureDate = RequestBody.create(MediaType.parse("text/plain"), caseImageRequestArrayList.get(0).getCaptureDate());


        HttpRequest.getInstance().create(ApiInterface.class)
                .formUploadImages(imageParts, caseIdBody, caseInfoID, imageIDs, executiveID, captureDate).
                enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        try {
                            CommomUtil.dismissProgressDialog();
                            int statusCode = response.code();
                            if (statusCode == 200) {
                                ResponseBody CaseImageProfileResponse = response.body();
                                Log.d("Code", "case image" + String.valueOf(response.body()));
                                // The body must parse as JSON; otherwise the exception skips the
                                // delete and the listener call, and the chain stops.
                                JSONObject jsonObject = new JSONObject(CaseImageProfileResponse.string());

                                databaseHelper.deleteImagesByCaseId(caseID);

                                // As with the battery chain, the size is re-read after this case's
                                // images are deleted, so it counts only images still pending, and
                                // the next pending one now stands at the same index.
                                if (DataProvider.this.index < databaseHelper.getCaseIdImageList().size()) {
                                    onDataProviderListener.onSubmintCaseResult(DataProvider.this.index, databaseHelper.getCaseIdImageList().size(), DataProvider.this.caseflag);
                                } else {
                                    // Flag -1 tells the listener that the image chain has
                                    // finished.
                                    onDataProviderListener.onSubmintCaseResult(0, 0, -1);
                                }

                            } else {
                                // On a non-200 reply the images stay stored, so the index moves
                                // past them. For example, index 0 of 2 pending cases becomes 1,
                                // and the listener gets (1, 2, caseflag).
                                DataProvider.this.index++;
                                if (DataProvider.this.index < databaseHelper.getCaseIdImageList().size()) {
                                    onDataProviderListener.onSubmintCaseResult(DataProvider.this.index, databaseHelper.getCaseIdImageList().size(), DataProvider.this.caseflag);
                                } else {
                                    onDataProviderListener.onSubmintCaseResult(0, 0, -1);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A failure ends the chain; the listener is not told.
                        CommomUtil.dismissProgressDialog();
                        if (t instanceof IOException) {
                            CommomUtil.dismissProgressDialog();
                        } else if (t instanceof SocketTimeoutException) {
                            t.printStackTrace();
                            CommomUtil.ShowLongToast(mContext, "Socket Time out. Please try again.");
                        } else {
                            t.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Uploads one image as a plain request and, when the server answers "Y", marks that image as
     * uploaded locally using the CaseID and ImageID from the reply.
     */
    public void uploadServerCaseImage(CaseImageRequest caseImageRequest) {
        HttpRequest.getInstance().create(ApiInterface.class)
                .uploadImageCase(caseImageRequest).
                enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            CommomUtil.dismissProgressDialog();
                            int statusCode = response.code();
                            if (statusCode == 200) {
                                ResponseBody CaseImageProfileResponse = response.body();
                                Log.d("Code", "case image" + String.valueOf(response.body()));
                                JSONObject json = new JSONObject(CaseImageProfileResponse.string());
                                String caseID = json.getString("CaseID");
                                String uploadStatus = json.getString("UploadStatus");
                                String message = json.getString("Message");
                                // getInt throws when ImageID is missing or not numeric, so no
                                // local update happens in that case.
                                Integer imageId = json.getInt("ImageID");
                                if (uploadStatus.equalsIgnoreCase("Y")) {
                                    databaseHelper.imgStsUpdate(Integer.valueOf(caseID), imageId);
                                }
                                // Only when closeFlag is set does the listener hear of the upload
                                // and the server message get shown; the flag is cleared first so
                                // this happens once.
                                if (closeFlag) {
                                    closeFlag = false;
                                    onDataProviderListener.onCaseImageuploaded(true);
                                    CommomUtil.ShowLongToast(mContext, message);
                                }

                            } else if (statusCode == 401 || statusCode == 400) {
                                // Unlike the 200 branch, 400 and 401 only show the server's
                                // description and leave the local image state unchanged.
                                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                CommomUtil.ShowLongToast(mContext, jsonObject.getString("description"));
                            } else {
                                APIErrorHandler.ConnectionErrorHandler(mContext, new APIErrorObj(statusCode, mContext.getResources()
                                        .getString(R.string.err_server)));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (t instanceof IOException) {
                            CommomUtil.dismissProgressDialog();
                        } else if (t instanceof SocketTimeoutException) {
                            t.printStackTrace();
                            CommomUtil.ShowLongToast(mContext, "Socket Time out. Please try again.");
                        } else {
                            t.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Reports a notification status to the server. The reply is only parsed; nothing local changes
     * and no listener is called.
     */
    public void notificationStatus(NotificationStatusRequest request) {
        HttpRequest.getInstance().create(ApiInterface.class).notificationStatus(request).
                enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            int statusCode = response.code();
                            if (statusCode == 200) {
                                ResponseBody NotificationResponse = response.body();
                                JSONObject jsonObject = new JSONObject(NotificationResponse.string());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network failures go to the error handler; any other failure is only
                        // logged.
                        if (t instanceof IOException) {
                            APIErrorHandler.ConnectionErrorHandler(mContext, new APIErrorObj(IConstant.NETWORK_ERR, t.getMessage()));
                        } else {
                            t.printStackTrace();
                        }
                    }
                });
    }


    public void setOnDataProviderListener(DataProviderListener onDataProviderListener) {
        this.onDataProviderListener = onDataProviderListener;
    }

    /**
     * Callbacks for the screen that owns this provider. In onSubmintCaseResult, counter and size
     * give the next item to upload, while (0, 0, flag) marks the end of a chain, with flag 1 for
     * cases, 2 for battery/location and -1 for images; otherwise caseFlag echoes the caller's
     * value.
     */
    public interface DataProviderListener {
        void setCaseList(CaseListResponse caseListResponse);

        void onSubmitResult(boolean responce);

        void onSuccess(String sucessMsg);

        void onError();

        void onCaseImageuploaded(boolean load);

        void onSubmintCaseResult(int counter, int size, int caseFlag);
    }


    /**
     * Stores an ad hoc case locally, but only when existingCase is "0" (compared without regard to
     * case); any other value does nothing, and nothing is sent to the server here.
     */
    public void SubmitCaseAdhoc(String existingCase, String caseAllocateId, String caseComment, String lat, String lon, String verificationType, String loanNumber,
                                String applicantName, String product, String pincode) {
        if(existingCase.equalsIgnoreCase("0")) {
            databaseHelper.insertAdhocCase(existingCase, caseAllocateId, caseComment, lon, lat, verificationType, loanNumber, applicantName, product, pincode);
        }
    }
}
