package com.miberio.acme;

import android.content.Intent;

import com.miberio.acme.activity.DashboardActivity;
import com.miberio.acme.activity.SplashActivity;
import com.miberio.acme.util.PreferencesManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    @Test
    public void knownImeiLogsInAndOpensDashboard() throws Exception {
        final ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        await(() -> splash.get().isFinishing());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11", prefs().getValue(PreferencesManager.PREF_EX_ID, ""));
        assertEquals("Ravi Kumar", prefs().getValue(PreferencesManager.PREF_EX_NAME, ""));
        assertEquals("9876500011", prefs().getValue(PreferencesManager.PREF_EX_MOBILE, ""));
        await(() -> server.batteryLocations.size() == 1);
        assertEquals("App Login", server.batteryLocations.get(0).get("Remarks").getAsString());
        assertTrue(server.pushTokens.containsKey("11"));
    }
}
