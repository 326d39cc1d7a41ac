/*
 * Plays one favorite when its row is clicked. It loads the noises stored under the favorite's
 * unique id and, if there are any, hands them to the activity's media service and redraws the
 * list.
 */
package com.zalvevel.cantodelambu2.activities;

import android.view.View;

import com.zalvevel.cantodelambu2.model.Favorite;
import com.zalvevel.cantodelambu2.model.Noise;

import java.util.List;

public final class FavoritePlayClickListener implements View.OnClickListener {

    public final FavoritesActivity.FavoritesAdapter adapter;

    public final Favorite favorite;

    public FavoritePlayClickListener(FavoritesActivity.FavoritesAdapter adapter, Favorite favorite) {
        this.adapter = adapter;
        this.favorite = favorite;
    }

    @Override
    public void onClick(View v) {
        List<Noise> noises = Noise.getFavoriteNoise(favorite.uniqueId);
        // A null or empty list leaves playback and the list as they were.
        if (noises != null && !noises.isEmpty()) {
            adapter.activity.mediaService.playFavorite(favorite.uniqueId, noises);
            adapter.notifyDataSetChanged();
        }
    }
}
