// Stand-in for the Google Mobile Ads SDK (no registry serves it): shared base of the
// full-screen ads; shows a plain dialog reading "Ad (tap to close)".
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

public class FullScreenAd {
    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback cb) {
        callback = cb;
    }

    /**
     * Each call opens a fresh dialog, so one ad can be shown again and again here, whereas real
     * full-screen ads are one-time-use objects.
     */
    public void show(Activity activity) {
        FullScreenContentCallback cb = callback;
        if (activity.isFinishing() || activity.isDestroyed()) {
            if (cb != null) cb.onAdFailedToShowFullScreenContent("activity gone");
            return;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView tv = new TextView(activity);
        tv.setText("Ad (tap to close)");
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.WHITE);
        tv.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dialog.setCancelable(true);
        if (cb != null) {
            dialog.setOnShowListener(d -> cb.onAdShowedFullScreenContent());
            dialog.setOnDismissListener(d -> cb.onAdDismissedFullScreenContent());
        }
        dialog.show();
    }
}
