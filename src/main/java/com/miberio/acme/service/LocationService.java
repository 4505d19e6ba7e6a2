/*
 * A started, unbound service that registers with the LocationManager once per instance and
 * publishes every location, including the last known one at start. onStartCommand sets up the
 * listening and onLocationChanged publishes. onDestroy removes the registration, so stopping the
 * service ends the updates. AdhocTest checks that a simulated network location reaches the ad hoc
 * screen of DashboardActivity.
 */
package com.miberio.acme.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Listens to the LocationManager and sends each fix as the local broadcast "LatLong" with the
 * String extras "Latitude" and "Longitude".
 */
public class LocationService extends Service implements LocationListener {

    /**
     * 1000 ms times 20, so at least 20 seconds between updates; the distance threshold passed with
     * it is 0, so movement never holds an update back.
     */
    private static final long MIN_TIME_BW_UPDATES = 1000 * 20;
    private LocationManager locationManager;

    @SuppressLint("MissingPermission")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Later start commands also reach here, and the null check keeps them from registering the
        // listener a second time.
        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            try {
                // Each enabled provider is registered, network first, and its last known location
                // is published at once, so listeners get a value before the first 20-second
                // update.
                for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                    if (locationManager.isProviderEnabled(provider)) {
                        locationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES, 0, this);
                        onLocationChanged(locationManager.getLastKnownLocation(provider));
                    }
                }
            } catch (SecurityException e) {
                // Without location permission the service stops itself instead of running with no
                // updates.
                stopSelf();
            }
        }
        // After the system kills the service, START_STICKY has it recreated; the new instance
        // starts with a null locationManager and registers again.
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        // getLastKnownLocation may return null, and such a call publishes nothing.
        if (location != null) {
            Intent intent = new Intent("LatLong");
            // Sent as String.valueOf text, so 19.07 arrives as "19.07", which AdhocTest compares
            // directly.
            intent.putExtra("Latitude", String.valueOf(location.getLatitude()));
            intent.putExtra("Longitude", String.valueOf(location.getLongitude()));
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            // Without this the LocationManager would keep calling back into the destroyed service.
            locationManager.removeUpdates(this);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; clients can only start and stop the service.
        return null;
    }
}
