/*
 * Application subclass that, at process start, registers default Remote Config values for a
 * forced-update check and starts a fetch. Until a fetch succeeds and is activated, reads of these
 * keys return the defaults set here. The completion listener activates fetched values only on
 * success, so a failed fetch leaves the earlier values in effect.
 */
package com.miberio.acme.activity;

import android.app.Application;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

public class App extends Application {
    private static final String TAG = "App";
    @Override
    public void onCreate() {
        super.onCreate();

        // Get remote config instance.
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // Set default Remote Config parameter values.
        Map<String, Object> remoteConfigDefaults = new HashMap<String, Object>();
        remoteConfigDefaults.put("force_update_required", true);
        remoteConfigDefaults.put("force_update_current_version", "2.15");
        remoteConfigDefaults.put("force_update_store_url", "https://play.google.com/store/apps/details?id=com.miberio.acme");
        // Defaults must be set before the fetch so that reads made before activation still find a
        // value for each key.
        mFirebaseRemoteConfig.setDefaults(remoteConfigDefaults);

        // With 60, a fetch made within a minute of an earlier successful one is served from the
        // cache instead of the server.
        mFirebaseRemoteConfig.fetch(60) // cache expiration in seconds
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            Log.d(TAG, "remote config is fetched.");
                            // Activation makes the fetched values visible to later reads; without
                            // it they stay pending and the defaults remain in use.
                            mFirebaseRemoteConfig.activateFetched();
                        }
                    }
                });
    }
}
