package w1;

import com.google.android.gms.ads.FullScreenContentCallback;

import util.AdsManager;

/**
 * Loads the next interstitial once the shown one is closed.
 */
public final class InterstitialCallback extends FullScreenContentCallback {

    public final AdsManager manager;

    public InterstitialCallback(AdsManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        manager.interstitialAd = null;
        manager.init(AdsManager.activity);
    }
}
