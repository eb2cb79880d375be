/*
 * Turns incoming push data messages and token refreshes into local work: each data message
 * enqueues a one-off background job and posts a tappable notification built from its "title" and
 * "body" fields. A token refresh saves the new token through PreferenceHelper and enqueues the
 * same job. On Android O and later the notification channel is created once, on first use, and
 * reused after that. Tapping a notification opens SplashActivity.
 */
package com.valletro.questions.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.valletro.questions.R;
import com.valletro.questions.activity.SplashActivity;
import com.valletro.questions.utils.PreferenceHelper;

import java.util.Date;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Recreated at the start of each callback, so it always wraps the service context of the
     * current call.
     */
    PreferenceHelper preferenceHelper;

    private static final String TAG = "MyFirebaseMessaging";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
         Log.d(TAG, "From: " + remoteMessage.getFrom());
        preferenceHelper = new PreferenceHelper(this);

        // Only messages that carry a data payload are handled, so a message with notification
        // fields alone produces nothing here.
        if (remoteMessage.getData().size() > 0) {
             Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            // If there is no "title" key or its value is empty, the app name is used instead;
            // "body" gets no fallback and may be null.
            String title = remoteMessage.getData().get("title");
            if (TextUtils.isEmpty(title)) {
                title = getString(R.string.app_name);
            }
            scheduleJob();
            createNotification(title, remoteMessage.getData().get("body"), this);
        }
    }

    /**
     * Stores the refreshed device token and schedules the background job.
     */
    @Override
    public void onNewToken(String token) {
         Log.d(TAG, "Refreshed token: " + token);
        preferenceHelper = new PreferenceHelper(this);
        // The token is saved before the job is enqueued, so the worker never runs ahead of the
        // stored value.
        preferenceHelper.putDeviceToken(token);
        scheduleJob();
    }

    /**
     * Schedule a one-off job.
     */
    private void scheduleJob() {

        // The request is built with no input data or constraints, and every call enqueues a new,
        // independent request.
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(MyWorker.class)
                .build();
        WorkManager.getInstance().beginWith(work).enqueue();
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param title FCM message title received.
     * @param body  FCM message body received.
     * @param cx    context used to build the notification.
     */

    public void createNotification(String title, String body, Context cx) {
        // On versions before O, NotificationCompat ignores the channel id passed to its builder.
        String channel = cx.getString(R.string.default_notification_channel_id);
        long[] pattern = {200, 200, 200, 200, 200};
        NotificationCompat.Builder mBuilder = null;
        // The manager comes from this service rather than from cx, so the notification is always
        // posted through the service's context.
        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Check if the notification channel already exists
            if (mNotifyMgr.getNotificationChannel(channel) == null) {
                NotificationChannel notificationChannel = new NotificationChannel(
                        channel, title, NotificationManager.IMPORTANCE_HIGH);

                notificationChannel.enableVibration(true);
                // Passing a null sound makes the channel silent; it alerts only by vibration.
                notificationChannel.setSound(null, null);
                notificationChannel.setVibrationPattern(
                        new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

                mNotifyMgr.createNotificationChannel(notificationChannel);
            }

            mBuilder = new NotificationCompat.Builder(cx, channel);
            Intent intent = new Intent(cx, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            PendingIntent contentIntent = PendingIntent.getActivity(cx, 0,
                    intent, 0);

            // The second setVibrate call replaces the earlier pattern. On O and later, the
            // channel's own vibration settings take effect.
            mBuilder.setContentTitle(title).setSmallIcon(R.mipmap.app_icon).
                    setContentText(body).setAutoCancel(true)
                    .setContentIntent(contentIntent).setVibrate(pattern).setSound(null).setTicker(body).setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

        } else {
            mBuilder = new NotificationCompat.Builder(cx, channel);
            Intent intent = new Intent(cx, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            PendingIntent contentIntent = PendingIntent.getActivity(cx, 0,
                    intent, 0);

            // Before O there are no channels, so high priority is set directly on the notification
            // in place of channel importance.
            mBuilder.setContentTitle(title).setSmallIcon(R.mipmap.app_icon).
                    setContentText(body).setAutoCancel(true).setContentIntent(contentIntent).setTicker(body).setVibrate(pattern).setSound(null)
                    .setPriority(NotificationCompat.PRIORITY_HIGH);

        }

        // The id is the current time in whole seconds, kept within int range. For example,
        // 5,000,123 ms becomes 5,000. Two messages within the same second share an id, so the
        // second replaces the first.
        int requestID = (int) (new Date().getTime() / 1000 % Integer.MAX_VALUE);

        mNotifyMgr.notify(requestID, mBuilder.build());

    }
}
