/*
 * Handles a tap on one sound row: asks the bound media service to toggle that noise, updates the
 * activity's play button and playing count, counts the tap toward an interstitial ad, and restyles
 * the row from the toggle result. The adapter supplies the activity and fragment, and the holder
 * supplies the row views, so one listener is made for each bound row. When the service is not
 * bound the result stays 2, and the row is only restyled as unselected.
 */
package noise.ui;

import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zalvevel.cantodelambu.R;
import com.zalvevel.cantodelambu2.activities.MainActivity;
import com.zalvevel.cantodelambu2.model.Noise;

import util.AdsManager;
import w1.InterstitialCallback;

public final class NoiseClickListener implements View.OnClickListener {
    
	public final Noise noise;
    public final NoiseListFragment.NoiseAdapter.NoiseViewHolder holder;
    public final NoiseListFragment.NoiseAdapter adapter;
	
    public NoiseClickListener(NoiseListFragment.NoiseAdapter adapter, Noise noise,
			NoiseListFragment.NoiseAdapter.NoiseViewHolder holder) {
        this.adapter = adapter;
		this.noise = noise;
		this.holder = holder;
	}
	
	@Override
	public final void onClick(View v) {
        MainActivity activity = adapter.activity;

	    
	    // Starts at 2 so an unbound service falls through to the unselected styling below; any
	    // result other than 1 or 2, such as 3, leaves the row's styling untouched.
	    int type = 2;

        if (activity.serviceBound) {
            type = activity.mediaService.toggleNoise(noise);

            if (type == 1) {
                activity.playButton.setImageResource(R.drawable.nav_pause);

                if (AdsManager.instance == null) {
                    AdsManager.instance = new AdsManager();
                }

                AdsManager.activity = activity;
                AdsManager m = AdsManager.instance;


                // The counter lives on the shared static AdsManager instance, so taps from every
                // listener add to the same count.
                m.clickCount++;


                // Example: with a frequency of 3 the ad is tried on taps 3, 6 and 9; tap 1 never
                // shows one, even with a frequency of 1.
                if (m.clickCount >= 2) {

                    final String frequencyText = activity.getResources().getString(R.string.ad_clicks_before_show);

                    // The frequency is stored as a string resource and must parse as an integer,
                    // or parseInt throws here.
                    int frequency = Integer.parseInt(frequencyText);


                    if (m.clickCount % frequency == 0) {

                        if (m.interstitialAd != null) {

                            // The callback is set before show so that it is attached when this
                            // ad's full-screen events begin.
                            m.interstitialAd.setFullScreenContentCallback(new InterstitialCallback(m));

                            m.interstitialAd.show(activity);
                        }
                        else {
                            Log.d("___ads", "The interstitial wasn't loaded yet.");
                        }
                    } else {
                        Log.d("___ads", "Count not valid");
                    }
                }

            } else if (type == 3) {
                Toast.makeText(activity, "10 sounds can be played at a time", Toast.LENGTH_LONG).show();
            }

            // Runs for every toggle result while the service is bound, including a refused toggle
            // that returned 3.
            activity.updatePlayingCount();
        }

        if (type == 1) {
            holder.icon.setBackgroundResource(R.drawable.app_select_selected);
            Typeface typeface = Typeface.createFromAsset(adapter.fragment.requireContext().getAssets(), "fonts/bold.ttf");
            holder.name.setTypeface(typeface);
        } else if (type == 2) {
            holder.icon.setBackgroundResource(R.drawable.app_select_default);
            Typeface typeface = Typeface.createFromAsset(adapter.fragment.requireContext().getAssets(), "fonts/medium.ttf");
            holder.name.setTypeface(typeface);
        }
	}
}
