/*
 * Sets MainActivity's playing counter to GONE only once the animation it listens to ends. The
 * counter stays visible while fading, then gives up its layout space.
 */
package ui;

import android.view.View;
import android.view.animation.Animation;

import com.zalvevel.cantodelambu2.activities.MainActivity;

/**
 * Hides the playing counter once it has faded out.
 */
public final class FadeOutListener implements Animation.AnimationListener {

    public final MainActivity activity;

    public FadeOutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.playingCountView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
