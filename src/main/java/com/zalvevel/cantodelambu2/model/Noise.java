/*
 * Persisted sound entry stored through SugarRecord. It holds a name, resource ids, a volume and
 * the unique id of the favorite it belongs to. Static helpers add to or remove from in-memory
 * lists and fetch a favorite's saved sounds.
 */
package com.zalvevel.cantodelambu2.model;

import com.orm.SugarRecord;

import java.util.List;

public class Noise extends SugarRecord {
    public String name;
    public int iconResId;
    public int soundResId;
    public int bgResId;

    /**
     * -1 stays as the value unless the five-argument constructor sets a volume.
     */
    public int volume = -1;

    public String favoriteId;

    public Noise() {
    }

    public Noise(String name, int iconResId, int soundResId, int bgResId) {
        this.name = name;
        this.iconResId = iconResId;
        this.soundResId = soundResId;
        this.bgResId = bgResId;
    }

    public Noise(String name, int iconResId, int soundResId, int volume, String favoriteId) {
        this.name = name;
        this.iconResId = iconResId;
        this.soundResId = soundResId;
        this.volume = volume;
        this.favoriteId = favoriteId;
    }

    /**
     * Appends the noise unless an equal element is already present. The loop scans the whole list
     * even after a match.
     */
    public static void addToList(List<Noise> noises, Noise noise) {
        boolean isExist = false;
        for (Noise n : noises) {
            if (n.equals(noise)) {
                isExist = true;
            }
        }

        if (!isExist) {
            noises.add(noise);
        }
    }

    public static void removeFromList(List<Noise> noises, Noise noise) {
        for (Noise n : noises) {
            if (n.equals(noise)) {
                noises.remove(n);
                // Breaking right after remove stops iteration over the changed list. Only the
                // first equal element is removed.
                break;
            }
        }
    }

    /**
     * Matches the favorite_id column against a favorite's uniqueId, not its database id.
     */
    public static List<Noise> getFavoriteNoise(String uniqueId) {
        return SugarRecord.find(Noise.class, "favorite_id = ?", uniqueId);
    }
}
