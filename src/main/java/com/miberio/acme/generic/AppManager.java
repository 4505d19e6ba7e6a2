/*
 * Sets up process-wide services at application start. Remote Config gets in-app defaults for three
 * force-update keys, then a fetch with a 60-second cache expiration is started and its values are
 * activated once it succeeds. A NetworkChangeReceiver is registered for connectivity-change
 * broadcasts on the application context.
 */
package com.miberio.acme.generic;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.miberio.acme.util.NetworkChangeReceiver;

import java.util.HashMap;
import java.util.Map;

public class AppManager extends Application {

    private static final String TAG = AppManager.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();

        final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // Set Default Remote Config on the FirebaseRemoteConfig instance
        Map<String, Object> map = new HashMap<>();
        // These defaults apply until fetched values are activated, so readers of the keys get them
        // on first launch or whenever fetching fails.
        map.put("force_update_required", true);
        map.put("force_update_current_version", "2.13");
        map.put("force_update_store_url", "https://play.google.com/store/apps/details?id=com.miberio.acme");
        firebaseRemoteConfig.setDefaults(map);

        // Fetch Remote Config
        firebaseRemoteConfig.fetch(60).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // Activation happens only on success; a failed fetch leaves the values active
                // before it, or the defaults, in place.
                if (task.isSuccessful()) {
                    Log.d(TAG, "remote config is fetched.");
                    firebaseRemoteConfig.activateFetched();
                }
            }
        });
        // Registered on the application and never unregistered here, so it receives connectivity
        // broadcasts for the life of the process.
        registerReceiver( new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

    }

}
