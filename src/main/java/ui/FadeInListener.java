/*
 * When the animation it listens to starts, sets MainActivity's playing counter to the service's
 * count of selected sounds and makes it visible, so the number is right before the fade shows it.
 * mediaService must be set by then, since it is read without a check.
 */
package ui;

import android.view.View;
import android.view.animation.Animation;

import com.zalvevel.cantodelambu2.activities.MainActivity;

/**
 * Shows the playing counter as it fades in.
 */
public final class FadeInListener implements Animation.AnimationListener {

    public final MainActivity activity;

    public FadeInListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.playingCountView.setText("" + activity.mediaService.getPlayingCount());
        activity.playingCountView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
