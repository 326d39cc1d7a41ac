/*
 * Serves as the completion callback for MobileAds.initialize in MainActivity and ignores the
 * reported initialization status.
 */
package com.zalvevel.cantodelambu2.activities;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdsInitListener implements OnInitializationCompleteListener {

    @Override
    public void onInitializationComplete(InitializationStatus status) {

    }
}
