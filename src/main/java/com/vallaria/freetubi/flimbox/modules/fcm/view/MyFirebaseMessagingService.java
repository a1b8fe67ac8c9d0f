/*
 * Handles Firebase Cloud Messaging callbacks. On a token refresh, it marks the stored token as
 * unreported and uploads the new token through DataSource. On a data message with more than one
 * key, it sets the global APP.canShowPushAd from showAd. If id and tagId are also present, it
 * posts a notification whose tap opens FcmPushActivity with id, tagId and showAd as extras. A
 * counter on the service instance serves as both PendingIntent request code and notification id,
 * so each notification gets its own tap intent and its own slot in the shade.
 */
package com.vallaria.freetubi.flimbox.modules.fcm.view;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.utils.MMKVUtils;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Per-instance counter that starts again from 0 whenever the system creates a new service
     * object.
     */
    private int requestCode = 0;

    @Override
    public void onNewToken(String refreshedToken) {
        super.onNewToken(refreshedToken);
        Timber.d("Refreshed token: %s", refreshedToken);

        if (!TextUtils.isEmpty(refreshedToken)){
            try {
                // The flag is cleared before the upload is attempted, so the stored state reads as
                // not reported until other code sets it again.
                MMKVUtils.save("FIREBASE_TOKEN_IS_REPORT",false);

                HashMap<String, String> params = new HashMap<>();
                params.put("token", refreshedToken);
                DataSource.postFirebaseToken(params);

            }catch (Throwable e){
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Timber.e("onMessageReceived : %s",remoteMessage);

        // Only the data payload drives behaviour. A message carrying just a notification block
        // does nothing here.
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> map = remoteMessage.getData();
            for (String key : map.keySet()) {
                Timber.e("key: %s  value: %s", key, map.get(key));
            }

            // A payload needs at least two keys. A single-entry map is logged and then ignored.
            if (map.size()>1){
                String id = map.get("id");
                String tagId = map.get("tagId");
                String newsType = map.get("newsType");
                String showAd = map.get("showAd");

                // Only the exact string "false" disables push ads. A missing key, "False" or any
                // other value sets canShowPushAd to true.
                if ("false".equals(showAd)){
                    APP.canShowPushAd = false;
                } else {
                    APP.canShowPushAd = true;
                }

                // Without both id and tagId there is nothing to open, so no notification is shown.
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(tagId)) {
                    RemoteMessage.Notification notification = remoteMessage.getNotification();
                    sendNotification(notification, id, tagId, showAd);
                }
            }
        }
    }

    /**
     * Create and show a notification that opens the pushed item.
     *
     * @param id news id of the pushed item.
     */
    private void sendNotification(RemoteMessage.Notification rfcMessage, String id, String tagId, String showAd) {
        // The counter is incremented first, so the first notification from this instance uses 1.
        requestCode++;

        Intent intent = new Intent(this, FcmPushActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("tagId", tagId);
        bundle.putString("showAd", showAd);
        intent.putExtras(bundle);
        // NEW_TASK is required to start an activity from a service context. CLEAR_TOP drops any
        // activities above an existing FcmPushActivity in its task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent;
        // From Android 12 a PendingIntent must declare its mutability, so that branch uses
        // FLAG_MUTABLE. Older versions use FLAG_ONE_SHOT, so the intent can be sent only once.
        // UPDATE_CURRENT replaces extras on an intent that already matches the same request code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, requestCode, intent,
                    PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(this, requestCode, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        }
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(rfcMessage != null ? rfcMessage.getTitle() : getString(R.string.app_name))
                        .setContentText(rfcMessage != null ? rfcMessage.getBody() : null)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Re-creating a channel with an existing id keeps that channel rather than adding a
            // second one, so calling this for every message is harmless.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(requestCode /* ID of notification */, notificationBuilder.build());
    }
}
