/*
 * Moves MainActivity's pager to the position PageChangeListener last saved, or to the first page
 * when nothing has been saved yet.
 */
package ui;

import com.zalvevel.cantodelambu2.activities.MainActivity;

import util.PrefUtils;

/**
 * Opens the pager on the page chosen last.
 */
public final class PagerSetupRunnable implements Runnable {

    public static final String PREF_PAGE_POS = "PREF_PAGE_POS";

    public final MainActivity activity;

    public PagerSetupRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pager.setCurrentItem(PrefUtils.getInt(activity, PREF_PAGE_POS, 0));
    }
}
