/*
 * Saves each newly selected pager position under PagerSetupRunnable's key in the shared PREF file,
 * so the next PagerSetupRunnable run reopens that page.
 */
package ui;

import androidx.viewpager.widget.ViewPager;

import com.zalvevel.cantodelambu2.activities.MainActivity;

import util.PrefUtils;

/**
 * Remembers the chosen page, which PagerSetupRunnable opens next time.
 */
public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    public final MainActivity activity;

    public PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        PrefUtils.putInt(activity, PagerSetupRunnable.PREF_PAGE_POS, position);
    }
}
