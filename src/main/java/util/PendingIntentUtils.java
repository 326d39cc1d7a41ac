package util;

import android.app.PendingIntent;
import android.os.Build;

public final class PendingIntentUtils {

    /**
     * Android 12 and later require pending intents to state their mutability.
     */
    public static int getFlags() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.FLAG_UPDATE_CURRENT;
    }
}
