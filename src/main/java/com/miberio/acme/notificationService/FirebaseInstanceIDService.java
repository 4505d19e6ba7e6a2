/*
 * Reacts to a new Firebase messaging token by saving it in preferences and then, when online,
 * posting it with the device IMEI and device details to the validateIMEI endpoint. The request
 * runs asynchronously through Retrofit, and its callback parses the reply and prints any errors.
 */
package com.miberio.acme.notificationService;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.miberio.acme.activity.SplashActivity;
import com.miberio.acme.model.request.ImeiRequest;
import com.miberio.acme.util.CommomUtil;
import com.miberio.acme.util.PreferencesManager;
import com.miberio.acme.util.TelephonyInfo;
import com.miberio.acme.webservice.ApiInterface;
import com.miberio.acme.webservice.HttpRequest;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG ="FirebaseInstanceIDService";
    PreferencesManager mPreferenceManager;

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // The token is stored before the network step, so it is kept even when the device is
        // offline or the request fails.
        storeRegIdInPref(refreshedToken);
        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String regid) {
        // Without a connection the token is not sent here at all, and nothing in this class
        // retries later.
        if (CommomUtil.isConnectedToInternet(getApplicationContext())) {
            String imeiNo = TelephonyInfo.getInstance(this).getIMEISIM1();
            ApiInterface apiService = HttpRequest.getInstance().create(ApiInterface.class);
            // The device details come from static fields of SplashActivity, so they hold whatever
            // that class last set.
            final ImeiRequest imeiRequest = new ImeiRequest(imeiNo, regid, SplashActivity.make,
                    SplashActivity.model, SplashActivity.relVer, SplashActivity.osVer, SplashActivity.appVer);
            Call<ResponseBody> imeiCall = apiService.validateIMEI(imeiRequest);
            imeiCall.enqueue(new Callback<ResponseBody>() {

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        CommomUtil.dismissProgressDialog();
                        // Only an HTTP 200 reply is parsed; other codes fall through silently.
                        if (response.code() == 200) {
                            ResponseBody body = response.body();
                            // body.string() consumes the response stream, so the body can be read
                            // only once. getString throws if a key is missing, and the catch below
                            // prints that exception.
                            JSONObject responce = new JSONObject(body.string());
                            String Authenstatus = responce.getString("AuthenticationStatus");
                            String Message = responce.getString("Message");
                            if (Authenstatus.equalsIgnoreCase("Y")) {
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    CommomUtil.dismissProgressDialog();
                    // Network I/O failures are ignored; any other throwable is printed.
                    if (t instanceof IOException) {
                    } else {
                        t.printStackTrace();
                    }
                }
            });
        }
    }

    private void storeRegIdInPref(String refreshedToken) {
       mPreferenceManager= CommomUtil.getPerferencesInstance(getApplicationContext());
        mPreferenceManager.setValue(PreferencesManager.PREF_REG_ID, refreshedToken );
    }
}
