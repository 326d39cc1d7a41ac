/*
 * Launches the app through AppStart under Robolectric and checks ads as the screen shows them. It
 * covers banner size and visibility, the interstitial on the third started sound, the app-open ad
 * on return but not over the launcher, and no ads once the purchase preference is set. Each test
 * starts with no interstitial manager and no held app-open ad, since these static fields would
 * otherwise carry over between tests. An ad counts as shown when Robolectric's latest dialog is
 * showing.
 */
package com.zalvevel.cantodelambu2;

import static com.zalvevel.cantodelambu2.AppStart.idle;
import static com.zalvevel.cantodelambu2.AppStart.launch;
import static com.zalvevel.cantodelambu2.MainScreenTest.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zalvevel.cantodelambu2.activities.MainActivity;
import com.zalvevel.cantodelambu2.activities.SplashActivity;

import helpers.AppOpenAdLoader;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import util.AdsManager;

/**
 * Job 9: ads through the stand-in, behind the purchase check.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void freshAds() {
        AdsManager.instance = null;
        AppOpenAdLoader.appOpenAd = null;
    }

    @After
    public void leaveApp() {
        // Tears down the main screen and runs a second of main-looper time, so work posted within
        // that second finishes before the next test.
        AppStart.controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static String adShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? "ad" : "none";
    }

    static AdSize bannerSize(MainActivity main) {
        return ((AdView) main.adContainer.getChildAt(0)).getAdSize();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void phoneBanner() {
        MainActivity main = launch();
        assertEquals(360, bannerSize(main).width);
        assertEquals(56, bannerSize(main).height);
        assertEquals(View.VISIBLE, main.adContainer.getVisibility());
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void tabletBanner() {
        MainActivity main = launch();
        assertEquals(800, bannerSize(main).width);
        assertEquals(90, bannerSize(main).height);
    }

    @Test
    public void noBannerWithoutNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the banner container is expected to collapse and leave no blank
        // space.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(View.GONE, launch().adContainer.getVisibility());
    }

    @Test
    public void interstitialOnThirdStartedSound() {
        MainActivity main = launch();
        // Items 0, 1 and 2 of the first page start three sounds; only the third should bring up
        // the interstitial.
        item(main, 0, 0).performClick();
        item(main, 0, 1).performClick();
        assertEquals("none", adShown());
        item(main, 0, 2).performClick();
        assertEquals("ad", adShown());
        // Dismissing and idling lets the app load its next interstitial.
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        // the next one is loaded for the 6th.
        assertTrue(AdsManager.instance.interstitialAd != null);
    }

    @Test
    public void appOpenAdOnReturnNotOverSplash() {
        launch();
        assertTrue(AppOpenAdLoader.isAdAvailable());
        assertEquals("none", adShown());
        // Pausing, stopping, then restarting MainActivity stands for leaving the app and coming
        // back, which should show the held app-open ad.
        AppStart.controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppStart.controller.restart().resume();
        assertEquals("ad", adShown());

        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertTrue(AppOpenAdLoader.isAdAvailable());
        AppStart.controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A fresh launcher start must show no ad over itself, although an ad is available.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("none", adShown());
    }

    @Test
    public void noAdsWhenPurchased() {
        // commit writes at once, so the value is stored before launch reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("PREF", Context.MODE_PRIVATE)
                .edit().putInt("PREF_PURCHASED", 2).commit();
        MainActivity main = launch();
        // When purchased, the banner container has zero height and no child, and no interstitial
        // is ever loaded.
        assertEquals(0, main.adContainer.getLayoutParams().height);
        assertEquals(0, main.adContainer.getChildCount());
        for (int i = 0; i < 3; i++) item(main, 0, i).performClick();
        assertEquals("none", adShown());
        assertNull(AdsManager.instance.interstitialAd);
    }
}
