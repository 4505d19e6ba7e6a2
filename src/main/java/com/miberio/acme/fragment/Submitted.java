/*
 * Shows the cases in the submitted state as a list that updateUI reads back from the local
 * database. Fresh data comes from the shared DataProvider, which calls setCaseList; that method
 * stores the response and starts WriteDbAsync to save it, and when the task finishes it calls
 * updateUI to redraw. A reload can start from the saved reload flag when the view is created, the
 * refresh button, a swipe gesture or a local "RefreshPage" broadcast. The caseList and
 * caseListResponse fields are shared by these paths and the background task.
 */
package com.miberio.acme.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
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
import com.miberio.acme.adapter.CaseListAdapter;
import com.miberio.acme.dataProvider.DataProvider;
import com.miberio.acme.model.response.CaseList;
import com.miberio.acme.model.response.CaseListResponse;
import com.miberio.acme.sqllite.DatabaseHelper;
import com.miberio.acme.util.CaseState;
import com.miberio.acme.util.CommomUtil;
import com.miberio.acme.util.PreferencesManager;

import java.util.ArrayList;
import java.util.Collections;

public class Submitted extends Fragment implements CaseListAdapter.CaseListListener, DataProvider.DataProviderListener {
    Context mContext;
    @BindView(R.id.txt_no_record)
    TextView txtNoRecord;
    @BindView(R.id.swipe_refresh_submitted_cases)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view_submitted_cases)
    RecyclerView recyclerView;
    View submittedCaseListView;
    @BindView(R.id.btnRefresh)
    Button btnRefresh;
    /**
     * Passed unchanged as the list type to each DataProvider.GetCaseList call made here.
     */
    String type = "4";
    String executiveId;
    ArrayList<CaseList> caseList;
    DataProvider dataProvider;
    PreferencesManager mPreferencesManager;
    CaseListAdapter caseListAdapter;
    DatabaseHelper databaseHelper;
    CaseListResponse caseListResponse;
    /**
     * Lets other screens trigger a reload by sending a local "RefreshPage" broadcast; it is
     * registered in init and removed in onDestroyView.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            GetData();
        }
    };
    int currentIndex = 0;
    int totaltSize = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        submittedCaseListView = inflater.inflate(R.layout.fragment_submitted, container, false);
        // init must run before process because it binds the views that process configures.
        init();
        process();
        return submittedCaseListView;
    }

    private void init() {
        mContext = getActivity();
        // Binding has to follow inflation directly, since the later steps in init and process use
        // the bound views.
        ButterKnife.bind(this, submittedCaseListView);
        mPreferencesManager = CommomUtil.getPerferencesInstance(mContext);
        databaseHelper = DatabaseHelper.getInstance(mContext);
        txtNoRecord.setTypeface(CommomUtil.getRobotoBold(mContext));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LocalBroadcastManager.getInstance(mContext).registerReceiver(refreshReceiver, new IntentFilter("RefreshPage"));
        executiveId = mPreferencesManager.getValue(PreferencesManager.PREF_EX_ID, "-1");
        caseList = new ArrayList<>();
        dataProvider = DataProvider.getInstance(mContext);
        // The reload flag is cleared before the fetch, so one set flag causes one network load
        // whose result arrives through setCaseList; without the flag the list comes from the
        // database alone.
        if (mPreferencesManager.getBooleanValue(PreferencesManager.PREF_RELOAD,false)){
            mPreferencesManager.setBooleanValue(PreferencesManager.PREF_RELOAD,false);
            dataProvider.setOnDataProviderListener(Submitted.this);
            dataProvider.GetCaseList(type);
        }else{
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
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in init, which runs for each new view, so broadcasts stop
        // reaching this fragment once its views are torn down.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(refreshReceiver);
    }

    public void process(){
        try {
            swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark, R.color.colorAccent, R.color.colorBlue);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The work runs 500 ms after the gesture, on the main thread; the spinner is
                    // stopped and the list redrawn from the database at once, before any network
                    // answer, and that answer later redraws it again through WriteDbAsync.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (CommomUtil.isConnectedToInternet(mContext)) {
                                // Local submitted and reallotted rows are removed before the
                                // reload is requested, so the list is rebuilt from what the server
                                // returns.
                                databaseHelper.deleteSubmittedReallottedCases();
                                GetData();
                            } else {
                                CommomUtil.ShowLongToast(mContext, getString(R.string.no_internet));
                            }
                            swipeRefreshLayout.setRefreshing(false);
                            updateUI();
                        }
                    }, 500);
                }
            });

        } catch (Exception ex) {
            CommomUtil.ShowLongToast(getActivity(), "Some error");
            ex.printStackTrace();
        }
    }


    private void syncToOnline() {
        if (!CommomUtil.isConnectedToInternet(getActivity())) {
            CommomUtil.ShowLongToast(mContext, getString(R.string.no_internet));
        }
    }

    /**
     * Takes one of three paths: offline it only redraws from the database; with a non-empty
     * response already cached in the shared DataProvider it reuses that without a request;
     * otherwise it registers this fragment as listener and asks the server, whose answer comes
     * back through setCaseList.
     */
    private void GetData() {
        if (CommomUtil.isConnectedToInternet(mContext)) {
            dataProvider = DataProvider.getInstance(mContext);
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

    /**
     * Rebuilds the screen from the database on each call: every view is hidden first, then either
     * the list with a new adapter or the empty-state text with its refresh button is shown. For
     * example, rows A, B, C returned by getCaseList are displayed as C, B, A after the reverse.
     */
    public void updateUI() {

        recyclerView.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        txtNoRecord.setVisibility(View.GONE);
        btnRefresh.setVisibility(View.GONE);
        caseList = databaseHelper.getCaseList(CaseState.SUBMITTED.getcaseState());
        Collections.reverse(caseList);
        if (caseList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            caseListAdapter = new CaseListAdapter(mContext, caseList, CaseState.SUBMITTED.getcaseState());
            caseListAdapter.setCaseListListener(Submitted.this);
            recyclerView.setAdapter(caseListAdapter);
            caseListAdapter.notifyDataSetChanged();
            if (caseListAdapter.getItemCount() <= 0) {
                CommomUtil.ShowLongToast(mContext, "No Record");
            }
        } else {
            btnRefresh.setVisibility(View.VISIBLE);
            txtNoRecord.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onItemClick(CaseList listItem) {

    }

    @Override
    public void onCaseImageuploaded(boolean imageuploadResult) {

    }

    @Override
    public void onSubmintCaseResult(int counter, int size, int caseFlag) {

    }

    @Override
    public void rejectCase() {
        // Depends on caseListAdapter, which is only created once updateUI has found at least one
        // submitted case.
        dataProvider.rejectCase(caseListAdapter.getCaseId());
    }

    @Override
    public void onSubmitResult(boolean succ) {

    }

    @Override
    public void onSuccess(String success) {

    }

    @Override
    public void onError() {

    }

    @Override
    public void setCaseList(CaseListResponse listResponse) {
        // The response is kept in a field before the task starts because WriteDbAsync reads it
        // from there on its worker thread.
        this.caseListResponse = listResponse;
        caseList = caseListResponse.getCaseList();
        new WriteDbAsync().execute();
    }

    /**
     * Writes the latest response into the database off the main thread behind a progress dialog,
     * then redraws from the database so the screen shows what was stored.
     */
    class WriteDbAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CommomUtil.showProgressDialog(mContext, "Updating to \nLocal Database...");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs on a background thread, so only the database is touched here and no views.
            databaseHelper.insertCaseList(caseListResponse.getCaseList(), caseListResponse.getQuestionnaire());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            CommomUtil.dismissProgressDialog();
            updateUI();
        }
    }
}
