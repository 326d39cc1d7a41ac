/*
 * Handles the delete button on one favorites row. It deletes the stored favorite if it was saved,
 * hides the keyboard, and removes the row from the adapter's list and display.
 */
package com.zalvevel.cantodelambu2.activities;

import android.view.View;

import com.zalvevel.cantodelambu2.model.Favorite;

import helpers.KeyboardUtils;

public final class FavoriteDeleteClickListener implements View.OnClickListener {

    public final FavoritesActivity.FavoritesAdapter adapter;

    public final Favorite favorite;

    public final FavoritesActivity.FavoritesAdapter.FavoriteViewHolder holder;

    public final int position;

    public FavoriteDeleteClickListener(FavoritesActivity.FavoritesAdapter adapter, Favorite favorite,
                                       FavoritesActivity.FavoritesAdapter.FavoriteViewHolder holder, int position) {
        this.adapter = adapter;
        this.favorite = favorite;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Only a saved record has a database id. An unsaved row is just dropped from the list.
        if (favorite.getId() != null) {
            favorite.deleteFavorite();
        }
        KeyboardUtils.hideKeyboard(adapter.activity);
        holder.nameView.clearFocus();
        adapter.favorites.remove(favorite);
        adapter.notifyItemRemoved(position);
        // Rows after the removed one shift up by one, so their bound positions are refreshed.
        adapter.notifyItemRangeChanged(position, adapter.getItemCount());
    }
}
