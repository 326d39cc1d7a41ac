package com.zalvevel.cantodelambu2.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalvevel.cantodelambu.R;
import com.zalvevel.cantodelambu2.activities.MainActivity;
import com.zalvevel.cantodelambu2.model.Noise;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import util.PendingIntentUtils;

/**
 * Plays the selected sounds together, each looped in its own MediaPlayer. Started and bound by
 * MainActivity, so it keeps playing while no screen is open; in the foreground while sounds play.
 */
public class MediaPlayerService extends Service {

    public static final int MAX_PLAYING = 10;
    public static final int NOTIFICATION_ID = 1;
    public static final String CHANNEL_ID = "player";

    /**
     * Told whenever the number of selected sounds changes.
     */
    public interface PlaybackListener {
        void updatePlayingCount();
    }

    public final class LocalBinder extends Binder {
        public MediaPlayerService getService() {
            return MediaPlayerService.this;
        }
    }

    public final IBinder binder = new LocalBinder();
    public PlaybackListener listener;
    public boolean paused = true;
    // the selected sounds in the order they were chosen.
    public List<Noise> playlist = new ArrayList<>();
    public final Map<Noise, MediaPlayer> players = new HashMap<>();
    // what the grids show as playing.
    public final Set<Noise> activeNoises = players.keySet();
    // uniqueId of the favorite the selected sounds come from, null when they were picked by hand.
    public String currentFavoriteId;
    public CountDownTimer sleepTimer;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        for (MediaPlayer player : players.values()) player.release();
        players.clear();
        super.onDestroy();
    }

    public int getPlayingCount() {
        return playlist.size();
    }

    /**
     * @return 1 when the sound started, 2 when it stopped, 3 when it was refused because
     * MAX_PLAYING sounds already play.
     */
    public int toggleNoise(Noise noise) {
        currentFavoriteId = null;
        if (playlist.contains(noise)) {
            stopNoise(noise);
            send("sound_stoped");
            return 2;
        }
        if (playlist.size() >= MAX_PLAYING) return 3;
        startNoise(noise);
        resume(false);
        return 1;
    }

    /**
     * @return false when no sounds are selected.
     */
    public boolean pause(boolean notifyListener) {
        if (playlist.isEmpty()) return false;
        for (MediaPlayer player : players.values()) {
            if (player.isPlaying()) player.pause();
        }
        paused = true;
        updateForeground();
        if (notifyListener && listener != null) listener.updatePlayingCount();
        return true;
    }

    /**
     * @return false when no sounds are selected.
     */
    public boolean resume(boolean notifyListener) {
        if (playlist.isEmpty()) return false;
        for (MediaPlayer player : players.values()) {
            if (!player.isPlaying()) player.start();
        }
        paused = false;
        updateForeground();
        if (notifyListener && listener != null) listener.updatePlayingCount();
        return true;
    }

    /**
     * Plays the favorite's sounds in place of the selected ones, or stops them when that
     * favorite is the one playing.
     */
    public void playFavorite(String uniqueId, List<Noise> noises) {
        boolean wasPlaying = uniqueId.equals(currentFavoriteId);
        stopNoises();
        if (!wasPlaying) {
            for (Noise noise : noises) {
                if (playlist.size() < MAX_PLAYING) startNoise(noise);
            }
            currentFavoriteId = uniqueId;
            resume(false);
        }
        send("favorite_play");
        if (listener != null) listener.updatePlayingCount();
    }

    /**
     * Stops every sound, as when the sleep timer runs out.
     */
    public void stopAll() {
        stopNoises();
        send("stop_all");
        if (listener != null) listener.updatePlayingCount();
    }

    public void stopNoises() {
        for (Noise noise : new ArrayList<>(playlist)) stopNoise(noise);
        currentFavoriteId = null;
    }

    public void startNoise(Noise noise) {
        playlist.add(noise);
        MediaPlayer player = MediaPlayer.create(this, noise.soundResId);
        // null when the device can't decode the sound: it stays selected, silent.
        if (player == null) return;
        player.setLooping(true);
        if (noise.volume >= 0) player.setVolume(noise.volume / 100f, noise.volume / 100f);
        players.put(noise, player);
    }

    public void stopNoise(Noise noise) {
        Noise.removeFromList(playlist, noise);
        MediaPlayer player = players.remove(noise);
        if (player != null) player.release();
        if (playlist.isEmpty()) paused = true;
        updateForeground();
    }

    public void send(String action) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
    }

    /**
     * In the foreground with a notification while sounds play, out of it otherwise.
     */
    public void updateForeground() {
        if (paused || playlist.isEmpty()) {
            stopForeground(true);
            return;
        }
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        PendingIntent pi = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class),
                PendingIntentUtils.getFlags());
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(playlist.size() + " playing")
                .setContentIntent(pi)
                .setOngoing(true)
                .build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
    }
}
