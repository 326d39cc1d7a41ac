/*
 * Main screen of the sound player. It starts and binds the media playback service, and only when
 * the connection arrives does it wire click listeners, build the category pager, load banner ads
 * and register itself as the service's playback listener. Click handling, the playing count and
 * the volume dialog all read mediaService, so they depend on that connection having been made. A
 * volume broadcast receiver keeps the playlist dialog's seek bar in step with the music stream. An
 * integer preference equal to 2 collapses the ad container instead of loading ads.
 */
package com.zalvevel.cantodelambu2.activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalvevel.cantodelambu.R;
import com.zalvevel.cantodelambu2.services.MediaPlayerService;
import com.zalvevel.cantodelambu2.utils.customTabLayout.SmartTabLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import noise.ui.NoiseListFragment;

import ui.BannerAdListener;
import ui.BaseActivity;
import ui.CancelClickListener;
import ui.CustomTimerClickListener;
import ui.FadeInListener;
import ui.FadeOutListener;
import ui.PageChangeListener;
import ui.PagerSetupRunnable;
import ui.TimerOptionClickListener;
import ui.VolumeSeekBarListener;

import util.AdsManager;
import util.PrefUtils;

public class MainActivity extends BaseActivity implements View.OnClickListener, MediaPlayerService.PlaybackListener {

    // media service.
    public MediaPlayerService mediaService;
    /**
     * True from onServiceConnected until onServiceDisconnected or onDestroy; it guards
     * unbindService.
     */
    public boolean serviceBound = false;

    // ui elements.
    public TextView playingCountView;
    public TextView timerText;
    public ImageView playButton;
    public View timerIcon;
    public View timerLayout;
    public ImageView playlistButton;
    public ImageView moreButton;
    public ViewPager pager;
    public SmartTabLayout tabLayout;
    public SectionsPagerAdapter pagerAdapter;
    public AlertDialog playlistDialog;
    public SeekBar volumeSeekBar;
    public AudioManager audioManager;
    public RelativeLayout adContainer;

    // receiver for audio change events.
    public VolumeChangeReceiver volumeReceiver = new VolumeChangeReceiver();

    // main noise categories.
    public String[] categories = new String[]{"Main Audio", "Interval", "natureza"};

    public PlayerConnection connection = new PlayerConnection();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // On API 33 and above, notification permission is requested with code 1001. That result is
        // not handled in onRequestPermissionsResult, so starting the service does not wait for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1001);
            }
        }

        // On API 34 and above, the service starts here only if media-playback foreground service
        // permission is already granted. Otherwise starting waits for the 1002 result in
        // onRequestPermissionsResult. Below API 34 the service starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK}, 1002);
            } else startAndBindService();
        }else startAndBindService();

        // find views.
        playButton = findViewById(R.id.imv_play);
        pager = findViewById(R.id.pager_category);
        timerText = findViewById(R.id.tv_timer);
        playingCountView = findViewById(R.id.tv_playing_count);
        timerIcon = findViewById(R.id.imv_timer);
        tabLayout = findViewById(R.id.tabs);
        adContainer = findViewById(R.id.adView);
        timerLayout = findViewById(R.id.layout_timer);
        moreButton = findViewById(R.id.imv_more);
        playlistButton = findViewById(R.id.imv_playing_list);

        // init ads.
        MobileAds.initialize(this, new AdsInitListener());

        // audio manager.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

    }

    /**
     * This method is used to start and bind media playback service.
     */
    public final void startAndBindService(){
        // The service is both started and bound. A started service keeps running after this
        // activity unbinds in onDestroy, whereas a service that is only bound ends when its last
        // client leaves.
        Intent intent = new Intent(MainActivity.this, MediaPlayerService.class);

        // start playing service.
        startService(intent);
        // bind ms service.
        bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public final void onDestroy() {
        Log.d("__activity", "onDestroy");

        // unbind player service.
        if (serviceBound) unbindService(connection);
        serviceBound = false;
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only the foreground service request is handled. A grant starts and binds the
            // service; a denial only shows a toast, and the service is not started from here.
            case 1002:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //user gave permission to this app.
                    startAndBindService();
                } else {
                    //user not gave permission to this app.
                    Toast.makeText(this, "Foreground service media playback permission is required for this app to function properly.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // check purchase.
        int isPurchased = PrefUtils.getInt(this, "PREF_PURCHASED", 1);
        // The value 2 collapses the ad container. The default of 1 applies when the preference was
        // never written; the same check runs again in onServiceConnected.
        if (isPurchased == 2) {
            hideAdContainer();
        }

        // registering audio change receiver.
        registerReceiver(volumeReceiver, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
    }

    @Override
    public final void onStop() {
        // unregistering audio change receiver.
        if (serviceBound) unregisterReceiver(volumeReceiver);
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // call media service to pause sounds.
        switch (id) {
            case R.id.imv_play:
                // resume and pause return a success flag. On false, the play icon is left
                // unchanged and a toast is shown instead.
                if (mediaService.paused) {
                    // resuming player.
                    if (mediaService.resume(false)) {// cases to where there is no playlist selected.
                        playButton.setImageResource(R.drawable.nav_pause);
                    } else
                        Toast.makeText(this, "No sounds selected", Toast.LENGTH_LONG).show();
                } else {
                    // pausing player.
                    if (mediaService.pause(false)) {// cases to where there is no playlist selected.
                        playButton.setImageResource(R.drawable.nav_play);
                    } else
                        Toast.makeText(this, "No sounds selected", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.layout_timer:
                // prepare dialog.
                AlertDialog.Builder builder;
                AlertDialog dialog;

                builder = new AlertDialog.Builder(this);
                builder.setView(R.layout.dialog_time_picker2);
                dialog = builder.create();
                // Clears the default dialog window background so that only the inflated layout is
                // drawn.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();

                RadioGroup grp = dialog.findViewById(R.id.rad_group_time);

                // The preference holds a radio button view id, which is checked here. R.id.rad_off
                // is used when nothing is stored.
                int id_v = PrefUtils.getInt(this, "PREF_TIME_PICKER_POS", R.id.rad_off);
                grp.check(id_v);

                // Only RadioButton children get a TimerOptionClickListener; other views inside the
                // group get no listener.
                for (int i = 0; i < grp.getChildCount(); i++) {
                    View v = grp.getChildAt(i);
                    if (v instanceof RadioButton)
                        v.setOnClickListener(new TimerOptionClickListener(this, dialog));
                }

                dialog.findViewById(R.id.tv_cancel).setOnClickListener(new CancelClickListener(dialog));

                dialog.findViewById(R.id.tv_custom_timer).setOnClickListener(new CustomTimerClickListener(this, dialog));

                break;

            case R.id.imv_more:
                startActivity(new Intent(this, SettingsActivity.class));
                break;

            case R.id.imv_favorite:
                startActivity(new Intent(this, FavoritesActivity.class));
                break;

            case R.id.imv_playing_list:
                // builder was declared in the timer case. Java switch cases share one scope, so it
                // is reused here after being assigned.
                builder = new AlertDialog.Builder(this);
                builder.setView(R.layout.dialog_playing_list);

                // Kept in a field because VolumeChangeReceiver checks whether this dialog is
                // showing.
                playlistDialog = builder.create();
                playlistDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                playlistDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                playlistDialog.show();

                volumeSeekBar = playlistDialog.findViewById(R.id.seek_volume);
                // The seek bar uses the music stream's own index range, so progress maps one to
                // one onto volume steps. For example, a device whose maximum is 15 gets a 0 to 15
                // bar.
                volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

                volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));
                break;

        }

    }

    /**
     * This method collapses the ad container.
     */
    public final void hideAdContainer() {
        if (adContainer != null) {
            // Collapses the container by zeroing its height and top margin while leaving its
            // visibility unchanged. The cast requires the container's parent to be a
            // RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adContainer.getLayoutParams();
            layoutParams.height = 0;
            layoutParams.topMargin = 0;
            adContainer.setLayoutParams(layoutParams);
        }
    }

    @Override
    public final void updatePlayingCount() {// when music stopped
        // A count of zero fades the counter out, and the first sound fades it in while it is
        // hidden. Every other case, including a count of 1 while the counter is already visible,
        // just updates the number.
        if (mediaService.getPlayingCount() == 0) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            animation.setAnimationListener(new FadeOutListener(this));
            playingCountView.startAnimation(animation);
        }  // when the first sound starts playing.
        else if (mediaService.getPlayingCount() == 1 && playingCountView.getVisibility() == View.GONE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            animation.setAnimationListener(new FadeInListener(this));
            playingCountView.startAnimation(animation);
        } else {
            playingCountView.setText("" + mediaService.getPlayingCount());
        }
    }

    public final class VolumeChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // volumeSeekBar is only assigned right after playlistDialog is created, so a non-null
            // seek bar means the dialog exists and isShowing can be called.
            if (volumeSeekBar != null && playlistDialog.isShowing())
                volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
    }

    private final class PlayerConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // get service from binder.
            MediaPlayerService.LocalBinder binder = (MediaPlayerService.LocalBinder) iBinder;
            mediaService = binder.getService();
            serviceBound = true;

            // check purchase.
            int isPurchased = PrefUtils.getInt(MainActivity.this, "PREF_PURCHASED", 1);
            if (isPurchased == 2) {
                hideAdContainer();
            }
            // load ads.
            else {
                // AdsManager keeps a static instance that is created on the first connection. The
                // activity reference is refreshed on every connection so that it points at the
                // current MainActivity.
                if (AdsManager.instance == null) AdsManager.instance = new AdsManager();
                AdsManager.activity = MainActivity.this;
                AdsManager.instance.init(MainActivity.this);

                // load banner ads.
                RelativeLayout adContainer = MainActivity.this.adContainer;
                // Without an active network, no banner is requested and the container is hidden.
                if (((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null) {
                    BaseAdView adView = new AdView(MainActivity.this);
                    adView.setAdUnitId(getString(R.string.admob_banner_ads_id));
                    adContainer.removeAllViews();
                    adContainer.addView(adView);

                    Display display = getWindowManager().getDefaultDisplay();
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    display.getMetrics(outMetrics);

                    float widthPixels = outMetrics.widthPixels;
                    float density = outMetrics.density;

                    // Screen width in density-independent pixels; for example, 1080 px at density
                    // 2.625 gives 411.
                    int adWidth = (int) (widthPixels / density);

                    // compute anchored adaptive banner size from screen height.
                    Resources resources = (getApplicationContext() != null ? getApplicationContext()
                            : MainActivity.this).getResources();
                    DisplayMetrics displayMetrics;
                    int screenHeight;
                    if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null
                            && resources.getConfiguration() != null) {
                        // Screen height in dp; for example, 2340 px at density 2.625 is 891.4,
                        // which rounds to 891. The value -1 marks missing metrics and leads to
                        // AdSize.INVALID.
                        screenHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
                    } else {
                        screenHeight = -1;
                    }
                    AdSize adSize;
                    if (screenHeight == -1) {
                        adSize = AdSize.INVALID;
                    } else {
                        // The banner may take at most 15% of the screen height and never more than
                        // 90. For 891 dp, 15% rounds to 134, so the cap is 90.
                        int maxHeight = Math.min(90, Math.round(screenHeight * 0.15F));
                        int adHeight;
                        // The height follows the width band. Above 655 dp it scales the 728x90
                        // ratio; 633 to 655 gets 81; 527 to 632 scales 468x60; 433 to 526 gets 68;
                        // narrower widths scale 320x50. For 411 dp, 411/320*50 = 64.2, which
                        // rounds to 64.
                        if (adWidth > 655) {
                            adHeight = Math.round((adWidth / 728.0F) * 90.0F);
                        } else if (adWidth > 632) {
                            adHeight = 81;
                        } else if (adWidth > 526) {
                            adHeight = Math.round((adWidth / 468.0F) * 60.0F);
                        } else if (adWidth > 432) {
                            adHeight = 68;
                        } else {
                            adHeight = Math.round((adWidth / 320.0F) * 50.0F);
                        }
                        // The height is clamped to the cap and then raised to at least 50. For
                        // example, 64 stays 64, while an 800 dp width gives 99, which is capped to
                        // 90.
                        adSize = new AdSize(adWidth, Math.max(Math.min(adHeight, maxHeight), 50));
                    }
                    adSize.anchoredAdaptive = true;
                    adView.setAdSize(adSize);

                    AdRequest req = new AdRequest.Builder().build();
                    adView.loadAd(req);
                    adView.setAdListener(new BannerAdListener(adContainer));
                } else adContainer.setVisibility(View.GONE);
            }

            // event listeners.
            playButton.setOnClickListener(MainActivity.this);
            // Click listeners are attached only here because onClick dereferences mediaService.
            // Before the connection, taps on these views do nothing.
            timerLayout.setOnClickListener(MainActivity.this);
            playlistButton.setOnClickListener(MainActivity.this);
            moreButton.setOnClickListener(MainActivity.this);
            findViewById(R.id.imv_favorite).setOnClickListener(MainActivity.this);

            // set ui elements.
            pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
            // The offscreen limit equals the number of categories (three here), so every category
            // page stays alive while swiping between tabs.
            pager.setOffscreenPageLimit(categories.length);
            pager.setAdapter(pagerAdapter);
            tabLayout.setViewPager(pager);

            // update playing count.
            mediaService.listener = MainActivity.this;
            // The listener is set first so that later playback callbacks reach this activity. The
            // immediate call brings the counter in line with the service's current state.
            updatePlayingCount();

            // adjust play button based on current state.
            if (mediaService.paused) playButton.setImageResource(R.drawable.nav_play);
            else playButton.setImageResource(R.drawable.nav_pause);

            // post defers PagerSetupRunnable until the pager's message queue runs it, after this
            // callback has returned.
            pager.post(new PagerSetupRunnable(MainActivity.this));

            // tab change listener.
            PageChangeListener pageChangeListener = new PageChangeListener(MainActivity.this);
            pager.addOnPageChangeListener(pageChangeListener);

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only the flag is cleared; mediaService keeps its last reference.
            serviceBound = false;
        }
    }

    public final class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Create adapter
         *
         * @param fragmentManager Manager for interacting with fragments inside this activity.
         */
        public SectionsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // One page for each entry in categories, and getPageTitle reads its titles from the
            // same array.
            return categories.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories[position];
        }

        @Override
        public Fragment getItem(int position) {
            NoiseListFragment fragment = new NoiseListFragment();
            Bundle args = new Bundle();
            // The page index reaches NoiseListFragment through its arguments under "position";
            // fragment arguments survive re-creation of the fragment.
            args.putInt("position", position);
            fragment.setArguments(args);
            return fragment;
        }
    }

}
