/*
 * Robolectric tests for the sleep timer and volume dialogs. openTimer() taps the timer area and
 * returns the dialog Robolectric saw last, and idleFor() moves the main looper's clock forward so
 * delayed tasks run. The tests check that the chosen option is stored and checked again, that Off
 * cancels, that expiry stops every sound and resets the screen, that a custom time works, and that
 * the volume bar and music stream follow each other.
 */
package com.zalvevel.cantodelambu2;

import static com.zalvevel.cantodelambu2.AppStart.launch;
import static com.zalvevel.cantodelambu2.MainScreenTest.item;
import static com.zalvevel.cantodelambu2.MainScreenTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.zalvevel.cantodelambu.R;
import com.zalvevel.cantodelambu2.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import util.PrefUtils;

/**
 * Jobs 5 and 6: the sleep timer dialog and the volume dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class TimerVolumeTest {

    static Dialog openTimer(MainActivity main) {
        main.timerLayout.performClick();
        return ShadowDialog.getLatestDialog();
    }

    static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void optionIsRememberedAndOffCancels() {
        MainActivity main = launch();
        Dialog dialog = openTimer(main);
        // With nothing stored yet, Off is checked.
        assertEquals(R.id.rad_off, ((RadioGroup) dialog.findViewById(R.id.rad_group_time)).getCheckedRadioButtonId());
        dialog.findViewById(R.id.rad_30).performClick();
        // Thirty seconds after choosing 30 minutes, the dialog has closed and the text reads 29:xx
        // (30:00 minus 0:30 is 29:30). The preference holds the radio button's view id itself, not
        // a minute count.
        idleFor(Duration.ofSeconds(30));
        assertFalse(dialog.isShowing());
        assertEquals(R.id.rad_30, PrefUtils.getInt(main, "PREF_TIME_PICKER_POS", 0));
        assertTrue(main.timerText.getText().toString().startsWith("29:"));
        assertTrue(main.timerIcon.isActivated());

        dialog = openTimer(main);
        assertEquals(R.id.rad_30, ((RadioGroup) dialog.findViewById(R.id.rad_group_time)).getCheckedRadioButtonId());
        dialog.findViewById(R.id.rad_off).performClick();
        // Choosing Off clears the service's timer at once, with no looper idling, and resets the
        // text and icon.
        assertEquals(null, main.mediaService.sleepTimer);
        assertEquals("Off", main.timerText.getText().toString());
        assertFalse(main.timerIcon.isActivated());
    }

    @Test
    public void timerRunningOutStopsEverySound() {
        MainActivity main = launch();
        item(main, 0, 0).performClick();
        item(main, 1, 0).performClick();
        openTimer(main).findViewById(R.id.rad_15).performClick();
        // One second past fifteen minutes lets the 15-minute timer expire. Expiry must stop both
        // sounds, deselect the row, show the play icon and store Off again.
        idleFor(Duration.ofMinutes(15).plusSeconds(1));
        assertEquals(0, main.mediaService.getPlayingCount());
        assertEquals(R.drawable.nav_play, shown(main.playButton));
        assertEquals(R.drawable.app_select_default, shadowOf(((ImageView) item(main, 0, 0)
                .findViewById(R.id.imv_icon)).getBackground()).getCreatedFromResId());
        assertEquals("Off", main.timerText.getText().toString());
        assertEquals(R.id.rad_off, PrefUtils.getInt(main, "PREF_TIME_PICKER_POS", 0));
    }

    @Test
    public void customTime() {
        MainActivity main = launch();
        openTimer(main).findViewById(R.id.tv_custom_timer).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 1 hour 5 minutes is 65 minutes, so after 30 seconds the text begins with 64.
        picker.updateTime(1, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(Duration.ofSeconds(30));
        assertTrue(main.timerText.getText().toString().startsWith("64:"));
    }

    @Test
    public void volumeBar() {
        MainActivity main = launch();
        AudioManager audio = main.audioManager;
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        main.playlistButton.performClick();
        assertEquals(3, main.volumeSeekBar.getProgress());
        // One right-key step on the bar must raise STREAM_MUSIC from 3 to 4.
        main.volumeSeekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        // The volume is changed without touching the bar, and the broadcast is sent by hand;
        // idling the main looper delivers it before the bar is checked for 7.
        main.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, main.volumeSeekBar.getProgress());
    }
}
