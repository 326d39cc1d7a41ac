// Stand-in for the Google Mobile Ads SDK (no registry serves it): the banner AdView.
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
