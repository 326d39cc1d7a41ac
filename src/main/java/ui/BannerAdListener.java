package ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the banner's container once an ad loads; hides it when none does, so it leaves no empty
 * space.
 */
public final class BannerAdListener extends AdListener {

    public final RelativeLayout adContainer;

    public BannerAdListener(RelativeLayout adContainer) {
        this.adContainer = adContainer;
    }

    @Override
    public void onAdLoaded() {
        adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        adContainer.setVisibility(View.GONE);
    }
}
