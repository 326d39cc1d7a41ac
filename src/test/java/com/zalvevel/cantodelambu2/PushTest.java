/*
 * Robolectric test for the push-message service. receive() snapshots the posted notifications,
 * hands the message straight to onMessageReceived, and returns the first notification that was not
 * there before. The test checks the title and text taken from the data keys, the channel, the
 * SplashActivity target of the tap intent, and the fallback text for a message with no data.
 */
package com.zalvevel.cantodelambu2;

import static com.zalvevel.cantodelambu2.AppStart.launch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.zalvevel.cantodelambu2.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 10: a data message becomes a notification that opens the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    static Notification receive(AppFirebaseMessagingService service, RemoteMessage message) {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> before = shadowOf(manager).getAllNotifications();
        service.onMessageReceived(message);
        List<Notification> posted = new ArrayList<>(shadowOf(manager).getAllNotifications());
        posted.removeAll(before);
        // Throws IndexOutOfBoundsException if the message posted no new notification.
        return posted.get(0);
    }

    @Test
    public void messageBecomesNotification() {
        launch();
        AppFirebaseMessagingService service = Robolectric.buildService(AppFirebaseMessagingService.class).create().get();
        Notification n = receive(service, new RemoteMessage.Builder("app@fcm.googleapis.com")
                .addData("title", "New sounds").addData("message", "Listen now").build());
        assertEquals("New sounds", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Listen now", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("myAppChannel", n.getChannelId());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        // With no "title" or "message" data, both title and text fall back to "Canto de Lambu".
        n = receive(service, new RemoteMessage.Builder("app@fcm.googleapis.com").build());
        assertEquals("Canto de Lambu", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Canto de Lambu", n.extras.getString(Notification.EXTRA_TEXT));
    }
}
