package com.zalvevel.cantodelambu2.model;

import com.orm.SugarRecord;

import java.util.List;
import java.util.UUID;

/**
 * A saved mix of noises, linked to its Noise rows through uniqueId rather than the database id.
 */
public class Favorite extends SugarRecord {

    public String uniqueId;

    public String name;

    public Favorite() {
    }

    /**
     * A new random UUID gives each favorite a link key before it is ever saved.
     */
    public Favorite(String name) {
        this.name = name;
        this.uniqueId = UUID.randomUUID().toString();
    }

    /**
     * get list of noise sounds whose own id matches the given value
     *
     * @param favId id to look up
     * @return List of noise sounds
     */
    public static List<Noise> getNoisesByFavoritesId(int favId) {
        // This compares the noise's own id column with favId, not favorite_id.
        return SugarRecord.find(Noise.class, "id = ?", favId + "");
    }

    /**
     * delete favorite and the noise sounds stored for it
     */
    public void deleteFavorite() {
        this.delete();
        // Noise rows are matched by favorite_id against uniqueId, the same key getFavoriteNoise
        // uses.
        SugarRecord.deleteAll(Noise.class, "favorite_id = ?", String.valueOf(this.uniqueId));
    }

}
