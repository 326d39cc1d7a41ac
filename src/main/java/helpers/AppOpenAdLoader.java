/*
 * Keeps one app-open ad in static fields shared across the app. loadAd starts a request only when
 * none is in flight and none is held. Either way the callback clears isLoading, then stores the ad
 * on success or sets shouldLoad on failure. Callers clear appOpenAd once it has been shown.
 */
package helpers;

import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.zalvevel.cantodelambu.R;

/**
 * Holds the app-open ad that AppOpenAdManager shows.
 */
public final class AppOpenAdLoader {

    public static AppOpenAd appOpenAd;
    public static boolean isLoading;
    // true when the last load failed, so the next return to the app tries again.
    public static boolean shouldLoad;

    public static boolean isAdAvailable() {
        return appOpenAd != null;
    }

    public static void loadAd(Context context) {
        // E.g. two quick returns to the app start only one load.
        if (isLoading || isAdAvailable()) return;
        isLoading = true;
        shouldLoad = false;
        AppOpenAd.load(context, context.getString(R.string.admob_app_open_ads_id),
                new AdRequest.Builder().build(), new AdLoadCallback<AppOpenAd>() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        isLoading = false;
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(String message) {
                        isLoading = false;
                        shouldLoad = true;
                    }
                });
    }
}
