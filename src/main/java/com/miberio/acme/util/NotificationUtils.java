/*
 * Posts notifications on one channel, and plays the default notification sound, through the
 * context given to the constructor.
 */
package com.miberio.acme.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

public class NotificationUtils {

    private static final String CHANNEL_ID = "acme_cases";
    private final Context mContext;

    public NotificationUtils(Context context) {
        this.mContext = context;
    }

    /**
     * Posts a notification whose tap opens the given intent.
     */
    public void showNotificationMessage(String title, String message, Intent intent) {
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8.0 a notification is shown only on a registered channel, and the title
            // passed here also serves as the channel's name.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_HIGH));
        }
        // NEW_TASK is required to start an activity from a context that is not an Activity, and
        // CLEAR_TOP removes activities above an existing instance of the target.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The truncated time is both the request code and the notification id, so each call gets
        // its own PendingIntent and notification rather than replacing the last one; two calls in
        // the same millisecond share one.
        int id = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(id, builder.build());
    }

    public void playNotificationSound() {
        Ringtone ringtone = RingtoneManager.getRingtone(mContext, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // getRingtone can return null, for example when no sound can be resolved, and then nothing
        // plays.
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
