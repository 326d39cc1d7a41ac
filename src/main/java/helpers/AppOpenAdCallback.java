/*
 * While the app-open ad is on screen, keeps AppOpenAdManager.isShowingAd true. When the ad closes
 * or fails to show, it clears that flag and the held ad, then asks AppOpenAdLoader for the next
 * ad.
 */
package helpers;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.zalvevel.cantodelambu2.utils.AppOpenAdManager;

/**
 * Follows the app-open ad while it is shown, and loads the next one after it closes.
 */
public final class AppOpenAdCallback extends FullScreenContentCallback {

    public final AppOpenAdManager manager;

    public AppOpenAdCallback(AppOpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenAdManager.isShowingAd = true;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AppOpenAdManager.isShowingAd = false;
        // Must come before loadAd, which returns early while an ad is still held.
        AppOpenAdLoader.appOpenAd = null;
        AppOpenAdLoader.loadAd(manager.application);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(String message) {
        onAdDismissedFullScreenContent();
    }
}
