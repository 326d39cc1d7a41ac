/*
 * Shows a loaded app-open ad when the process comes back to the foreground. Activity callbacks
 * track the activity that was last started or resumed. The process lifecycle supplies onStart,
 * which decides whether to show an ad or request a new one. The static isShowingAd flag blocks
 * showing while set, and any activity pause clears it.
 */
package com.zalvevel.cantodelambu2.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import helpers.AppOpenAdCallback;
import helpers.AppOpenAdLoader;

public class AppOpenAdManager implements DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {

    public static boolean isShowingAd = false;

    /**
     * Set on activity start and resume and cleared on destroy, so it may be null when onStart
     * runs.
     */
    public Activity currentActivity;

    public final AppApplication application;

    public AppOpenAdManager(AppApplication application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        // Registers with the process lifecycle owner, so onStart runs on app foregrounding, not per
        // activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        Log.d("AppOpenAdManager", "onStart: on start of lifecycle");
        // All four conditions must hold: no ad flagged as showing, an ad loaded, a known activity,
        // and a class name without "Splash". This keeps the ad off a splash screen.
        if (!isShowingAd && AppOpenAdLoader.isAdAvailable() && currentActivity != null &&
                !currentActivity.getClass().getSimpleName().contains("Splash")) {
            Log.d("AppOpenAdManager", "Will show ad.");

            // The callback is given this manager and attached before show, so it is in place for
            // the ad's full-screen events.
            AppOpenAdCallback callback = new AppOpenAdCallback(this);

            AppOpenAdLoader.appOpenAd.setFullScreenContentCallback(callback);
            AppOpenAdLoader.appOpenAd.show(currentActivity);
        } else if (AppOpenAdLoader.shouldLoad) {
            AppOpenAdLoader.loadAd(application.getApplicationContext());
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // Pausing any activity clears the flag, so a later return to the foreground can show an ad
        // again.
        isShowingAd = false;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Drops the reference so a destroyed activity is not kept or passed to show.
        currentActivity = null;
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {

    }
}
