/*
 * Drives the sleep timer kept on MediaPlayerService. A click on an option stores the clicked
 * view's id under PREF_TIME_PICKER_POS, closes the dialog and maps the id to minutes. setTimer
 * first drops any running timer and shows "off". Then, for positive minutes, it stores a new
 * CountDownTimer on the service that updates the label each second. When that timer finishes, it
 * resets the saved option to off, stops every sound and shows the play icon.
 */
package ui;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.View;

import com.zalvevel.cantodelambu.R;
import com.zalvevel.cantodelambu2.activities.MainActivity;

import util.PrefUtils;

/**
 * A sleep timer option: remembers the option's view id, closes the dialog and sets the timer for
 * the option's time; "off" cancels it.
 */
public final class TimerOptionClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final Dialog dialog;

    public TimerOptionClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PrefUtils.putInt(activity, "PREF_TIME_PICKER_POS", v.getId());
        dialog.dismiss();
        switch (v.getId()) {
            case R.id.rad_15:
                setTimer(activity, 15);
                break;
            case R.id.rad_30:
                setTimer(activity, 30);
                break;
            case R.id.rad_60:
                setTimer(activity, 60);
                break;
            case R.id.rad_120:
                setTimer(activity, 120);
                break;
            // Any other id, the off option included, gives 0, which only cancels.
            default:
                setTimer(activity, 0);
                break;
        }
    }

    /**
     * Replaces the running sleep timer; 0 minutes leaves none. When it runs out every sound stops.
     */
    public static void setTimer(final MainActivity activity, long minutes) {
        if (activity.mediaService.sleepTimer != null) activity.mediaService.sleepTimer.cancel();
        activity.mediaService.sleepTimer = null;
        showTimer(activity, null);
        if (minutes <= 0) return;
        // Minutes become milliseconds, e.g. 15 gives 900000 ms, with one tick per second.
        activity.mediaService.sleepTimer = new CountDownTimer(minutes * 60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds so the label shows the second in progress, e.g.
                // 899001 ms gives 900 and shows 15:00, not 14:59.
                long seconds = (millisUntilFinished + 999) / 1000;
                showTimer(activity, String.format("%02d:%02d", seconds / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                activity.mediaService.sleepTimer = null;
                PrefUtils.putInt(activity, "PREF_TIME_PICKER_POS", R.id.rad_off);
                showTimer(activity, null);
                activity.mediaService.stopAll();
                activity.playButton.setImageResource(R.drawable.nav_play);
            }
        }.start();
    }

    /**
     * @param timeLeft the time left, or null when no timer runs.
     */
    public static void showTimer(MainActivity activity, String timeLeft) {
        activity.timerText.setText(timeLeft == null ? activity.getString(R.string.txt_off) : timeLeft);
        activity.timerIcon.setActivated(timeLeft != null);
        activity.timerText.setActivated(timeLeft != null);
    }
}
