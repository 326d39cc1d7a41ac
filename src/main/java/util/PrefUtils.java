package util;

import android.content.Context;

/**
 * Integer settings in the "PREF" file that the screens share.
 */
public final class PrefUtils {

    public static int getInt(Context context, String key, int defaultValue) {
        return context.getSharedPreferences("PREF", Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        context.getSharedPreferences("PREF", Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
