/*
 * Lists the cases in the REALLOTTED state that are stored in the local database, using a
 * RecyclerView. The list reloads when the view is created, on pull-to-refresh, and when a local
 * "RefreshPage" broadcast arrives. When online, GetData either reuses DataProvider's cached
 * response or requests list type "6", and setCaseList writes the result to the database. updateUI
 * always rebuilds the list from a database query, so what is shown reflects the stored rows, not
 * the raw response. Tapping a row opens CaseVerificationActivity for that case.
 */
package com.miberio.acme.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miberio.acme.R;
import com.miberio.acme.activity.CaseVerificationActivity;
import com.miberio.acme.adapter.CaseListAdapter;
import com.miberio.acme.dataProvider.DataProvider;
import com.miberio.acme.model.response.CaseList;
import com.miberio.acme.model.response.CaseListResponse;
import com.miberio.acme.sqllite.DatabaseHelper;
import com.miberio.acme.util.CaseState;
import com.miberio.acme.util.CommomUtil;
import com.miberio.acme.util.PreferencesManager;

import java.util.ArrayList;

public class ReAllotted extends Fragment implements CaseListAdapter.CaseListListener, DataProvider.DataProviderListener {

    @BindView(R.id.txt_no_record)
    TextView txtNoRecord;

    @BindView(R.id.swipe_refresh_reallocated_cases)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycler_view_reallocated_cases)
    RecyclerView recyclerView;
    /**
     * This list type is passed to GetCaseList when nothing is cached.
     */
    String type = "6";
    PreferencesManager mPreferencesManager;
    Context mContext;
    ArrayList<CaseList> caseList;
    CaseListAdapter caseListAdapter;
    View reAllottedCaseListView;
    DatabaseHelper databaseHelper;
    DataProvider dataProvider;
    String executiveId;

    CaseListResponse caseListResponse;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        reAllottedCaseListView = inflater.inflate(R.layout.re_allocated, container, false);
        init();
        process();
        return reAllottedCaseListView;
    }

    private void process() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark, R.color.colorAccent, R.color.colorBlue);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The refresh work runs 500 ms later on the thread that created this Handler,
                // which is the one delivering onRefresh.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (CommomUtil.isConnectedToInternet(mContext)) {
                            // Submitted reallotted cases are removed from the database before new
                            // data is requested.
                            databaseHelper.deleteSubmittedReallottedCases();
                            GetData();
                        } else {
                            CommomUtil.ShowLongToast(mContext, getString(R.string.no_internet));

                        }
                        // The spinner stops on both the online and offline paths, and the list is
                        // then redrawn from the database.
                        swipeRefreshLayout.setRefreshing(false);
                        updateUI();
                    }
                }, 500);
            }
        });
    }

    private void init() {
        mContext = getActivity();
        ButterKnife.bind(this, reAllottedCaseListView);
        mPreferencesManager = CommomUtil.getPerferencesInstance(mContext);
        txtNoRecord.setTypeface(CommomUtil.getRobotoBold(mContext));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The receiver is registered each time the view is created and unregistered in
        // onDestroyView, so the two stay paired.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(refreshRecallottedeiver,
                new IntentFilter("RefreshPage"));
        executiveId = mPreferencesManager.getValue(PreferencesManager.PREF_EX_ID, "-1");
        caseList = new ArrayList<>();
        // This first updateUI shows the stored rows at once. It also assigns databaseHelper, which
        // setCaseList needs, so it must run before GetData.
        updateUI();


        GetData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(refreshRecallottedeiver);
    }

    private void GetData() {
        if (CommomUtil.isConnectedToInternet(mContext)) {
            dataProvider = DataProvider.getInstance(mContext);
            // A cached response is reused only when it is non-null and holds at least one case.
            // Otherwise this fragment becomes the listener and a fresh request is made.
            if (dataProvider.caseListResponse != null && dataProvider.caseListResponse.getCaseList().size() > 0) {

                caseList = dataProvider.caseListData;
                setCaseList(dataProvider.caseListResponse);

            } else {
                dataProvider.setOnDataProviderListener(this);
                dataProvider.GetCaseList(type);
            }

        } else {

            updateUI();
        }
    }

    private void updateUI() {
        // The list and the empty message are hidden first. After that, exactly one of them is made
        // visible, depending on the row count.
        recyclerView.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        txtNoRecord.setVisibility(View.GONE);
        databaseHelper = DatabaseHelper.getInstance(mContext);
        caseList = databaseHelper.getCaseList(CaseState.REALLOTTED.getcaseState());
        if (caseList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);

            // A new adapter is built on each call from the freshly queried list.
            caseListAdapter = new CaseListAdapter(mContext, caseList, CaseState.REALLOTTED.getcaseState());
            caseListAdapter.setCaseListListener(ReAllotted.this);
            recyclerView.setAdapter(caseListAdapter);
            caseListAdapter.notifyDataSetChanged();
            // This only logs a message when the adapter reports no items even though the query
            // returned rows.
            if (caseListAdapter.getItemCount() <= 0) {
                Log.e("case list size", "no record: " + caseList.size());
            }


        } else {

            txtNoRecord.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(CaseList caseList) {
        Intent caseintent = new Intent(mContext, CaseVerificationActivity.class);
        // The whole CaseList object is put as an extra, which requires it to be Parcelable or
        // Serializable. Four of its fields are also sent as separate string extras.
        caseintent.putExtra("CaseList", caseList);
        caseintent.putExtra("caseName", caseList.getApplicantName());
        caseintent.putExtra("caseLoanNo", caseList.getLoanNumber());
        caseintent.putExtra("caseFinaceName", caseList.getPrinciple());
        caseintent.putExtra("caseVerType", caseList.getVerificationType());
        mContext.startActivity(caseintent);

    }

    @Override
    public void rejectCase() {

    }


    /**
     * Any "RefreshPage" broadcast reruns GetData, which uses the cached response or makes a new
     * request.
     */
    private BroadcastReceiver refreshRecallottedeiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            GetData();
        }
    };

    /**
     * These DataProvider callbacks are left empty, so they have no effect on this screen.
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

    }

    @Override
    public void onError() {

    }

    /**
     * The response is kept in a field, and its cases are stored with the questionnaire. The list
     * is then redrawn from the database.
     */
    @Override
    public void setCaseList(CaseListResponse caseListResponse) {
        this.caseListResponse = caseListResponse;
        caseList =caseListResponse.getCaseList();
        databaseHelper.insertCaseList(caseList, caseListResponse.getQuestionnaire());
        updateUI();

    }
}
