/*
 * Drives SplashActivity under Robolectric through four login cases: a registered IMEI, an IMEI the
 * server rejects, an executive already stored in preferences, and no network. Each test builds the
 * activity with setup(). It then checks what follows: the next started activity, the executive
 * fields kept in preferences, the latest toast, and what the server field recorded. await is used
 * wherever the result arrives after setup returns.
 */
package com.miberio.acme;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.miberio.acme.activity.DashboardActivity;
import com.miberio.acme.activity.SplashActivity;
import com.miberio.acme.service.BackgroundServiceCase;
import com.miberio.acme.util.PreferencesManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    @Test
    public void knownImeiLogsInAndOpensDashboard() throws Exception {
        final ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Login completes after setup returns, so the test waits for the splash to finish before
        // it reads the started intent.
        await(() -> splash.get().isFinishing());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        // The id, name and mobile number from the login reply end up in preferences under
        // executive id 11.
        assertEquals("11", prefs().getValue(PreferencesManager.PREF_EX_ID, ""));
        assertEquals("Ravi Kumar", prefs().getValue(PreferencesManager.PREF_EX_NAME, ""));
        assertEquals("9876500011", prefs().getValue(PreferencesManager.PREF_EX_MOBILE, ""));
        // A successful login sends exactly one battery and location report, with the remark App
        // Login. It also registers a push token under executive id 11.
        await(() -> server.batteryLocations.size() == 1);
        assertEquals("App Login", server.batteryLocations.get(0).get("Remarks").getAsString());
        assertTrue(server.pushTokens.containsKey("11"));
        // The upload service is started on the application, so the application's shadow is the one
        // that sees it.
        assertEquals(BackgroundServiceCase.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void unknownImeiShowsTheServerMessageAndStays() throws Exception {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("000000000000000");
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The rejection text comes from the server and is shown as a toast. The splash stays open
        // and stores no executive id.
        await(() -> latestToast().equals("This device is not registered"));
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals("", prefs().getValue(PreferencesManager.PREF_EX_ID, ""));
    }

    @Test
    public void storedExecutiveGoesStraightToDashboard() {
        // With an executive already stored, the splash opens the dashboard during setup without
        // calling the server, so nothing needs to be awaited.
        loggedIn("11", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(DashboardActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.calls.isEmpty());
    }

    @Test
    public void offlineSaysSo() {
        // A null active network makes the app offline. The no_internet toast is then shown during
        // setup itself.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(splash.getString(R.string.no_internet), latestToast());
        assertFalse(splash.isFinishing());
    }
}
