/*
 * Picks the first screen at launch and has no layout of its own, so only toasts and the progress
 * dialog ever show here. Without a stored executive id, it posts the device id and phone details
 * when online. On a positive answer, onLogin saves the executive's details, reports a login
 * location, starts the background service and opens the dashboard. Every other answer ends in a
 * toast and the activity stays open. The static device fields are read once per process and go
 * into every login request.
 */
package com.miberio.acme.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.miberio.acme.R;
import com.miberio.acme.dataProvider.DataProvider;
import com.miberio.acme.exceptions.APIErrorHandler;
import com.miberio.acme.generic.IConstant;
import com.miberio.acme.model.ExecutiveDataModel;
import com.miberio.acme.model.general.APIErrorObj;
import com.miberio.acme.model.request.ImeiRequest;
import com.miberio.acme.service.BackgroundServiceCase;
import com.miberio.acme.util.CommomUtil;
import com.miberio.acme.util.GPSTracker;
import com.miberio.acme.util.PreferencesManager;
import com.miberio.acme.util.TelephonyInfo;
import com.miberio.acme.webservice.ApiInterface;
import com.miberio.acme.webservice.HttpRequest;

import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app's start: a stored executive goes straight to the dashboard; otherwise the phone logs in
 * by its IMEI.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Read from Build when the class loads and unchanged while the process runs.
     */
    public static String make = Build.MANUFACTURER;
    public static String model = Build.MODEL;
    public static String relVer = Build.VERSION.RELEASE;
    public static String osVer = String.valueOf(Build.VERSION.SDK_INT);
    /**
     * Empty until onCreate reads the version name; if the package lookup fails it keeps whatever
     * value it held before.
     */
    public static String appVer = "";

    PreferencesManager mPreferencesManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first, since every later step reads or writes settings through this instance.
        mPreferencesManager = CommomUtil.getPerferencesInstance(this);
        try {
            appVer = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A non-empty id means an earlier login succeeded, so the server check is skipped
        // entirely.
        if (!mPreferencesManager.getValue(PreferencesManager.PREF_EX_ID, "").isEmpty()) {
            openDashboard();
        } else if (CommomUtil.isConnectedToInternet(this)) {
            validateIMEI();
        } else {
            // Offline with no stored id, nothing in this class retries; the user has to launch the
            // app again.
            CommomUtil.ShowLongToast(this, getString(R.string.no_internet));
        }
    }

    private void validateIMEI() {
        // Not cancelable by the user; onResponse dismisses it before it looks at the status code.
        CommomUtil.showProgressDialog(this, getString(R.string.txt_progress_loading));
        // An unset registration id is sent as an empty string.
        ImeiRequest request = new ImeiRequest(TelephonyInfo.getInstance(this).getIMEISIM1(),
                mPreferencesManager.getValue(PreferencesManager.PREF_REG_ID, ""), make, model, relVer, osVer, appVer);
        HttpRequest.getInstance().create(ApiInterface.class).validateIMEI(request).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Dismissed before any parsing so that a JSON error caught below still removes
                    // the dialog.
                    CommomUtil.dismissProgressDialog();
                    if (response.code() == 200) {
                        String body = response.body().string();
                        JSONObject json = new JSONObject(body);
                        // Only "Y", compared without case, counts as success; any other value
                        // shows the server's Message text.
                        if (json.getString("AuthenticationStatus").equalsIgnoreCase("Y")) {
                            // The same body text is parsed a second time, now into the model; a
                            // missing AuthenticationStatus or Message key throws JSONException,
                            // which the catch below only prints.
                            onLogin((ExecutiveDataModel) new HttpRequest().getObjectFromJSON(body, ExecutiveDataModel.class));
                        } else {
                            CommomUtil.ShowLongToast(SplashActivity.this, json.getString("Message"));
                        }
                    } else if (response.code() == 400 || response.code() == 401) {
                        // For 400 and 401 the JSON comes from errorBody, and its description field
                        // is what the user sees.
                        JSONObject json = new JSONObject(response.errorBody().string());
                        CommomUtil.ShowLongToast(SplashActivity.this, json.getString("description"));
                    } else {
                        // Any other status, for example 500 or 302, goes to the shared handler
                        // with the generic server message.
                        APIErrorHandler.ConnectionErrorHandler(SplashActivity.this,
                                new APIErrorObj(response.code(), getString(R.string.err_server)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure has no HTTP status, so the NETWORK_ERR code and the
                // exception text are passed instead.
                APIErrorHandler.ConnectionErrorHandler(SplashActivity.this, new APIErrorObj(IConstant.NETWORK_ERR, t.getMessage()));
            }
        });
    }

    private void onLogin(ExecutiveDataModel executive) {
        // Storing the id is what makes the next launch skip this login.
        mPreferencesManager.setValue(PreferencesManager.PREF_EX_ID, String.valueOf(executive.getExecutiveID()));
        mPreferencesManager.setValue(PreferencesManager.PREF_EX_NAME, executive.getExecutiveName());
        mPreferencesManager.setValue(PreferencesManager.PREF_EX_MOBILE, executive.getMobile());
        mPreferencesManager.setBooleanValue(PreferencesManager.PREF_RELOAD, true);
        // Uses only the last known location; with none available both coordinates stay 0.0 and are
        // sent as "0.0".
        GPSTracker gpsTracker = new GPSTracker(this);
        DataProvider.getInstance(this).SendBatteryLocation("App Login", "0", String.valueOf(gpsTracker.getLatitude()),
                String.valueOf(gpsTracker.getLongitude()), LocationManager.NETWORK_PROVIDER);
        // A started service outlives this activity, so the finish in openDashboard does not stop
        // it.
        startService(new Intent(this, BackgroundServiceCase.class));
        openDashboard();
    }

    private void openDashboard() {
        startActivity(new Intent(this, DashboardActivity.class));
        // finish takes the splash off the back stack, so Back from the dashboard does not rerun
        // this check.
        finish();
    }
}
