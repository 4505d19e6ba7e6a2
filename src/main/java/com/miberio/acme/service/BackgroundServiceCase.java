/*
 * Runs a repeating sync job as a started service. Each start replaces the timer, and every tick
 * reads pending records from DatabaseHelper. When online, it hands each stored case image to
 * DataProvider for upload; when offline, it shows a no-internet toast. The Timer thread only posts
 * the work through a Handler, so the database reads and upload calls begin on the main thread.
 * Removing the app's task stops the service, and onDestroy cancels the timer.
 */
package com.miberio.acme.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.miberio.acme.R;
import com.miberio.acme.dataProvider.DataProvider;
import com.miberio.acme.model.request.BatteryLocationRequest;
import com.miberio.acme.model.request.CaseImageRequest;
import com.miberio.acme.model.request.SubmitCaseRequest;
import com.miberio.acme.sqllite.DatabaseHelper;
import com.miberio.acme.util.CommomUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class BackgroundServiceCase extends Service {

    Context context = this;
    Handler handler = new Handler();
    DatabaseHelper databaseHelper;
    DataProvider dataProvider;
    Timer timer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This local Handler is bound to the Looper of the thread calling onStartCommand, which
        // for a service is the main thread. It shadows the field of the same name.
        final Handler handler = new Handler();
        // A new start replaces the previous timer, so one timer runs per service.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            // The helper and a new DataProvider are obtained on every tick rather
                            // than once per service.
                            databaseHelper = DatabaseHelper.getInstance(context);
                            dataProvider = new DataProvider(context);
                            if (CommomUtil.isConnectedToInternet(getApplicationContext())) {
                                ArrayList<SubmitCaseRequest> submitToServerList = databaseHelper.getSubmitToServerCaseList();
                                for (int i = 0; i < submitToServerList.size(); i++) {
                                }
                                if (CommomUtil.isConnectedToInternet(getApplicationContext())) {
                                    ArrayList<BatteryLocationRequest> submitLocationBatteryList = databaseHelper.getLocationBattery();
                                    for (int i = 0; i < submitLocationBatteryList.size(); i++) {
                                    }
                                }
                                if (CommomUtil.isConnectedToInternet(getApplicationContext())) {
                                    // Each pending image request is passed to
                                    // DataProvider.uploadServerCaseImage in list order.
                                    ArrayList<CaseImageRequest> submitImageListToServer = databaseHelper.getCaseIdImageList();
                                    for (int i = 0; i < submitImageListToServer.size(); i++) {
                                        dataProvider.uploadServerCaseImage(submitImageListToServer.get(i));
                                    }
                                }
                            } else {
                                CommomUtil.ShowLongToast(context, getString(R.string.no_internet));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        // The first run is immediate (delay 0), then it repeats every 3,000,000 ms, which is 50
        // minutes.
        timer.schedule(timerTask, 0, 3000000);
        // START_STICKY asks the system to recreate the service after it is killed. Recreating it
        // calls onStartCommand again, which starts a fresh timer.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Stopping here leads to onDestroy, which cancels the timer.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service can only be started.
        return null;
    }
}
