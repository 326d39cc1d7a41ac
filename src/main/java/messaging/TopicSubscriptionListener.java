/*
 * Receives the result of a topic subscription task and writes a debug log line under the
 * "FCMService" tag, attaching the task's exception when it failed.
 */
package messaging;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Logs the outcome of the push topic subscription.
 */
public final class TopicSubscriptionListener implements OnCompleteListener<Void> {

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            Log.d("FCMService", "Subscribed to topic");
        } else {
            Log.d("FCMService", "Topic subscription failed", task.getException());
        }
    }
}
