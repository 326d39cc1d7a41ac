/*
 * Application entry that runs SugarApp's setup, then starts the Mobile Ads SDK. When the SDK
 * reports ready, and only if the show_app_open string resource equals "yes", it loads an app-open
 * ad. It then creates the manager that shows the ad when the app returns to the foreground.
 */
package com.zalvevel.cantodelambu2.utils;

import android.util.Log;

import com.zalvevel.cantodelambu.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.orm.SugarApp;

import helpers.AppOpenAdLoader;

public class AppApplication extends SugarApp {

    @Override
    public final void onCreate() {
        super.onCreate();
        Log.d("AdsTag", "onCreate: application oncreate method");

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                Log.d("AdsTag", "onInitializationComplete: admob initialized");

                if (getString(R.string.show_app_open).equals("yes")) {

                    // load app open ads
                    AppOpenAdLoader.loadAd(AppApplication.this);

                    // The manager is not stored here, because its constructor registers it with
                    // the application and process lifecycle.
                    new AppOpenAdManager(AppApplication.this);
                }
            }
        });
    }
}
