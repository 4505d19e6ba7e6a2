/*
 * Reads the location only once, in the constructor, and the values never change afterwards.
 * canGetLocation tells whether any provider was enabled, not whether a location was found. A true
 * result can therefore come with latitude and longitude of 0.0, which SplashActivity.onLogin would
 * then send.
 */
package com.miberio.acme.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The last known fix of the LocationManager's enabled providers, network first.
 */
public class GPSTracker {

    private boolean canGetLocation = false;
    private double latitude;
    private double longitude;

    @SuppressLint("MissingPermission")
    public GPSTracker(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                if (manager.isProviderEnabled(provider)) {
                    // Set before the lookup, so it stays true even when neither provider has a
                    // last known location.
                    canGetLocation = true;
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                        // The first provider with a location wins, so GPS is asked only when the
                        // network provider has none.
                        return;
                    }
                }
            }
        } catch (SecurityException e) {
            // With permission denied, it reports false and both coordinates remain 0.0.
            canGetLocation = false;
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
