/*
 * Stand-in for Google Play services location: the location requests whose settings are checked.
 */
package com.google.android.gms.location;

/** The check answers from the providers' state alone, so the requests are not kept. */
public class LocationSettingsRequest {

    public static class Builder {
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
