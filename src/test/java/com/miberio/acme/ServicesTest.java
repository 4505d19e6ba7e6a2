/*
 * Covers push messages in MessagingService, the push token in FirebaseInstanceIDService, uploads
 * in BackgroundServiceCase and the connectivity receiver. push starts MessagingService with a
 * MESSAGE extra and returns every notification posted so far, so counts grow across calls within
 * one test. Known push texts map to dashboard screens and preference flags. The token service
 * stores the token and registers it for executive 11. The background service uploads a pending
 * image record and leaves no timer thread after destroy. A connectivity broadcast queues one sync
 * task only while a network is active.
 */
package com.miberio.acme;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.miberio.acme.activity.DashboardActivity;
import com.miberio.acme.model.request.CaseImageRequest;
import com.miberio.acme.notificationService.FirebaseInstanceIDService;
import com.miberio.acme.notificationService.MessagingService;
import com.miberio.acme.service.BackgroundServiceCase;
import com.miberio.acme.util.PreferencesManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages, the push token, the background upload and the connectivity sync. */
public class ServicesTest extends AppTestBase {

    private List<Notification> push(String text) {
        Intent message = new Intent(FirebaseMessagingService.ACTION).putExtra("MESSAGE", text);
        Robolectric.buildService(MessagingService.class, message).create().startCommand(0, 1);
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * contentIntent is a PendingIntent, and its shadow hands back the Intent it was created from.
     */
    private Intent opened(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void eachPushOpensItsOwnScreen() {
        List<Notification> notifications = push("Case Rejected");
        assertEquals(1, notifications.size());
        // Case Rejected sets only the reallocate flag.
        assertTrue(prefs().getBooleanValue(PreferencesManager.PREF_NOTIFICATION_REALLOCATE, false));
        assertFalse(prefs().getBooleanValue(PreferencesManager.PREF_NOTIFICATION_NEW, false));
        // The clock is moved on before the second push, and the test then expects a second,
        // separate notification rather than one that replaces the first.
        SystemClock.sleep(1000);
        notifications = push("New Case Allotted, Kindly Check");
        assertEquals(2, notifications.size());
        assertTrue(prefs().getBooleanValue(PreferencesManager.PREF_NOTIFICATION_NEW, false));
        for (Notification notification : notifications) {
            Intent intent = opened(notification);
            assertEquals(DashboardActivity.class.getName(), intent.getComponent().getClassName());
            boolean rejected = "Case Rejected".equals(notification.extras.getString(Notification.EXTRA_TEXT));
            // Case Rejected opens dashboard Screen 2, while the new-case push opens Screen 1.
            assertEquals(rejected ? 2 : 1, intent.getIntExtra("Screen", 0));
        }
    }

    @Test
    public void otherPushTextsAreIgnored() {
        // Any other text posts no notification and sets no flag.
        assertEquals(0, push("Hello").size());
        assertFalse(prefs().getBooleanValue(PreferencesManager.PREF_NOTIFICATION_REALLOCATE, false));
    }

    @Test
    public void newTokenIsStoredAndRegistered() throws Exception {
        Robolectric.buildService(FirebaseInstanceIDService.class, new Intent(FirebaseInstanceIdService.ACTION))
                .create().startCommand(0, 1);
        String token = prefs().getValue(PreferencesManager.PREF_REG_ID, "");
        // The stored token must equal the one FirebaseInstanceId gives. Registering it for
        // executive 11 happens later, so it is awaited.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), token);
        await(() -> token.equals(server.pushTokens.get("11")));
    }

    @Test
    public void backgroundServiceUploadsPendingImageRecords() throws Exception {
        db().insertCaseList(serverCases("11"), "Y");
        loggedIn("11", false);
        CaseImageRequest image = new CaseImageRequest();
        image.setCaseID("101");
        image.setCaseInfoId("5101");
        image.setImageID("2");
        image.setImage("/sdcard/Pictures/LOS_CASE_IMAGES/101_2.jpg");
        image.setImageName("HL-1001_101_2.jpg");
        image.setCaptureDate("2026-12-17 10:00:00");
        db().insertCaseImage(image);
        db().updateCaseImgStatus("101");

        // Counts the Timer- threads before the service starts. After destroy, and even after a
        // second startCommand, the count must return to this value, so no timer thread from the
        // service outlives it.
        final long timers = timerThreads();
        ServiceController<BackgroundServiceCase> service = Robolectric.buildService(BackgroundServiceCase.class).create().startCommand(0, 1);
        await(() -> db().getCaseIdImageList().isEmpty());
        service.startCommand(0, 2).destroy();
        await(() -> timerThreads() == timers);
        // The uploaded record carries the case id, the image id and the logged-in executive id 11.
        assertEquals("101", server.imageRecords.get(0).get("CaseID").getAsString());
        assertEquals("2", server.imageRecords.get(0).get("ImageID").getAsString());
        assertEquals("11", server.imageRecords.get(0).get("executiveID").getAsString());
    }

    /**
     * java.util.Timer names its threads Timer- followed by a number, so counting those names
     * counts live timers.
     */
    private static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().startsWith("Timer-")).count();
    }

    @Test
    public void connectionComingUpRunsTheSync() throws Exception {
        final List<Runnable> tasks = new ArrayList<>();
        // Collects AsyncTask work in a list instead of running it, so the test can count how many
        // tasks the receiver queued.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertEquals(1, tasks.size());
        // Running the captured task lets the first sync finish before the network is taken away.
        tasks.get(0).run();

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        // With no active network the broadcast queues nothing more, so the count stays at 1.
        assertEquals(1, tasks.size());
    }
}
