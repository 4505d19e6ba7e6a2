/*
 * Runs the main screen: a navigation drawer whose items swap a fragment into the content frame and
 * set the toolbar title, while the sync button is made visible only for the submitted-cases
 * screen. Pressing sync reads pending cases, battery and location records, and case images from
 * the local database, then uploads them one record at a time through DataProvider. DataProvider
 * calls back onSubmintCaseResult with the next index and stage until it reports -1. Two local
 * broadcasts let other screens return to the dashboard or start a sync after a delay. At start-up
 * and at the end of each sync, leftover cases or images bring up a dialog that restarts the sync.
 */
package com.miberio.acme.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miberio.acme.R;
import com.miberio.acme.dataProvider.DataProvider;
import com.miberio.acme.fragment.AdhocNew;
import com.miberio.acme.fragment.Allotted;
import com.miberio.acme.fragment.Dashboard;
import com.miberio.acme.fragment.ReAllotted;
import com.miberio.acme.fragment.Submitted;
import com.miberio.acme.model.request.BatteryLocationRequest;
import com.miberio.acme.model.request.CaseImageRequest;
import com.miberio.acme.model.request.SubmitCaseRequest;
import com.miberio.acme.model.response.CaseList;
import com.miberio.acme.model.response.CaseListResponse;
import com.miberio.acme.sqllite.DatabaseHelper;
import com.miberio.acme.util.CommomUtil;
import com.miberio.acme.util.PreferencesManager;

import java.util.ArrayList;

public class DashboardActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        DataProvider.DataProviderListener {
    /**
     * Set by the first back press and cleared 2000 ms later, so a second press inside that window
     * leaves the activity.
     */
    private boolean doubleBackToExitPressedOnce;
    /**
     * Written by displaySelectedScreen and shown in titleText only when a fragment is actually
     * replaced.
     */
    String title;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.titleText)
    TextView titleText;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;

    @BindView(R.id.nav_view)
    NavigationView navigationView;

    ArrayList<CaseList> caseList;
    Context mContext;
    PreferencesManager mPreferencesManager;

    @BindView(R.id.toolbar_logo)
    Button syncButton;
    DataProvider dataProvider;
/**
 * Passed unchanged to DataProvider.GetCaseList when there is no cached response.
 */
String type="4";
    DatabaseHelper databaseHelper;
    /**
     * The three lists are loaded from the database when a sync starts; the battery/location and
     * image lists are loaded again on every step of their stage.
     */
    ArrayList<SubmitCaseRequest> submitCaseRequestList;
    ArrayList<BatteryLocationRequest> bLRequest;
    ArrayList<CaseImageRequest> caseImageList;

    /**
     * Only the first case upload uses this; later indices come back through onSubmintCaseResult.
     */
    int currentIndex = 0;

    /**
     * Holds the size of whichever list the current stage uploads, and is also reused for the
     * pending-count checks in init and at the end of a sync.
     */
    int totaltSize = 0;
    /**
     * Stage number sent with the first upload; 0 means the case stage.
     */
    int caseFlag = 0;
    View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before init, because init binds views from this layout and
        // selects the first screen.
        setContentView(R.layout.activity_dashboard);
        init();
        // A private DataProvider whose listener is this activity, so upload results arrive in
        // onSubmintCaseResult; GetData later replaces it with the shared instance.
        dataProvider = new DataProvider(mContext);
        dataProvider.setOnDataProviderListener(this);
        caseList = new ArrayList<>();
        syncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCaseToServer();
            }
        });
    }

    /**
     * Set to 1 when a sync starts with no pending cases, and back to 0 when there is nothing to
     * send or the chain reports -1.
     */
    int clicked = 0;

    /**
     * Picks the first stage that has data: cases if any, else battery/location, else images. For
     * example, 0 cases and 3 battery records start stage 1 at index 0, and if all three lists are
     * empty only a toast is shown.
     */
    private void submitCaseToServer() {
        if (CommomUtil.isConnectedToInternet(mContext)) {
            if (clicked == 0) {
                clicked = 1;
                submitCaseRequestList = databaseHelper.getSubmitToServerCaseList();
                bLRequest = databaseHelper.getLocationBattery();
                caseImageList = databaseHelper.getCaseIdImageList();
                if (submitCaseRequestList.size() == 0) {
                    if (bLRequest.size() == 0) {

                        if (caseImageList.size() == 0) {
                            clicked = 0;
                            CommomUtil.ShowLongToast(mContext, "No cases in your list sync to server.");
                            return;
                        } else {
                            onSubmintCaseResult(0, 0, 2);
                        }
                    } else {
                        onSubmintCaseResult(0, 0, 1);
                    }
                } else {
                    // A fresh run starts from the first case, with the stage flag set to cases.
                    caseFlag = 0;

                    currentIndex = 0;
                    clicked = 0;
                    if (CommomUtil.isConnectedToInternet(getApplicationContext())) {
                        CommomUtil.showProgressDialog(mContext, "Please Wait, It take some minutes to Sync.\n\nData Syncing to Server...");
                        totaltSize = submitCaseRequestList.size();
                        // Only record 0 is sent here; each later record is sent from the callback
                        // with the index DataProvider returns.
                        dataProvider.uploadToServerCaseList(submitCaseRequestList.get(currentIndex), currentIndex, totaltSize, caseFlag);

                    } else {
                        CommomUtil.ShowLongToast(mContext, getString(R.string.no_internet));
                    }
                }

            }
        } else {
            CommomUtil.ShowLongToast(mContext, getString(R.string.no_internet));
        }
    }


    // type: 0 = cases, 1 = battery & location, 2 = images, -1 = sync finished
    @Override
    public void onSubmintCaseResult(int index, int count, int type) {

        // DataProvider calls this after each upload with the next index and stage. Each call sends
        // one record, so the chain goes on until DataProvider reports -1. A stage whose re-read list
        // is empty hands on to the next stage.
        if (type == 0)

        {
            // The total and the record both come from submitCaseRequestList as loaded when the
            // sync started, so the index counts against the same list.
            totaltSize = submitCaseRequestList.size();
            dataProvider.uploadToServerCaseList(submitCaseRequestList.get(index), index, totaltSize, type);
        } else if (type == 1) {
            CommomUtil.showProgressDialog(mContext, "Please Wait, It will take some minutes to Sync.\n\nBattery & Location Syncing to Server...");

            // The list is read again on every step, so the index counts against the current
            // database contents rather than the list loaded at sync start.
            bLRequest = databaseHelper.getLocationBattery();
            // When there are no battery or location records, the chain moves on to images at index
            // 0.
            if (bLRequest.isEmpty()) {
                onSubmintCaseResult(0, 0, 2);
                return;
            }
            totaltSize = bLRequest.size();
            dataProvider.uploadToServerBatterLocation(bLRequest.get(index), index, totaltSize, type);
        } else if (type == 2) {
            CommomUtil.showProgressDialog(mContext, "Please Wait, It will take some minutes to Sync.\n\nImages Syncing to Server...");
            caseImageList = databaseHelper.getCaseIdImageList();
            if (caseImageList.isEmpty()) {
                onSubmintCaseResult(0, 0, -1);
                return;
            }
            totaltSize = caseImageList.size();

            // The case ID is stored as a string and parsed here; Integer.valueOf throws
            // NumberFormatException if it is not numeric.
            dataProvider.formUploadCaseImage(Integer.valueOf(caseImageList.get(index).getCaseID()), index, totaltSize, type);
        } else if (type == -1) {
            // Clearing the guard lets the next tap start a new sync. Leftover battery/location
            // rows are not checked here; only cases and images are.
            clicked = 0;
            totaltSize = databaseHelper.getSubmitToServerCaseList().size();
            if (totaltSize > 0) {
                syncAlert();
                return;
            }

            totaltSize = databaseHelper.getCaseIdImageList().size();
            if (totaltSize > 0) {
                syncAlert();
                return;
            }
            // This is reached only when both the case list and the image list are empty, and it is
            // the only place where the progress dialog is dismissed.
            CommomUtil.ShowLongToast(mContext, "All your cases has been successfully synced to server. Swipe down to refresh your list");
            databaseHelper.deleteSubmittedReallottedCases();
            CommomUtil.dismissProgressDialog();

        }
    }

    /**
     * OK switches to the submitted-cases screen, which shows the sync button, and then runs the
     * whole sync again from the first stage.
     */
    void syncAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(DashboardActivity.this);
        builder.setTitle(getResources().getString(R.string.Sync));
        builder.setMessage(getResources().getString(R.string.Sycnmessage));
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                {

                    MenuItem itemNF = navigationView.getMenu().findItem(R.id.nav_submitted_cases);
                    onNavigationItemSelected(itemNF);
                    submitCaseToServer();
                }
            }
        });
        builder.show();
    }

    /**
     * Does nothing when offline. A cached non-empty response is used directly; otherwise it
     * listens on the shared DataProvider and requests the list.
     */
    private void GetData() {
        if (CommomUtil.isConnectedToInternet(mContext)) {
            // Reassigns the field to the shared instance, so later uploads also go through it.
            dataProvider = DataProvider.getInstance(mContext);
            if (dataProvider.caseListResponse != null && dataProvider.caseListResponse.getCaseList().size() > 0) {
                caseList = dataProvider.caseListData;
                setCaseList(dataProvider.caseListResponse);

            } else {
                dataProvider.setOnDataProviderListener(this);
                dataProvider.GetCaseList(type);
            }
        }
    }

    @Override
    public void onSuccess(String message) {

    }

    @Override
    public void onSubmitResult(boolean result) {
    }

    /**
     * Order matters: ButterKnife must bind before the toolbar, drawer and menu are used, and the
     * first screen is chosen before the pending-data check, which may open a dialog over it.
     */
    private void init() {
        mContext = this;
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        mPreferencesManager = CommomUtil.getPerferencesInstance(mContext);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        databaseHelper = DatabaseHelper.getInstance(mContext);

        navigationView.setNavigationItemSelectedListener(this);
        if (getIntent().getExtras() != null) {
            int screen = getIntent().getExtras().getInt("Screen");
            // Set whenever any extras are present, whatever the Screen value is.
            mPreferencesManager.setBooleanValue(PreferencesManager.PREF_RELOAD,true);
            // Bundle.getInt returns 0 for a missing key, so extras without Screen 1 or 2 select no
            // screen at all.
            if (screen == 1) {
                MenuItem itemNF = navigationView.getMenu().findItem(R.id.nav_alotted_cases);
                onNavigationItemSelected(itemNF);

            } else if (screen == 2) {
                MenuItem itemNF = navigationView.getMenu().findItem(R.id.nav_reallo_cases);
                onNavigationItemSelected(itemNF);
            }
        } else {
            MenuItem itemNF = navigationView.getMenu().findItem(R.id.nav_dashboard);
            onNavigationItemSelected(itemNF);
        }
        titleText.setTypeface(CommomUtil.getRobotoBlack(mContext));

        View hView = navigationView.getHeaderView(0);
        TextView nav_user = hView.findViewById(R.id.txt_name);
        nav_user.setTypeface(CommomUtil.getRobotoBlack(mContext));

        // Shows the name and mobile number on two lines; each falls back to an empty string if it
        // is unset.
        nav_user.setText(mPreferencesManager.getValue(PreferencesManager.PREF_EX_NAME, "") + "\n" + mPreferencesManager.getValue(PreferencesManager.PREF_EX_MOBILE, ""));
        // These two receivers are unregistered in onDestroy; senders must use these exact action
        // strings.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(refreshDashboard, new IntentFilter("RefreshDashboard"));
        LocalBroadcastManager.getInstance(mContext).registerReceiver(refreshReceiver, new IntentFilter("RefreshPage"));
        // Pending cases are checked first and then images, and at most one sync dialog is shown.
        totaltSize = databaseHelper.getSubmitToServerCaseList().size();
        if (totaltSize > 0) {
            syncAlert();
            return;
        }

        totaltSize = databaseHelper.getCaseIdImageList().size();
        if (totaltSize > 0) {
            syncAlert();
            return;
        }


    }

    /**
     * Switches to the dashboard screen and then loads the case list from the cache or the server.
     */
    private BroadcastReceiver refreshDashboard = new
            BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    MenuItem itemNF = navigationView.getMenu().findItem(R.id.nav_dashboard);
                    onNavigationItemSelected(itemNF);

                    GetData();
                }
            };

    private BroadcastReceiver refreshReceiver = new
            BroadcastReceiver() {
                @Override
                public void onReceive(final Context context, Intent intent) {


                    // The Handler is created on the thread that delivers the broadcast. After one
                    // second it opens the submitted-cases screen and starts a sync.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            {

                                MenuItem itemNF = navigationView.getMenu().findItem(R.id.nav_submitted_cases);
                                onNavigationItemSelected(itemNF);
                                submitCaseToServer();
                            }
                        }
                    }, 1000);


                }
            };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registrations in init, so the receivers do not outlive the activity.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(refreshDashboard);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(refreshReceiver);
    }
    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the first back press without arming the exit flag.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            doubleBackToExitPressedOnce = true;
            try {
                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.press_again_to_close, Snackbar.LENGTH_SHORT);
                snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.colorOrange));
                snackbar.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Also called directly with items looked up from the menu, so the checked item matches the
     * screen shown; returning true keeps the item highlighted.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        item.setChecked(true);
        displaySelectedScreen(item.getItemId());
        return true;
    }

    /**
     * Each case sets the title and the sync button's visibility. Logout opens a dialog and leaves
     * the fragment null, and an unknown id also leaves it null, so only the drawer closes.
     */
    private void displaySelectedScreen(int itemId) {
        Fragment fragment = null;
        switch (itemId) {
            case R.id.nav_dashboard:
                title = getResources().getString(R.string.txt_dashboard);
                syncButton.setVisibility(View.GONE);
                fragment = new Dashboard();
                break;
            case R.id.nav_alotted_cases:
                title = getResources().getString(R.string.txt_allotted_cases);
                syncButton.setVisibility(View.GONE);
                fragment = new Allotted();
                break;
            case R.id.nav_reallo_cases:
                title = getResources().getString(R.string.txt_reallocated_cases);
                syncButton.setVisibility(View.GONE);
                fragment = new ReAllotted();
                break;
            case R.id.nav_adhoc_cases:
                title = getResources().getString(R.string.txt_adhoc_cases);
                syncButton.setVisibility(View.GONE);
                fragment = new AdhocNew();
                break;
            case R.id.nav_submitted_cases:
                title = getResources().getString(R.string.txt_submitted_cases);
                syncButton.setVisibility(View.VISIBLE);
                fragment = new Submitted();
                break;
            case R.id.nav_about:
                title = getResources().getString(R.string.txt_about);
                syncButton.setVisibility(View.GONE);
                fragment = new About();
                break;
            case R.id.nav_logout:
                syncButton.setVisibility(View.GONE);
                logOut();
                break;
        }
        if (fragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // replace removes whatever fragment content_frame held, so only one screen fragment is
            // active at a time.
            ft.replace(R.id.content_frame, fragment);
            titleText.setText(title);
            ft.commit();
        }
        drawer.closeDrawer(GravityCompat.START);
    }

    /**
     * Yes clears every stored preference, opens SplashActivity and finishes this activity; No only
     * closes the dialog.
     */
    void logOut() {
        AlertDialog.Builder builder = new AlertDialog.Builder(DashboardActivity.this);
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setMessage(getResources().getString(R.string.logout_message));
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                {

                    mPreferencesManager.clear();
                    Intent intent = new Intent(mContext, SplashActivity.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);

                }
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    @Override
    public void onError() {

    }

    @Override
    public void setCaseList(CaseListResponse response) {


    }

    @Override
    public void onCaseImageuploaded(boolean result) {

        // Calls displaySelectedScreen directly, so the drawer's checked item is not moved to the
        // dashboard.
        if (result) {
            displaySelectedScreen(R.id.nav_dashboard);

        }

    }
}
