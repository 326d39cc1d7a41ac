package util;

import android.app.Activity;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.zalvevel.cantodelambu.R;

/**
 * Keeps the interstitial ad that is shown every few started sounds.
 */
public final class AdsManager {

    public static AdsManager instance;
    public static Activity activity;

    // sounds started since the app started.
    public int clickCount;
    public InterstitialAd interstitialAd;

    /**
     * Loads an interstitial unless one is ready.
     */
    public void init(Activity activity) {
        if (interstitialAd != null) return;
        InterstitialAd.load(activity, activity.getString(R.string.admob_interstitial_ads_id),
                new AdRequest.Builder().build(), new AdLoadCallback<InterstitialAd>() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                });
    }
}
