/*
 * Stand-in for Google Play services location: how often fixes are wanted.
 */
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long interval;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    /** The platform providers in use serve every priority alike. */
    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    /** Updates come at the interval given to the platform LocationManager. */
    public LocationRequest setFastestInterval(long fastestInterval) {
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
