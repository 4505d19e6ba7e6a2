/*
 * Stand-in for Firebase Remote Config (no Firebase project or server exists here): there is
 * nothing remote to fetch, so the defaults stay the values in force.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** The defaults are what is in force; no fetch ever replaces them. */
    public void setDefaults(Map<String, Object> defaults) {
    }

    /** Completes at once: no fetched values exist. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        return new Task<>(true);
    }

    /** Returns false: no fetched values were there to activate. */
    public boolean activateFetched() {
        return false;
    }
}
