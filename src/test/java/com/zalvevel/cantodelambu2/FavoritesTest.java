/*
 * Robolectric tests for the favourites list opened from the main screen. open() taps the favourite
 * icon, builds FavoritesActivity from the intent that tap started, and waits for its mediaService;
 * row() and adapter() then reach the list's view holders and adapter. The tests check that stored
 * favourites are seeded only once, that a row's status icon starts and stops that favourite in the
 * main activity's media service, and that naming, saving and removing rows change both the
 * SugarRecord tables and the list.
 */
package com.zalvevel.cantodelambu2;

import static com.zalvevel.cantodelambu2.AppStart.idle;
import static com.zalvevel.cantodelambu2.AppStart.launch;
import static com.zalvevel.cantodelambu2.MainScreenTest.item;
import static com.zalvevel.cantodelambu2.MainScreenTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.orm.SugarRecord;
import com.zalvevel.cantodelambu.R;
import com.zalvevel.cantodelambu2.activities.FavoritesActivity;
import com.zalvevel.cantodelambu2.activities.MainActivity;
import com.zalvevel.cantodelambu2.model.Favorite;
import com.zalvevel.cantodelambu2.model.Noise;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 7: the favourites screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /**
     * The click must start an activity, because the intent is read back from the main activity's
     * shadow. The loop waits at most 100 rounds of 50 ms of real time, about five seconds, and
     * returns the activity even if mediaService is still null.
     */
    static FavoritesActivity open(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.imv_favorite).performClick();
        FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // the first open seeds the samples on a background thread.
        for (int i = 0; i < 100 && favorites.mediaService == null; i++) {
            Thread.sleep(50);
            idle();
        }
        return favorites;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position with no laid-out holder, so
     * asking for an off-screen row returns null.
     */
    static FavoritesActivity.FavoritesAdapter.FavoriteViewHolder row(FavoritesActivity favorites, int position) {
        return (FavoritesActivity.FavoritesAdapter.FavoriteViewHolder)
                favorites.recyclerView.findViewHolderForAdapterPosition(position);
    }

    static FavoritesActivity.FavoritesAdapter adapter(FavoritesActivity favorites) {
        return (FavoritesActivity.FavoritesAdapter) favorites.recyclerView.getAdapter();
    }

    @Test
    public void seededOnceAndListed() throws Exception {
        MainActivity main = launch();
        item(main, 0, 0).performClick();
        item(main, 0, 1).performClick();
        FavoritesActivity favorites = open(main);
        assertEquals(2, SugarRecord.count(Favorite.class));
        FavoritesActivity.FavoritesAdapter adapter = adapter(favorites);
        // Row 0 is built from the current selection: the two clicked sounds' names joined by a
        // comma. Its null id shows it was never saved, and the two seeded favourites follow it.
        assertEquals("canto de lambu pé roxo 1,canto de lambu pé roxo 2", adapter.favorites.get(0).name);
        assertNull(adapter.favorites.get(0).getId());
        assertEquals("Water Creel", adapter.favorites.get(1).name);
        assertEquals("Night Cricket", adapter.favorites.get(2).name);

        favorites.finish();
        // A second open on the same main activity must leave the count at two, so seeding does not
        // repeat.
        open(main);
        assertEquals(2, SugarRecord.count(Favorite.class));
    }

    @Test
    public void playAndStopFavorite() throws Exception {
        MainActivity main = launch();
        FavoritesActivity favorites = open(main);
        Favorite night = adapter(favorites).favorites.get(1);
        row(favorites, 1).statusView.performClick();
        idle();
        // One tap makes this favourite current in the main activity's service and loads its two
        // sounds in order, Crickets then Calm waves.
        assertEquals(night.uniqueId, main.mediaService.currentFavoriteId);
        assertEquals("Crickets", main.mediaService.playlist.get(0).name);
        assertEquals("Calm waves", main.mediaService.playlist.get(1).name);
        assertEquals(R.drawable.nav_stop, shown(row(favorites, 1).statusView));

        row(favorites, 1).statusView.performClick();
        idle();
        // A second tap on the same icon stops everything and restores the play icon.
        assertEquals(0, main.mediaService.getPlayingCount());
        assertEquals(R.drawable.nav_play, shown(row(favorites, 1).statusView));
    }

    @Test
    public void saveRenameDelete() throws Exception {
        MainActivity main = launch();
        item(main, 0, 2).performClick();
        FavoritesActivity favorites = open(main);
        FavoritesActivity.FavoritesAdapter.FavoriteViewHolder first = row(favorites, 0);
        assertTrue(first.nameView.hasFocus());
        first.nameView.setText("My mix");
        // Tapping the unsaved row's status icon stores it under the typed name with the clicked
        // sound, the third on page 0, and makes it current.
        first.statusView.performClick();
        idle();
        Favorite mine = SugarRecord.find(Favorite.class, "name = ?", "My mix").get(0);
        assertEquals("canto de lambu pé roxo 3", Noise.getFavoriteNoise(mine.uniqueId).get(0).name);
        assertEquals(mine.uniqueId, main.mediaService.currentFavoriteId);

        FavoritesActivity.FavoritesAdapter.FavoriteViewHolder water = row(favorites, 1);
        water.nameView.requestFocus();
        water.nameView.setText("Creek at night");
        water.statusView.performClick();
        idle();
        assertEquals(1, SugarRecord.find(Favorite.class, "name = ?", "Creek at night").size());

        // The uniqueId is read before removal, because the adapter entry is gone afterwards.
        String id = adapter(favorites).favorites.get(1).uniqueId;
        row(favorites, 1).removeView.performClick();
        idle();
        // Two seeds plus "My mix" made three stored favourites, so one removal must leave two, and
        // the removed favourite's sound links must go with it.
        assertEquals(2, SugarRecord.count(Favorite.class));
        assertEquals(0, Noise.getFavoriteNoise(id).size());
        assertEquals(2, adapter(favorites).getItemCount());
    }
}
