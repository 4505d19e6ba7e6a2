/*
 * Fragment listing cases in the allotted state. onCreateView inflates the layout, and init binds
 * the views and reads the executive id. init then either requests the case list through the shared
 * DataProvider, when the reload preference is set, or draws straight from the local database.
 * Server results arrive in setCaseList, which writes them to the database on a background task and
 * then calls updateUI, so the list is always drawn from database rows. Pull-to-refresh and the
 * refresh button both go through GetData.
 */
package com.miberio.acme.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miberio.acme.R;
import com.miberio.acme.activity.CaseVerificationActivity;
import com.miberio.acme.adapter.CaseListAdapter;
import com.miberio.acme.dataProvider.DataProvider;
import com.miberio.acme.model.response.CaseList;
import com.miberio.acme.model.response.CaseListResponse;
import com.miberio.acme.model.response.QuestionList;
import com.miberio.acme.sqllite.DatabaseHelper;
import com.miberio.acme.util.CaseState;
import com.miberio.acme.util.CommomUtil;
import com.miberio.acme.util.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

public class Allotted extends Fragment implements CaseListAdapter.CaseListListener, DataProvider.DataProviderListener {

    View AllottedCaseListView;
    Context mContext;
    List<QuestionList> questionList;
    @BindView(R.id.recycler_view_allotted_cases)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_allotted_cases)
    SwipeRefreshLayout swipeRefreshLayout;
    ArrayList<CaseList> caseList;
    ArrayList<CaseList> caseListData;
    CaseListAdapter caseListAdapter;
    PreferencesManager mPreferencesManager;
    DataProvider dataProvider;

    @BindView(R.id.txt_no_record)
    TextView txtNoRecord;
    String updateOn;
    /**
     * Request type passed to every GetCaseList call made from this fragment.
     */
    String type = "2";
    String executiveId;

    DatabaseHelper databaseHelper;
    CaseListResponse caseListResponse;
    @BindView(R.id.btnRefresh)
    Button btnRefresh;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AllottedCaseListView = inflater.inflate(R.layout.fragment_allotted, container, false);

        init();
        process();

        return AllottedCaseListView;
    }

    private void init() {

        mContext = getActivity();
        ButterKnife.bind(this, AllottedCaseListView);
        mPreferencesManager = CommomUtil.getPerferencesInstance(mContext);
        txtNoRecord.setTypeface(CommomUtil.getRobotoBold(mContext));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Falls back to "-1" when no executive id has been stored.
        executiveId = mPreferencesManager.getValue(PreferencesManager.PREF_EX_ID, "-1");
        caseList = new ArrayList<>();
        databaseHelper = DatabaseHelper.getInstance(mContext);
        dataProvider = DataProvider.getInstance(mContext);

        // The reload flag is cleared before the request, so the forced fetch happens once and
        // later inits draw from the database until the flag is set again.
        if (mPreferencesManager.getBooleanValue(PreferencesManager.PREF_RELOAD, false)) {
            mPreferencesManager.setBooleanValue(PreferencesManager.PREF_RELOAD, false);
            // The listener is set before the request so that setCaseList or onError for this call
            // reach this fragment.
            dataProvider.setOnDataProviderListener(this);
            dataProvider.GetCaseList(type);
        } else {
            updateUI();

        }
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetData();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * When online, this reuses the response DataProvider already holds if it has at least one
     * case, which avoids a network call. Otherwise it requests a new list. When offline, it
     * redraws from the database.
     */
    private void GetData() {
        if (CommomUtil.isConnectedToInternet(mContext)) {

            if (dataProvider.caseListResponse != null && dataProvider.caseListResponse.getCaseList().size() > 0) {
                caseList = dataProvider.caseListData;
                setCaseList(dataProvider.caseListResponse);

            } else {
                dataProvider.setOnDataProviderListener(this);
                dataProvider.GetCaseList(type);
            }

        } else
            updateUI();
    }

    private void process() {
        swipeRefreshLayout.setColorSchemeResources(
                R.color.colorPrimaryDark,
                R.color.colorAccent,
                R.color.colorBlue);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The work is posted 500 ms later on a main-thread Handler. The spinner is stopped
                // inside the runnable whether or not the device is online.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (CommomUtil.isConnectedToInternet(mContext)) {
                            // Submitted reallotted cases are deleted only when online, so an
                            // offline refresh leaves local data untouched.
                            databaseHelper.deleteSubmittedReallottedCases();
                            GetData();

                        } else {

                            CommomUtil.ShowLongToast(mContext, getString(R.string.no_internet));
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 500);
            }
        });
    }

    @Override
    public void rejectCase() {

        // The case id comes from the adapter's own state, not from a parameter of this callback.
        dataProvider.rejectCase(caseListAdapter.getCaseId());
    }

    @Override
    public void onItemClick(CaseList caseList) {


        Intent caseVerificationIntent = new Intent(mContext, CaseVerificationActivity.class);

        // The whole CaseList goes in as an extra, so it must be Parcelable or Serializable. The
        // separate string extras repeat some of its fields for the receiving activity.
        caseVerificationIntent.putExtra("CaseList", caseList);
        caseVerificationIntent.putExtra("caseName", caseList.getApplicantName());
        caseVerificationIntent.putExtra("caseLoanNo", caseList.getLoanNumber());
        caseVerificationIntent.putExtra("caseFinaceName", caseList.getPrinciple());
        caseVerificationIntent.putExtra("caseVerType", caseList.getVerificationType());

        mContext.startActivity(caseVerificationIntent);

    }

    @Override
    public void onError() {
        // On failure the list is hidden and the no-record text and refresh button are shown, so
        // the user can retry.
        recyclerView.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        btnRefresh.setVisibility(View.VISIBLE);
        txtNoRecord.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSubmintCaseResult(int counter, int size, int caseFlag) {

    }

    @Override
    public void onSubmitResult(boolean isInserted) {

    }

    @Override
    public void onCaseImageuploaded(boolean flag) {

    }

    @Override
    public void onSuccess(String message) {

    }

    @Override
    public void setCaseList(CaseListResponse caseListResponse) {
        // WriteDbAsync reads both fields, so they must be set before execute() is called.
        this.caseListResponse = caseListResponse;
        this.caseList = caseListResponse.getCaseList();
        new WriteDbAsync().execute();
    }

    /**
     * Shows a progress dialog on the main thread, inserts on a worker thread, then dismisses the
     * dialog and redraws back on the main thread.
     */
    class WriteDbAsync extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CommomUtil.showProgressDialog(mContext, "Updating to \nLocal Database...");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Stores the cases together with the questionnaire from the same response.
            databaseHelper.insertCaseList(caseList, caseListResponse.getQuestionnaire());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            CommomUtil.dismissProgressDialog();
            updateUI();
        }
    }

    private void updateUI() {

        // The views are first reset to a neutral state, and the branch below then shows either the
        // list or the empty state.
        recyclerView.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        txtNoRecord.setVisibility(View.GONE);
        btnRefresh.setVisibility(View.GONE);
        // The loop below drops rows whose status is not the allotted state and steps i back after
        // each removal, so the element that shifts into slot i is not skipped. For example,
        // statuses [A, B, B, A] with A allotted: index 1 is removed, i returns to 1, and it is
        // removed again, leaving [A, A]. A non-numeric status throws NumberFormatException.
        caseList = databaseHelper.getCaseList(CaseState.ALLOTTED.getcaseState());
        for (int i = 0; i < caseList.size(); i++) {

            if (Integer.valueOf(caseList.get(i).getCaseStatus()) != CaseState.ALLOTTED.getcaseState()) {
                caseList.remove(i);
                i--;
            }

        }

        if (caseList.size() > 0) {

            recyclerView.setVisibility(View.VISIBLE);
            // A new adapter is built on every redraw and registered with this fragment, so its row
            // clicks and rejections come back here.
            caseListAdapter = new CaseListAdapter(mContext, caseList, CaseState.ALLOTTED.getcaseState());

            caseListAdapter.setCaseListListener(this);
            recyclerView.setAdapter(caseListAdapter);
            caseListAdapter.notifyDataSetChanged();

            int size = caseListAdapter.getItemCount();
            if (size <= 0)
                CommomUtil.ShowLongToast(mContext, "No Record");
        } else {

            // Empty state: the no-record label and refresh button let the user fetch again.
            btnRefresh.setVisibility(View.VISIBLE);
            txtNoRecord.setVisibility(View.VISIBLE);
        }
    }

}
