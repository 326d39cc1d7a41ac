// Stand-in for the Google Mobile Ads SDK (no registry serves it):
// the initialisation-complete callback.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
