/*
 * Turns Firebase data messages into local notifications. onMessageReceived pulls the MESSAGE value
 * from the data payload, and handleDataMessage matches it, ignoring case, against two fixed texts.
 * A match sets a preference flag, shows a notification that opens DashboardActivity with a Screen
 * extra, and plays a sound. Any other text, and any exception, produces nothing.
 */
package com.miberio.acme.notificationService;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.miberio.acme.activity.DashboardActivity;
import com.miberio.acme.util.CommomUtil;
import com.miberio.acme.util.NotificationUtils;
import com.miberio.acme.util.PreferencesManager;

public class MessagingService extends FirebaseMessagingService {

    private static final String TAG = "MessagingService";
    private NotificationUtils notificationUtils;
    PreferencesManager preferencesManager;
    @Override
    public void onMessageReceived(RemoteMessage message) {
        if (message == null) {
            return;
        }
        // Messages with an empty data map, such as notification-only payloads, are skipped.
        if (message.getData().size() > 0) {
                try {
                    String messageText=message.getData().get("MESSAGE");
                    handleDataMessage(messageText);
                } catch (Exception e) {
                }
            }
        }

    private void handleDataMessage(String message) {

        try {
            if (message.toString().equalsIgnoreCase("New Case Allotted, Kindly Check")) {
                notificationUtils = new NotificationUtils(getApplicationContext());
                Intent resultIntent = new Intent(getApplicationContext(), DashboardActivity.class);
                // Screen 1 goes with the new-case flag PREF_NOTIFICATION_NEW; the rejected-case
                // branch below uses Screen 2 and PREF_NOTIFICATION_REALLOCATE.
                resultIntent.putExtra("Screen", 1);
                preferencesManager=CommomUtil.getPerferencesInstance(getApplicationContext());
                preferencesManager.setBooleanValue(PreferencesManager.PREF_NOTIFICATION_NEW,true);
                // The flag is written before the notification is shown, so it is set whether or
                // not the user taps it.
                notificationUtils.showNotificationMessage("ACME", message, resultIntent);
                notificationUtils.playNotificationSound();
            } else if (message.toString().equalsIgnoreCase("Case Rejected")) {
                notificationUtils = new NotificationUtils(getApplicationContext());
                Intent resultIntent = new Intent(getApplicationContext(), DashboardActivity.class);
                resultIntent.putExtra("Screen", 2);
                preferencesManager=CommomUtil.getPerferencesInstance(getApplicationContext());
                preferencesManager.setBooleanValue(PreferencesManager.PREF_NOTIFICATION_REALLOCATE,true);
                notificationUtils.showNotificationMessage("ACME", message, resultIntent);
                notificationUtils.playNotificationSound();
            }
        } catch (Exception e) {
        }
    }
}
