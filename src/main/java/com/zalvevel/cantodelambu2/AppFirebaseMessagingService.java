/*
 * Turns each incoming push message into a high-priority notification that opens SplashActivity
 * when tapped. It also subscribes the device to a topic whenever a new token arrives.
 * onMessageReceived first copies the title and text out of the data payload into two instance
 * fields, then reads those fields back while building the notification, so they are state shared
 * between the parsing and building steps.
 */
package com.zalvevel.cantodelambu2;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.zalvevel.cantodelambu.R;
import com.zalvevel.cantodelambu2.activities.SplashActivity;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import androidx.core.app.NotificationCompat;

import java.util.Map;
import java.util.Random;

import messaging.TopicSubscriptionListener;

import util.PendingIntentUtils;

public class AppFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Overwritten for each message. An empty value means the payload carried no text, which later
     * falls back to the app name.
     */
    public String messageText = "";
    public String appTitle = "";
    public String channelId = "myAppChannel";
    public String channelName = "myAppChannel";

    @SuppressLint("WrongThread")
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {

        // Reset before parsing because the service instance outlives a single message; without
        // this, a message lacking a title would reuse the previous one.
        messageText = "";
        appTitle = "";

        if (remoteMessage.getData().size() > 0) {

            Log.d("FCMService: onMessage", "Message data payload: " + remoteMessage.getData());

            for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {

                Log.d("message data", entry.getKey() + "  " + entry.getValue());

                // Both "message" and "body" feed the text, so if a payload carries both, the entry
                // met later in the map's iteration wins. "action", "version" and any other key
                // leave the fields untouched.
                switch (entry.getKey()) {
                    case "message":
                    case "body":
                        messageText = entry.getValue();
                        break;

                    case "title":
                        appTitle = entry.getValue();
                        break;

                    case "action":
                    case "version":
                        break;
                }

            }

        }

        try {

            Bundle bundle = new Bundle();
            bundle.putString("title", appTitle);
            bundle.putString("message", messageText);

            Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The request code is drawn from 5000 to 10000 inclusive (nextInt(5001) yields 0 to
            // 5000), so separate messages usually get distinct pending intents.
            PendingIntent pi = PendingIntent.getActivity(this, new Random().nextInt(5001) + 5000, intent, PendingIntentUtils.getFlags(), bundle);

            // Get an instance of NotificationManager

            NotificationManager mNotifyMgr =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // Android Oreo Notification Channel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 26 and above a notification is only shown on an existing channel, so the
                // channel is created before posting. Repeating the call for an existing id with
                // the same values performs no operation.
                NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                mChannel.setLightColor(Color.GREEN);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                mNotifyMgr.createNotificationChannel(mChannel);
            }

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this, channelId);

            mBuilder.setAutoCancel(true);
            // An empty title or text falls back to the app name, so the notification never shows a
            // blank title or body.
            mBuilder.setContentTitle(appTitle.isEmpty() ? getString(R.string.app_name) : appTitle);
            NotificationCompat.BigTextStyle s = new NotificationCompat.BigTextStyle();
            s.bigText(messageText.isEmpty() ? getString(R.string.app_name) : messageText);
            mBuilder.setStyle(s);
            mBuilder.setContentText(messageText.isEmpty() ? getString(R.string.app_name) : messageText);
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);

            mBuilder.setContentIntent(pi);
            // Set vibration pattern
            mBuilder.setVibrate(new long[]{1000, 1000});

            Notification notification = mBuilder.build();
            // A fresh random id is drawn in the same 5000 to 10000 range. A repeated draw replaces
            // the earlier notification with that id instead of adding a new one.
            mNotifyMgr.notify(new Random().nextInt(5001) + 5000, notification);

        } catch (Exception e) {
            // Any failure while building or posting drops this one notification, and the exception
            // is not allowed to leave the service.
            e.printStackTrace();
        }

    }

    @Override
    public final void onNewToken(String token) {
        FirebaseMessaging instance;
        synchronized (FirebaseMessaging.class) {
            instance = FirebaseMessaging.getInstance();
        }
        // The token argument is not used. Each new token only triggers a subscription to the
        // "SoundMachineApp" topic, whose completion is reported to TopicSubscriptionListener.
        instance.subscribeToTopic("SoundMachineApp").addOnCompleteListener(new TopicSubscriptionListener());
    }

}
