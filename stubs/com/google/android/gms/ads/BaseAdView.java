// Stand-in for the Google Mobile Ads SDK (no registry serves it): banner view base;
// "loading" shows a grey "Ad" placeholder at once, with no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BaseAdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener listener;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String id) { adUnitId = id; }
    public void setAdSize(AdSize size) { adSize = size; }
    public AdSize getAdSize() { return adSize; }
    public void setAdListener(AdListener l) { listener = l; }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // With no listener set, this stub adds no view at all, whereas the real SDK still
            // loads and shows the banner.
            if (listener == null) return;
            if (adUnitId == null || adSize == null) {
                listener.onAdFailedToLoad(1);
                return;
            }
            float dp = getResources().getDisplayMetrics().density;
            TextView tv = new TextView(getContext());
            tv.setText("Ad");
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundColor(Color.LTGRAY);
            removeAllViews();
            addView(tv, new LayoutParams((int) (adSize.width * dp),
                    (int) (adSize.height * dp), Gravity.CENTER));
            listener.onAdLoaded();
        });
    }
}
