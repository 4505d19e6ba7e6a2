package com.miberio.acme.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.miberio.acme.generic.IConstant;
import com.miberio.acme.dataProvider.SyncWithServerAsync;

/**
 * Registered by AppManager for connectivity changes: when a connection comes up, the local data
 * is synced with the server.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtil.getConnectivityStatusString(context) != IConstant.NetworkType.NOT_CONNECTED.getNwType()) {
            new SyncWithServerAsync(context).execute();
        }
    }
}
