package com.zalvevel.cantodelambu2.activities;

/**
 * Passed to MobileAds initialization; its completion callback does nothing.
 */
public final class AdsInitListener implements r2.b_2 {

    @Override
    public void a() {

    }
}
