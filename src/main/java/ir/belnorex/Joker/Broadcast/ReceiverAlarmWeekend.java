/*
 * Turns each delivery of the alarm into a notification, built from the intent's extras, on the
 * "weekend" channel. A missing extra gives a null title or text. The channel is created on each
 * delivery, and the notification is posted under a single fixed id.
 */
package ir.belnorex.Joker.Broadcast;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import ir.belnorex.Joker.MainActivity;
import ir.belnorex.Joker.R;

/**
 * Receives the weekly alarm that MainActivity sets and posts a notification whose title is the
 * extra "name" and whose text is the extra "msg". Tapping it opens MainActivity.
 */
public class ReceiverAlarmWeekend extends BroadcastReceiver {
    private static final String CHANNEL_ID = "weekend";
    /**
     * The same id is used for every post, so a new alarm replaces a notification that is still
     * showing instead of stacking a second one.
     */
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android 8 (API 26). Creating a channel whose id
        // already exists does not add a second one, so doing it on every alarm is fine.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(context, MainActivity.class);
        // FLAG_IMMUTABLE is needed for PendingIntents on Android 12 and later. With request code 0
        // and the same target, every alarm gets the same PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_icon)
                .setContentTitle(intent.getStringExtra("name"))
                .setContentText(intent.getStringExtra("msg"))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
