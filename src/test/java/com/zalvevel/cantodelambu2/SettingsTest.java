/*
 * Robolectric tests for the settings screen. open() taps the main screen's more button and builds
 * SettingsActivity from the intent it started, and rate() taps the rating bar at a chosen x. The
 * tests check the two link buttons, sharing to WhatsApp with a toast when that cannot start, a
 * rating prompt that stays gone after one rating, and the store page opened by five stars.
 */
package com.zalvevel.cantodelambu2;

import static com.zalvevel.cantodelambu2.AppStart.launch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zalvevel.cantodelambu.R;
import com.zalvevel.cantodelambu2.activities.MainActivity;
import com.zalvevel.cantodelambu2.activities.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 8: the settings screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    static SettingsActivity open(MainActivity main) {
        main.moreButton.performClick();
        return Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Sends down then up at height 10. SimpleRatingBar sets its rating only on the up event, as
     * floor(x / (width / 5)) + 1, kept within 1..5.
     */
    static void rate(SettingsActivity settings, float x) {
        long now = SystemClock.uptimeMillis();
        settings.ratingBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        settings.ratingBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
    }

    @Test
    public void linksAndShare() {
        MainActivity main = launch();
        SettingsActivity settings = open(main);
        settings.privacyPolicyButton.performClick();
        assertEquals("https://example.com/privacy-policy", shadowOf(settings).getNextStartedActivity().getDataString());
        settings.otherAppsButton.performClick();
        assertEquals("https://example.com/other-apps", shadowOf(settings).getNextStartedActivity().getDataString());

        settings.shareButton.performClick();
        Intent share = shadowOf(settings).getNextStartedActivity();
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals("Listen to Canto de Lambu: https://play.google.com/store/apps/details?id=com.zalvevel.cantodelambu",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // that no installed activity resolves, so the WhatsApp share now takes the toast branch.
        shadowOf(settings.getApplication()).checkActivities(true);
        settings.shareButton.performClick();
        assertEquals("You don't have WhatsApp installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratingPromptOnce() {
        MainActivity main = launch();
        SettingsActivity settings = open(main);
        assertEquals(View.VISIBLE, settings.ratingLayout.getVisibility());
        // Half the width lands in the middle cell: with width 500, x is 250 and the cell is 100,
        // giving rating 3.
        rate(settings, settings.ratingBar.getWidth() / 2f);
        assertEquals("Thanks for your rating!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(settings).getNextStartedActivity());
        assertEquals(View.GONE, settings.ratingLayout.getVisibility());
        // A newly opened settings activity also hides the prompt, so the rated state outlives the
        // activity.
        assertEquals(View.GONE, open(main).ratingLayout.getVisibility());
    }

    @Test
    public void fiveStarsOpenStorePage() {
        SettingsActivity settings = open(launch());
        // width - 1 falls in the last cell, giving 5.
        rate(settings, settings.ratingBar.getWidth() - 1);
        assertEquals("market://details?id=com.zalvevel.cantodelambu",
                shadowOf(settings).getNextStartedActivity().getDataString());
    }
}
