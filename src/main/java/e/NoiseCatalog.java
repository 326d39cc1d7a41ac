/*
 * Lists three fixed sounds, each built from a name and three resource ids. getNoises hands out a
 * fresh ArrayList copy because the Arrays.asList list can't grow or shrink, so callers may add or
 * remove items without touching NOISES.
 */
package e;

import com.zalvevel.cantodelambu.R;
import com.zalvevel.cantodelambu2.model.Noise;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The sounds of the second page.
 */
public final class NoiseCatalog {

    public static final List<Noise> NOISES = Arrays.asList(
            new Noise("Crickets", R.drawable.icon_nature_night_cricket,
                    R.raw.nature_night_grasshoppers11, R.drawable.noise_item_6_selector),
            new Noise("Calm waves", R.drawable.icon_ocean_gentle_waves,
                    R.raw.rain_umbrella18, R.drawable.noise_item_7_selector),
            new Noise("Creek", R.drawable.icon_water_creek,
                    R.raw.ocean_waves12, R.drawable.noise_item_3_selector));

    public static List<Noise> getNoises() {
        return new ArrayList<>(NOISES);
    }
}
