/*
 * Switches a favorites row between editing and playing as its name field gains or loses focus.
 * With focus, the status icon becomes a save button that stores the typed name through the
 * activity. Without focus, the icon plays the favorite's stored noises through the activity's
 * media service. Each branch replaces the status view's click listener, so the icon's action
 * always matches the current focus state.
 */
package com.zalvevel.cantodelambu2.activities;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.zalvevel.cantodelambu.R;
import com.zalvevel.cantodelambu2.model.Favorite;
import com.zalvevel.cantodelambu2.model.Noise;

import java.util.List;

import helpers.KeyboardUtils;

public final class FavoriteFocusListener implements View.OnFocusChangeListener {

    public final FavoritesActivity.FavoritesAdapter adapter;
    public final FavoritesActivity.FavoritesAdapter.FavoriteViewHolder holder;
    public final Favorite favorite;
    public final int position;

    public FavoriteFocusListener(FavoritesActivity.FavoritesAdapter adapter,
                                 FavoritesActivity.FavoritesAdapter.FavoriteViewHolder holder,
                                 Favorite favorite, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.favorite = favorite;
        this.position = position;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            holder.nameView.setCursorVisible(true);
            holder.statusView.setImageResource(R.drawable.apply_ic);
            // on click of SAVE btn
            holder.statusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KeyboardUtils.hideKeyboard(adapter.activity);
                    holder.nameView.setTextColor(
                            ContextCompat.getColor(
                                    adapter.activity, R.color.text_dark));
                    holder.nameView.clearFocus();
                    // update item title and save to database
                    favorite.name = holder.nameView.getText().toString();
                    adapter.activity.saveFavorite(favorite);
                    // The favorite becomes the current one only if nothing is current yet and this
                    // is the first row.
                    if (adapter.activity.mediaService.currentFavoriteId == null && position == 0) {
                        adapter.activity.mediaService.currentFavoriteId = favorite.uniqueId;
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            holder.statusView.setImageResource(R.drawable.nav_play);
            holder.nameView.setTextColor(
                    ContextCompat.getColor(
                            adapter.activity, R.color.text_dark));
            holder.nameView.setCursorVisible(false);
            holder.statusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<Noise> noises = Noise.getFavoriteNoise(favorite.uniqueId);
                    // A null or empty result does nothing, so a favorite with no saved noises
                    // never starts playback.
                    if (noises != null && !noises.isEmpty()) {
                        adapter.activity.mediaService.playFavorite(favorite.uniqueId, noises);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
