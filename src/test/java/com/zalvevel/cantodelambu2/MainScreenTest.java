/*
 * Robolectric tests for the main screen. Its helpers item() and shown() are also imported by
 * FavoritesTest and TimerVolumeTest. item() fetches a row view from a page's list, shown() reports
 * which drawable resource an ImageView displays, and settle() runs the main looper one second
 * ahead. The tests cover the pages and tabs, toggling sounds, the ten-sound limit, play and pause
 * of everything, and start-up with the playback permission denied.
 */
package com.zalvevel.cantodelambu2;

import static com.zalvevel.cantodelambu2.AppStart.idle;
import static com.zalvevel.cantodelambu2.AppStart.launch;
import static com.zalvevel.cantodelambu2.AppStart.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.zalvevel.cantodelambu.R;
import com.zalvevel.cantodelambu2.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Jobs 1 to 4: the pages, toggling sounds, play / pause all, the playing counter.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Throws NullPointerException when that row has no laid-out view holder, such as one scrolled
     * out of view.
     */
    static View item(MainActivity main, int position, int index) {
        return page(main, position).recyclerView.findViewHolderForAdapterPosition(index).itemView;
    }

    /**
     * Robolectric records the resource id each drawable came from, so this returns an R.drawable
     * id.
     */
    static int shown(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Advances the main looper's clock by one second and runs every task that falls due in that
     * time, delayed ones included.
     */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void threePagesOfSounds() {
        MainActivity main = launch();
        assertEquals(3, main.tabLayout.tabStrip.getChildCount());
        assertEquals(12, page(main, 0).adapter.getItemCount());
        assertEquals("Crickets", page(main, 1).adapter.noises.get(0).name);
        assertEquals(3, page(main, 1).adapter.getItemCount());
        assertEquals(9, page(main, 2).adapter.getItemCount());
        // Tapping the third tab must move the pager to index 2 and mark that tab selected.
        main.tabLayout.tabStrip.getChildAt(2).performClick();
        idle();
        assertEquals(2, main.pager.getCurrentItem());
        assertTrue(main.tabLayout.tabStrip.getChildAt(2).isSelected());
    }

    @Test
    public void toggleSoundAndCounter() {
        MainActivity main = launch();
        View first = item(main, 0, 0);
        first.performClick();
        settle();
        assertEquals(1, main.mediaService.getPlayingCount());
        assertTrue(main.mediaService.activeNoises.contains(page(main, 0).adapter.noises.get(0)));
        assertEquals(R.drawable.app_select_selected,
                shadowOf(((ImageView) first.findViewById(R.id.imv_icon)).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.nav_pause, shown(main.playButton));
        assertEquals(View.VISIBLE, main.playingCountView.getVisibility());
        assertEquals("1", main.playingCountView.getText().toString());
        // With one sound playing, the media service runs in the foreground with notification id 1.
        assertEquals(1, shadowOf(main.mediaService).getLastForegroundNotificationId());

        item(main, 0, 1).performClick();
        settle();
        assertEquals("2", main.playingCountView.getText().toString());

        // Tapping both playing rows again deselects them. The count drops to zero, the counter is
        // hidden with GONE rather than showing 0, and the foreground state ends.
        first.performClick();
        item(main, 0, 1).performClick();
        settle();
        assertEquals(0, main.mediaService.getPlayingCount());
        assertEquals(View.GONE, main.playingCountView.getVisibility());
        assertTrue(shadowOf(main.mediaService).isForegroundStopped());
    }

    @Test
    public void eleventhSoundRefused() {
        MainActivity main = launch();
        // Nine rows on page 0 and two on page 2 make eleven taps; only ten may play, and the
        // eleventh raises the toast.
        for (int i = 0; i < 9; i++) item(main, 0, i).performClick();
        item(main, 2, 0).performClick();
        item(main, 2, 1).performClick();
        assertEquals(10, main.mediaService.getPlayingCount());
        assertEquals("10 sounds can be played at a time", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playPauseAll() {
        MainActivity main = launch();
        // With nothing selected, the play button only shows a toast.
        main.playButton.performClick();
        assertEquals("No sounds selected", ShadowToast.getTextOfLatestToast());

        item(main, 0, 0).performClick();
        main.playButton.performClick();
        assertTrue(main.mediaService.paused);
        // One tap sets paused, stops the first player in the map and shows the play icon; the next
        // tap resumes that player.
        assertFalse(main.mediaService.players.values().iterator().next().isPlaying());
        assertEquals(R.drawable.nav_play, shown(main.playButton));
        main.playButton.performClick();
        assertTrue(main.mediaService.players.values().iterator().next().isPlaying());
        assertEquals(R.drawable.nav_pause, shown(main.playButton));
    }

    @Test
    public void deniedPlaybackPermissionThenClose() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK);
        // as Android does for a connection that was never bound.
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true);
        // Setup must request the permission with code 1002. With no later assertion, the test
        // fails only if pause, stop or destroy throws, which the setting above causes if the
        // activity unbinds a service it never bound.
        ActivityController<MainActivity> denied = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1002, shadowOf(denied.get()).getLastRequestedPermission().requestCode);
        denied.pause().stop().destroy();
    }
}
