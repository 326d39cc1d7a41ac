/*
 * Shows saved sound favorites in a list backed by the media playback service. On first run, a
 * background task seeds two sample favorites into the database and records that in shared
 * preferences; until it finishes, the back button is ignored and the service is not bound. Once
 * bound, the connection builds the adapter. The adapter reads all stored favorites and, when
 * sounds are playing that belong to no favorite, puts an unsaved placeholder for them at the top.
 * The adapter reads mediaService directly, so it must only be created after onServiceConnected has
 * set that field.
 */
package com.zalvevel.cantodelambu2.activities;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvevel.cantodelambu.R;
import com.zalvevel.cantodelambu2.model.Favorite;
import com.zalvevel.cantodelambu2.model.Noise;
import com.zalvevel.cantodelambu2.services.MediaPlayerService;
import com.orm.SugarRecord;

import java.util.Collections;
import java.util.List;

import ui.BaseActivity;

public class FavoritesActivity extends BaseActivity implements View.OnClickListener {

    public static final int START_INDEX = 0;
    /**
     * True once sample data exists, either from an earlier run or after the seeding task finishes.
     * It gates back navigation and binding in onStart.
     */
    public boolean dataReady;
    /**
     * Tells onStop whether unbindService may be called; it is set and cleared only by the
     * connection callbacks.
     */
    public boolean bound = false;
    public View backButton;
    public View progressView;
    public RecyclerView recyclerView;
    public MediaPlayerService mediaService;

    public PlayerServiceConnection serviceConnection = new PlayerServiceConnection();

    @SuppressLint("StaticFieldLeak")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_list);

        // find views.
        backButton = findViewById(R.id.imv_back);
        progressView = findViewById(R.id.progress);
        recyclerView = findViewById(R.id.rec_favorite);

        backButton.setOnClickListener(this);

        SharedPreferences sharedPreferences = getSharedPreferences("PREF", MODE_PRIVATE);
        // The flag lives in the "PREF" file. A missing entry reads as false, which means this is
        // the first launch and seeding must run.
        dataReady = sharedPreferences.getBoolean("PREF_IS_GENERATED_FAVORITE", false);
        if (!dataReady) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    progressView.setVisibility(View.VISIBLE);
                }

                @Override
                protected Void doInBackground(Void... params) {

                    /*
                     * function for generate save sample data.
                     */

                    // create a favorite.
                    Favorite f1 = new Favorite("Night Cricket");

                    // create noises list for each favorites and save it to database.
                    Noise[] n1 = new Noise[]{
                            new Noise("Crickets", R.drawable.icon_nature_night_cricket, R.raw.nature_night_grasshoppers11, 50, f1.uniqueId),
                            new Noise("Calm waves", R.drawable.icon_ocean_gentle_waves, R.raw.rain_umbrella18, 50, f1.uniqueId),
                    };

                    // save data on database.
                    f1.save();
                    // Each noise was built with f1.uniqueId, read before f1 is saved, so the link
                    // between the favorite and its noises does not depend on the id the database
                    // assigns on save.
                    for (Noise n : n1) {
                        n.save();
                    }

                    // create a favorite.
                    Favorite f2 = new Favorite("Water Creel");

                    // create noises list for each favorites and save it to database.
                    Noise[] n2 = new Noise[]{
                            new Noise("Crickets", R.drawable.icon_nature_night_cricket, R.raw.rain_tent16, 50, f2.uniqueId),
                            new Noise("Creek", R.drawable.icon_water_creek, R.raw.ocean_waves12, 50, f2.uniqueId),
                    };

                    // save data on local db.
                    f2.save();
                    // Same order as above: the favorite row first, then its noises carrying
                    // f2.uniqueId.
                    for (Noise n : n2) {
                        n.save();
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {

                    progressView.setVisibility(View.GONE);
                    // Set here, on the main thread, so the flag only flips after every record has
                    // been saved in doInBackground.
                    dataReady = true;

                    SharedPreferences sharedPreferences = getSharedPreferences("PREF", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("PREF_IS_GENERATED_FAVORITE", true);
                    // commit writes synchronously, so the flag is stored before the service binds
                    // and a later launch will not seed a second copy.
                    editor.commit();

                    // onStart already ran while dataReady was false and skipped binding, so on a
                    // fresh install the first bind happens here.
                    bindService(new Intent(FavoritesActivity.this, MediaPlayerService.class), serviceConnection, Context.BIND_AUTO_CREATE);

                    super.onPostExecute(aVoid);
                }
            }.execute();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back presses are swallowed while seeding runs, keeping the user here until the sample
        // data and the flag are written.
        if (dataReady)
            super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_back:
                // The on-screen back arrow goes through the same dataReady gate as the system back
                // key.
                onBackPressed();
                break;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // On later launches the data is already there, so binding happens on every start and is
        // undone in onStop.
        if (dataReady)
            bindService(new Intent(this, MediaPlayerService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public final void onStop() {
        // Unbinding is skipped unless a connection was made, because unbindService throws for a
        // connection that was never bound.
        if (bound)
            unbindService(serviceConnection);
        super.onStop();
    }

    /**
     * Stores the favorite. An unsaved one stands for the sounds playing now: copies of them are
     * stored under its uniqueId, so that it plays later from the list.
     */
    public final void saveFavorite(Favorite favorite) {
        // A null id means the object has not been stored yet, which is the case for the
        // placeholder the adapter builds from the live playlist. A stored favorite only has its
        // own row saved again.
        if (favorite.getId() == null) {
            for (Noise noise : mediaService.playlist) {
                new Noise(noise.name, noise.iconResId, noise.soundResId, noise.volume, favorite.uniqueId).save();
            }
        }
        favorite.save();
    }

    /**
     * Custom service connection implementation, this implementation
     * is used to bind this component to media service.
     */
    private final class PlayerServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // get service from binder.
            MediaPlayerService.LocalBinder binder = (MediaPlayerService.LocalBinder) iBinder;
            // The cast expects the service's binder to be a MediaPlayerService.LocalBinder; any
            // other binder type would throw ClassCastException.
            mediaService = binder.getService();
            bound = true;

            // change ui elements.
            recyclerView.setLayoutManager(new LinearLayoutManager(FavoritesActivity.this));
            // Built only at this point because its constructor reads mediaService.playlist and
            // currentFavoriteId.
            FavoritesAdapter adapter = new FavoritesAdapter();
            recyclerView.setAdapter(adapter);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only the flag is cleared; mediaService and the adapter keep their references.
            bound = false;
        }

    }

    /**
     * Sub-Class representing an adapter for favorites list.
     */
    public final class FavoritesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final FavoritesActivity activity = FavoritesActivity.this;

        // list.
        public List<Favorite> favorites;
        /**
         * False means the first row's name field should take focus once. It is set to true at once
         * when no placeholder row is added.
         */
        public boolean focusRequested;

        public FavoritesAdapter() {
            // load data.
            favorites = SugarRecord.listAll(Favorite.class);
            // The order returned by listAll is reversed before any placeholder is inserted at the
            // top.
            Collections.reverse(favorites);

            // A non-empty playlist with no current favorite means the sounds now playing are not
            // saved, so they get a placeholder row. In every other case no row is added and
            // auto-focus is turned off.
            if (!mediaService.playlist.isEmpty() && mediaService.currentFavoriteId == null) {

                List<Noise> playlist = mediaService.playlist;
                StringBuilder name = new StringBuilder();
                for (Noise noise : playlist) {
                    name.append(noise.name).append(",");
                }
                // Drops the trailing comma. The playlist is known to be non-empty here, so the
                // builder holds at least one character; for example, Crickets and Creek give
                // "Crickets,Creek".
                name.deleteCharAt(name.length() - 1);

                // create a favorite representing the current playlist.
                Favorite fakeFavorite = new Favorite(name.toString());

                // Index 0 puts the placeholder first, which is the row onBindViewHolder focuses
                // while focusRequested is false.
                favorites.add(0, fakeFavorite);
            } else focusRequested = true;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FavoriteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            FavoriteViewHolder holder = (FavoriteViewHolder) viewHolder;
            // The position indexes straight into favorites, so row 0 is the placeholder whenever
            // one was added.
            final Favorite favorite = favorites.get(position);

            // bind values.
            holder.nameView.setText(favorite.name);

            // set text cursor to end.
            holder.nameView.setSelection(holder.nameView.getText().length());

            // show stop icon for the playing favorite.
            if (mediaService.currentFavoriteId != null &&
                    favorite.uniqueId.equals(mediaService.currentFavoriteId)) {
                // The placeholder never gets the stop icon, because it exists only while
                // currentFavoriteId is null.
                holder.statusView.setImageResource(R.drawable.nav_stop);
            } else {
                holder.statusView.setImageResource(R.drawable.nav_play);
            }

            holder.statusView.setOnClickListener(new FavoritePlayClickListener(this, favorite));

            holder.nameView.setOnFocusChangeListener(new FavoriteFocusListener(this, holder, favorite, position));

            // Focuses the name field of row 0 once so the unsaved playlist can be named right
            // away. The flag stops later rebinds of that row from taking focus again.
            if (!focusRequested && position == 0) {
                holder.nameView.requestFocus();
                focusRequested = true;
            }

            // on remove.
            holder.removeView.setOnClickListener(new FavoriteDeleteClickListener(this, favorite, holder, position));

        }

        @Override
        public int getItemCount() {
            // Counts the placeholder row when one is present.
            return favorites.size();
        }

        /**
         * sub class representing ui holder.
         */
        public final class FavoriteViewHolder extends RecyclerView.ViewHolder {
            public EditText nameView;
            public ImageView statusView;
            public ImageView removeView;

            public FavoriteViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tv_name);
                statusView = itemView.findViewById(R.id.imv_status);
                removeView = itemView.findViewById(R.id.imv_remove);
            }
        }

    }

}
