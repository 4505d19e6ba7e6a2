/*
 * Reads pending battery and location records, then cases awaiting submission, from the local
 * database on a worker thread. It reads queued case images only when the device is on Wi-Fi or a
 * 4G network. The constructor takes the helper from DatabaseHelper.getInstance and builds its own
 * DataProvider, so a valid Context must be supplied before execute() is called. onPreExecute and
 * onPostExecute only call through to AsyncTask.
 */
package com.miberio.acme.dataProvider;

import android.content.Context;
import android.os.AsyncTask;

import com.miberio.acme.generic.IConstant;
import com.miberio.acme.model.request.BatteryLocationRequest;
import com.miberio.acme.model.request.CaseImageRequest;
import com.miberio.acme.model.request.SubmitCaseRequest;
import com.miberio.acme.sqllite.DatabaseHelper;
import com.miberio.acme.util.CommomUtil;
import com.miberio.acme.util.NetworkUtil;

import java.util.ArrayList;

/**
 * This class enables us to execute subtasks in the background
 */

public class SyncWithServerAsync extends AsyncTask<Void, Void, Void> {
    private Context mContext;
    DatabaseHelper databaseHelper;
    DataProvider dataProvider;

    public SyncWithServerAsync(Context context) {
        this.mContext = context;
        // The database helper comes from getInstance, but DataProvider is created fresh here,
        // unlike the fragment, which uses DataProvider.getInstance.
        databaseHelper = DatabaseHelper.getInstance(mContext);
        dataProvider=new DataProvider(mContext);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected Void doInBackground(Void... params) {
        // doInBackground runs off the main thread, so these database reads do not block the UI.
        ArrayList<BatteryLocationRequest> locationBatteryList = databaseHelper.getLocationBattery();
        for (int locBatIndex = 0; locBatIndex < locationBatteryList.size(); locBatIndex++) {

        }
        ArrayList<SubmitCaseRequest> submitToServerCaseList = databaseHelper.getSubmitToServerCaseList();
        for (int caseIndex = 0; caseIndex < submitToServerCaseList.size(); caseIndex++) {

        }

        // images are only read on Wi-Fi or 4G
        if (NetworkUtil.getConnectivityStatusString(mContext) == IConstant.NetworkType.WIFI_ENABLED.getNwType()
                || CommomUtil.getNetworkClass(mContext).equalsIgnoreCase("4G")) {
            // The 4G test above uses equalsIgnoreCase, so a network class reported as "4g" also
            // passes.
            ArrayList<CaseImageRequest> caseImageList = databaseHelper.getCaseImageList();

            for (int i = 0; i < caseImageList.size(); i++) {

            }
        }


        // The Void result type means there is nothing to hand to onPostExecute.
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }

}
