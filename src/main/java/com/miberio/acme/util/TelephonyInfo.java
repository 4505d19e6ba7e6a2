/*
 * Thin wrapper that reads the device id from TelephonyManager; getInstance makes a fresh object on
 * the application context on every call.
 */
package com.miberio.acme.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

public class TelephonyInfo {

    private final TelephonyManager telephonyManager;

    private TelephonyInfo(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static TelephonyInfo getInstance(Context context) {
        return new TelephonyInfo(context.getApplicationContext());
    }

    /**
     * The device id of the first SIM slot.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getIMEISIM1() {
        // Requires READ_PHONE_STATE, and newer Android versions deny this id to ordinary apps.
        return telephonyManager.getDeviceId();
    }
}
