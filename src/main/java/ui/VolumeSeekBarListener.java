/*
 * Applies the user's moves of the bar straight to the music stream's volume, using progress as the
 * stream's volume index. It then sends a local "volume_changed" broadcast so other parts can
 * follow.
 */
package ui;

import android.content.Intent;
import android.media.AudioManager;
import android.widget.SeekBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalvevel.cantodelambu2.activities.MainActivity;

/**
 * Sets the music stream's volume when the user moves the bar.
 */
public final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final MainActivity activity;

    public VolumeSeekBarListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Skipping changes that code makes keeps a bar synced from the stream from writing the
        // volume back and broadcasting again.
        if (fromUser) {
            activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("volume_changed"));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
