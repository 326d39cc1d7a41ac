// Stand-in for the Google Mobile Ads SDK (no registry serves it): interstitial ad;
// loads at once, with no network.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, m2.e_2 request,
            AdLoadCallback<InterstitialAd> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd()));
    }

    public void c(FullScreenContentCallback callback) {
        setCallback(callback);
    }

    public void e(Activity activity) {
        show(activity);
    }
}
