/*
 * Starts the app under Robolectric the way Android would and offers helpers for other tests.
 * launch grants notification and media-playback permissions, makes the media decoder report
 * hour-long sounds and creates MediaPlayerService, routing binds to it. It then creates the
 * manifest's content providers, runs the launcher, follows its intent into MainActivity and
 * destroys the launcher. service and controller hold the latest launch for tests to drive.
 */
package com.zalvevel.cantodelambu2;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvevel.cantodelambu.R;
import com.zalvevel.cantodelambu2.activities.MainActivity;
import com.zalvevel.cantodelambu2.services.MediaPlayerService;

import noise.ui.NoiseListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app under Robolectric as Android would, doing the host's part (permissions, the
 * service binding, the media decoder, the main looper), and prints what the main screen shows.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static MediaPlayerService service;
    public static ActivityController<MainActivity> controller;

    public static MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK);
        // the host's decoder: each sound an hour long, so that no loop ends during a run.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        service = Robolectric.buildService(MediaPlayerService.class).create().get();
        // Every bindService for this component now gets this instance's binder, so the activity
        // and the tests share one service.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MediaPlayerService.class), service.onBind(null));
        try {
            // Android starts the manifest's content providers before the app's code runs.
            for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PROVIDERS).providers) {
                // Each provider class is loaded by its manifest name and created with its manifest
                // info.
                Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
            }
            // The launcher is read from the manifest, so whichever activity the manifest marks as
            // launcher is the one run.
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> splash = Class.forName(launcher.getComponent().getClassName())
                    .asSubclass(Activity.class);
            ActivityController<? extends Activity> first = Robolectric.buildActivity(splash, launcher).setup();
            // The splash only requests MainActivity; Robolectric records that intent without
            // starting it, so MainActivity is built from it here.
            Intent next = shadowOf(first.get()).getNextStartedActivity();
            controller = Robolectric.buildActivity(MainActivity.class, next).setup();
            // the launcher finished itself: Android ends it.
            first.pause().stop().destroy();
            // Runs all main-looper work posted during startup before the screen is returned.
            idle();
            return controller.get();
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            // A failed class or package lookup means the manifest and code disagree; it surfaces
            // as an unchecked error.
            throw new IllegalStateException(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static NoiseListFragment page(MainActivity main, int position) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Pages are told apart by their "position" argument; null comes back when no fragment
            // has that position.
            if (fragment.getArguments().getInt("position") == position) return (NoiseListFragment) fragment;
        }
        return null;
    }

    public static List<String> shownSounds(MainActivity main) {
        List<String> names = new ArrayList<>();
        // Only rows the RecyclerView has laid out are read, so sounds scrolled off screen are not
        // listed.
        RecyclerView list = page(main, main.pager.getCurrentItem()).recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void start() {
        MainActivity main = launch();
        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < main.tabLayout.tabStrip.getChildCount(); i++) {
            TextView tab = (TextView) main.tabLayout.tabStrip.getChildAt(i);
            // The marked tab is put in brackets, e.g. "[A] B " when the first of two tabs is
            // current.
            tabs.append(tab.isSelected() ? "[" + tab.getText() + "] " : tab.getText() + " ");
        }
        System.out.println("tabs: " + tabs);
        System.out.println("sounds: " + shownSounds(main));
        // The resource the play button's drawable came from tells whether it shows play or pause.
        boolean play = shadowOf(main.playButton.getDrawable()).getCreatedFromResId() == R.drawable.nav_play;
        System.out.println("play button: " + (play ? "play" : "pause"));
        System.out.println("playing count: " + (main.playingCountView.getVisibility() == View.VISIBLE
                ? main.playingCountView.getText() : "hidden"));
    }
}
