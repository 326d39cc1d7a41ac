// Stand-in for the Google Mobile Ads SDK (no registry serves it): ad load result callback.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(String message) {
    }
}
