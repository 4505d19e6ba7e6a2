/*
 * Body of the login call built by SplashActivity.validateIMEI, holding the device id, the stored
 * RegId setting sent as DeviceToken, and the phone's make, model, release, SDK level and app
 * version. Gson writes each field under its annotated name.
 */
package com.miberio.acme.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImeiRequest {
    @Expose
    @SerializedName("IMEI")
    private String imei;
    @Expose
    @SerializedName("DeviceToken")
    private String deviceToken;
    @Expose
    @SerializedName("Make")
    private String make;
    @Expose
    @SerializedName("Model")
    private String model;
    @Expose
    @SerializedName("Release")
    private String release;
    @Expose
    @SerializedName("OSVersion")
    private String osVersion;
    @Expose
    @SerializedName("AppVersion")
    private String appVersion;

    /**
     * All seven arguments are Strings, so swapping two of them compiles silently; SplashActivity
     * passes them in this declared order.
     */
    public ImeiRequest(String imei, String deviceToken, String make, String model, String release,
                       String osVersion, String appVersion) {
        this.imei = imei;
        this.deviceToken = deviceToken;
        this.make = make;
        this.model = model;
        this.release = release;
        this.osVersion = osVersion;
        this.appVersion = appVersion;
    }
}
