/*
 * Gives string and boolean access to one private SharedPreferences file, keyed by the PREF_
 * constants. Writes use apply, so the new value is visible to reads at once while disk storage
 * happens in the background. CommomUtil reads the context field to decide whether an existing
 * instance can be reused.
 */
package com.miberio.acme.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class PreferencesManager {

    public static final String PREF_EX_ID = "ExecutiveID";
    public static final String PREF_EX_NAME = "ExecutiveName";
    public static final String PREF_EX_MOBILE = "ExecutiveMobile";
    public static final String PREF_RELOAD = "Reload";
    public static final String PREF_BATTERY_LOC = "BatteryLocation";
    public static final String PREF_LATITUDE = "Latitude";
    public static final String PREF_LONGITUDE = "Longitude";
    public static final String PREF_REG_ID = "RegId";
    public static final String PREF_NOTIFICATION_NEW = "NotificationNew";
    public static final String PREF_NOTIFICATION_REALLOCATE = "NotificationReallocate";

    private static final String PREF_NAME = "ACME_PREF";
    private final SharedPreferences preferences;
    final Context context;

    public PreferencesManager(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns defaultValue when the key is missing, and SplashActivity treats an empty PREF_EX_ID
     * as not logged in.
     */
    public String getValue(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void setValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * If the key holds a value of another type, SharedPreferences throws ClassCastException here
     * instead of returning the default.
     */
    public boolean getBooleanValue(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setBooleanValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Removes every key, PREF_EX_ID included, so the next launch goes through the device id login
     * again.
     */
    public void clear() {
        preferences.edit().clear().apply();
    }
}
