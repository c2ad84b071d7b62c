/*
 * For each incoming message, copies its data map into a PushNotification, stamps it with the
 * current UTC time, stores it through NotificationsHistoryDbHelper and sends a local
 * ACTION_UPDATE_LIST broadcast. It then builds a SplashActivity launch intent carrying every data
 * entry plus the message id. Finally it posts an auto-cancelling notification that fires that
 * intent when tapped. The hash code of the message id keys both the pending intent and the
 * notification, so messages with different ids normally get separate entries.
 */
package com.sybelix.news.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sybelix.news.R;
import com.sybelix.news.activities.SplashActivity;
import com.sybelix.news.db.NotificationsHistoryDbHelper;
import com.sybelix.news.fragments.NotificationsFragment;
import com.sybelix.news.models.PushNotification;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Receives push messages: stores each in the notification history, tells an open history list to
 * reload, and posts a system notification that starts the app with the message's extras.
 */
public class NewsMessagingService extends FirebaseMessagingService {
    /**
     * The fixed id of the one channel that every notification is posted to.
     */
    private static final String CHANNEL_ID = "news";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        PushNotification notification = new PushNotification();
        notification.setID(message.getMessageId());
        // A missing key gives a null field; data.get does not fail on it.
        notification.setTitle(data.get("title"));
        notification.setDescription(data.get("description"));
        notification.setImage(data.get("image"));
        notification.setActionType(data.get("action"));
        notification.setData(data.get("data"));
        // The UTC format of the table's CURRENT_TIMESTAMP default, to the millisecond, so rows
        // sort by arrival.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        // Formatting in UTC with Locale.US keeps the digits ASCII and makes the stamp independent
        // of the device's time zone.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        notification.setInsertedDate(format.format(new Date()));
        new NotificationsHistoryDbHelper(this).addNotification(notification);
        // Sent after the insert call. The broadcast carries only the action and no data.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(NotificationsFragment.ACTION_UPDATE_LIST));

        Intent launch = new Intent(this, SplashActivity.class);
        for (Map.Entry<String, String> entry : data.entrySet()) {
            launch.putExtra(entry.getKey(), entry.getValue());
        }
        // Added after the data entries, so it overrides any data key of the same name.
        launch.putExtra(PushNotification.GCM_ID_KEY, message.getMessageId());
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Using the id's hash as the request code keeps each message's PendingIntent separate. If
        // the same code comes again, FLAG_UPDATE_CURRENT replaces the extras.
        PendingIntent pending = PendingIntent.getActivity(this, message.getMessageId().hashCode(), launch,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(message.getMessageId().hashCode(), new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_placeholder_small)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getDescription())
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build());
    }
}
