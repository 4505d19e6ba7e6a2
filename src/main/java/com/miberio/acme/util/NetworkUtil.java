/*
 * Sorts the active connection into one of three IConstant.NetworkType codes; NetworkChangeReceiver
 * starts a sync for any result other than NOT_CONNECTED.
 */
package com.miberio.acme.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.miberio.acme.generic.IConstant;

public class NetworkUtil {

    /**
     * The IConstant.NetworkType code of the active connection.
     */
    public static int getConnectivityStatusString(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return IConstant.NetworkType.NOT_CONNECTED.getNwType();
        }
        // Any connected type other than Wi-Fi, for example mobile data, counts as DATA_ENABLED.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return IConstant.NetworkType.WIFI_ENABLED.getNwType();
        }
        return IConstant.NetworkType.DATA_ENABLED.getNwType();
    }
}
