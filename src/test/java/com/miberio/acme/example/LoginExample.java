/*
 * Runs at most two screens. First SplashActivity is set up and the looper runs for about three
 * seconds. If the splash started another activity, that activity is built from the started intent
 * and run the same way. The output is the class name of the screen the app lands on, the text of
 * each visible non-empty TextView with newlines shown as " | ", and the latest toast.
 */
package com.miberio.acme.example;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miberio.acme.activity.SplashActivity;
import com.miberio.acme.webservice.HttpRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Example start of the app in its host, Robolectric, against a running case server:
 *   mvn -B test -Dtest=LoginExample -Dacme.server=http://127.0.0.1:8084 [-Dexample.imei=...]
 * It does the host's part (permissions, the phone's IMEI, battery and location), launches
 * SplashActivity, runs the main looper and prints the screen the app lands on.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginExample {

    @Test
    public void run() throws Exception {
        // Code that reads java.vm.name sees the name an Android runtime reports, not the desktop
        // JVM's name.
        System.setProperty("java.vm.name", "Dalvik");
        // A server given on the command line is kept; the default is used only when none is set.
        System.setProperty(HttpRequest.SERVER_PROPERTY, System.getProperty(HttpRequest.SERVER_PROPERTY, "http://127.0.0.1:8084"));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId(System.getProperty("example.imei", "356938035643809"));
        // A sticky broadcast, so anyone reading the current ACTION_BATTERY_CHANGED intent gets
        // level 80 of scale 100.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(18.52);
        location.setLongitude(73.85);
        // The network provider is enabled and given a fix before the splash starts, so a location
        // request can see 18.52, 73.85.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(location);

        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // setup does not wait for work posted later from other threads. The main looper is idled
        // for three seconds so that work can run.
        runLooper(3000);
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next != null) {
            // The next activity is built from the same intent the splash started, so its extras
            // are kept.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            runLooper(3000);
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printTexts(screen.getWindow().getDecorView());
        System.out.println("Toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * Idles the main looper, then sleeps 20 ms of wall time, until millis have passed. Work posted
     * to the looper during that time therefore gets run.
     */
    private static void runLooper(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Walks the view tree depth first. Buttons are TextViews too, so their labels are printed as
     * well.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText().toString().replace("\n", " | "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
