/*
 * Shows a summary of case and attendance counts. When online, it asks DataProvider for the case
 * lists of types "2" and "4" and fetches an attendance summary through Retrofit. When offline, it
 * shows only the counts already stored in the local database. Each case-list result comes back
 * through setCaseList, is written to DatabaseHelper, and then updateUI reads the allotted and
 * submitted counts back out. onCreateView must run init before process, because init binds the
 * views and assigns dataProvider, and process uses both.
 */
package com.miberio.acme.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miberio.acme.R;
import com.miberio.acme.dataProvider.DataProvider;
import com.miberio.acme.exceptions.APIErrorHandler;
import com.miberio.acme.generic.IConstant;
import com.miberio.acme.model.AttendanceRequest;
import com.miberio.acme.model.general.APIErrorObj;
import com.miberio.acme.model.request.CaseStatusRequest;
import com.miberio.acme.model.response.CaseListResponse;
import com.miberio.acme.sqllite.DatabaseHelper;
import com.miberio.acme.util.CommomUtil;
import com.miberio.acme.util.PreferencesManager;
import com.miberio.acme.webservice.ApiInterface;
import com.miberio.acme.webservice.HttpRequest;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Dashboard extends Fragment implements DataProvider.DataProviderListener {
    @BindView(R.id.txt_alloted_case)
    TextView txtAllottedCases;
    @BindView(R.id.txt_submit_case)
    TextView txtSubmittedCases;
    @BindView(R.id.txt_new_cases)
    TextView txtNewCases;

    @BindView(R.id.txt_adhoc_cases)
    TextView txtAdhocCases;

    @BindView(R.id.txt_div)
    TextView txtDiv;

    @BindView(R.id.txt_cases)
    TextView txtCases;

    @BindView(R.id.txt_attendance_cases)
    TextView textAttendance;

    @BindView(R.id.txt_reject_cases)
    TextView textReject;

    @BindView(R.id.txt_approve_case)
    TextView textApprove;

    @BindView(R.id.txt_sync_cases)
    TextView txtSyncCases;

    Context mContext;
    DatabaseHelper databaseHelper;
    PreferencesManager mPreferencesManager;
    View dashboardView;
    DataProvider dataProvider;
    String executiveId;
    /**
     * These hold the last attendance response as raw strings, exactly as the server sent them.
     */
    String absentAtt,caseCount,approveCnt,rejectCnt;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dashboardView = inflater.inflate(R.layout.fragment_dashboard, container, false);
        mPreferencesManager = CommomUtil.getPerferencesInstance(mContext);
        // This reads the executive id before init runs, because init reaches getAttendance, which
        // sends this id. If no id is stored, the request goes out with "-1".
        executiveId = mPreferencesManager.getValue(PreferencesManager.PREF_EX_ID, "-1");
        init();
        process();
        return dashboardView;
    }

    private void init() {
        mContext = getActivity();
        // The @BindView fields stay null until this call fills them, so every setTypeface call
        // below depends on it running first.
        ButterKnife.bind(this, dashboardView);
        mPreferencesManager = CommomUtil.getPerferencesInstance(mContext);
        txtSubmittedCases.setTypeface(CommomUtil.getRobotoBold(mContext));
        textAttendance.setTypeface(CommomUtil.getRobotoBold(mContext));
        txtAllottedCases.setTypeface(CommomUtil.getRobotoBold(mContext));
        textApprove.setTypeface(CommomUtil.getRobotoBold(mContext));
        textReject.setTypeface(CommomUtil.getRobotoBold(mContext));
        txtDiv.setTypeface(CommomUtil.getRobotoBold(mContext));
        txtNewCases.setTypeface(CommomUtil.getRobotoBold(mContext));
        txtAdhocCases.setTypeface(CommomUtil.getRobotoBold(mContext));
        txtCases.setTypeface(CommomUtil.getRobotoBold(mContext));
        databaseHelper = DatabaseHelper.getInstance(mContext);
        GetData();
    }

    private void GetData() {
        dataProvider = DataProvider.getInstance(mContext);
        // When offline, no request is made, and the screen shows only what is already in the
        // database.
        if (CommomUtil.isConnectedToInternet(mContext)) {

            // The listener is registered before the requests so that each case-list response
            // reaches setCaseList. Each of the two type requests ends in its own setCaseList call,
            // and each call refreshes the counts.
            dataProvider.setOnDataProviderListener(this);
            dataProvider.GetCaseList("2");
            dataProvider.GetCaseList("4");
            getAttendance();
        } else {

            updateUI();
        }
    }

    private void process() {
        // These are zero placeholders built from format resources. A successful attendance
        // response replaces the four labels it covers.
        txtNewCases.setText(getResources().getString(R.string.txt_new_case, "0"));
        txtAdhocCases.setText(getResources().getString(R.string.txt_adhoc_case, "0"));
        textApprove.setText(getResources().getString(R.string.txt_approve_case, "0"));
        textReject.setText(getResources().getString(R.string.txt_reject_case, "0"));
        textAttendance.setText(getResources().getString(R.string.txt_attendance_case, "0"));
        txtSyncCases.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty request object is sent. dataProvider is already set by GetData inside
                // init, so it is not null by the time the view can be clicked.
                CaseStatusRequest caseStatusRequest = new CaseStatusRequest();
                dataProvider.getCaseStatus(caseStatusRequest);
            }
        });

    }

    public void getAttendance() {

        try {
            AttendanceRequest attendenceReq = new AttendanceRequest(executiveId);
            ApiInterface apiService = HttpRequest.getInstance().create(ApiInterface.class);
            Call<ResponseBody> call = apiService.getAttendance(attendenceReq);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {
                        CommomUtil.dismissProgressDialog();
                        ResponseBody responseBody = response.body();
                        // This reads the whole body as a string and parses it as a JSON object.
                        String Json = responseBody.string();
                        JSONObject jsonObject = new JSONObject(Json);
                        // All five keys are read before status is checked, so even a non-success
                        // reply must contain every key. If any key is missing, getString throws,
                        // the catch below runs, and no label changes.
                        String status = jsonObject.getString("status");
                        absentAtt = jsonObject.getString("absent");
                        caseCount = jsonObject.getString("total_cnt");
                        approveCnt = jsonObject.getString("approve_cnt");
                        rejectCnt = jsonObject.getString("reject_cnt");
                        // Only a status equal to "success", ignoring case, shows the server
                        // counts. Any other status resets the four labels to zero.
                        if (status.equalsIgnoreCase("success")) {

                            textAttendance.setText("Absent(s) : "+absentAtt);
                            txtNewCases.setText("Allocated Case(s) : "+caseCount);
                            textApprove.setText("Approved Case(s) : "+approveCnt);
                            textReject.setText("Rejected Case(s) : "+rejectCnt);

                        } else {

                            textAttendance.setText("Absent(s) : "+"0");
                            txtNewCases.setText("New Case(s) :"+"0");
                            textApprove.setText("Approved Case(s) : "+"0");
                            textReject.setText("Rejected Case(s) : "+"0");
                        }


                    } catch (Exception ex) {

                        // Parsing errors are only printed, and the labels keep their previous
                        // text.
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    // Retrofit reports network failures as IOException. These go to the shared
                    // error handler with NETWORK_ERR, and any other failure is only printed.
                    if (t instanceof IOException) {
                        APIErrorHandler.ConnectionErrorHandler(mContext, new APIErrorObj(IConstant.NETWORK_ERR, t.getMessage()));
                    } else {

                        t.printStackTrace();
                    }
                }


            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * This callback stores the cases and questionnaire from one response. The question list is
     * inserted only while isQuestionAdded reports false, so a second response does not add the
     * questions again.
     */
    @Override
    public void setCaseList(CaseListResponse caseListResponse) {

        databaseHelper.insertCaseList(caseListResponse.getCaseList(), caseListResponse.getQuestionnaire());
        if(!databaseHelper.isQuestionAdded()) {
            databaseHelper.insertQuestionList((ArrayList) caseListResponse.getQuestionList());
        }
        updateUI();
    }

    /**
     * Both numbers come from the database, not from the response. An empty database shows "0" for
     * each.
     */
    private void updateUI() {
        int allottedCaseCount = 0;
        int submittedCaseCount = databaseHelper.getSubmittedCaseCount();
        allottedCaseCount = databaseHelper.getAllottedCaseCount();
        txtAllottedCases.setText(String.valueOf(allottedCaseCount));
        txtSubmittedCases.setText(String.valueOf(submittedCaseCount));
    }

    /**
     * These DataProvider callbacks have no effect here. onSuccess is the only one that does
     * anything, showing the message as a long toast.
     */
    @Override
    public void onSubmintCaseResult(int counter, int size, int caseFlag) {

    }

    @Override
    public void onCaseImageuploaded(boolean isUploaded) {

    }

    @Override
    public void onSubmitResult(boolean success) {

    }

    @Override
    public void onSuccess(String message) {
        CommomUtil.ShowLongToast(mContext, message);

    }

    @Override
    public void onError() {


    }
}
