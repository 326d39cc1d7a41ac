// Stand-in for the Google Mobile Ads SDK, which no registry here serves:
// initialisation completes at once, with no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {
    public static void a(Context context, r2.b_2 listener) {
        new Handler(Looper.getMainLooper()).post(listener::a);
    }
}
