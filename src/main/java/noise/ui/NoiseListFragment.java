/*
 * Shows one page of sound tiles in a three-column grid and picks the sound list from the
 * "position" argument: 0 and 2 build fixed lists in place, and 1 or any other value takes
 * NoiseCatalog's list. The inner adapter binds each Noise to a row, marks rows whose noise is in
 * the bound media service's active set, and hands taps to NoiseClickListener. While the fragment
 * is resumed, a local broadcast receiver redraws every row on playback events, so rows changed
 * elsewhere catch up. The adapter casts the host activity to MainActivity, so the fragment must be
 * hosted there.
 */
package noise.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvevel.cantodelambu.R;
import com.zalvevel.cantodelambu2.activities.MainActivity;
import com.zalvevel.cantodelambu2.model.Noise;

import e.NoiseCatalog;

import java.util.ArrayList;
import java.util.List;

public class NoiseListFragment extends Fragment {

    public RecyclerView recyclerView;
    public NoiseAdapter adapter;
    public GridLayoutManager layoutManager;
    /**
     * Positions of a 12-item, 3-span grid split by column: position p sits in column p % 3, so 0,
     * 3, 6 and 9 form the first column.
     */
    public int[] firstColumnIndices = new int[]{0, 3, 6, 9};
    public int[] secondColumnIndices = new int[]{1, 4, 7, 10};
    public int[] thirdColumnIndices = new int[]{2, 5, 8, 11};
    /**
     * Filled from the matching index arrays in onCreateView, in the same order.
     */
    public ArrayList<Integer> firstColumn = new ArrayList<>();
    public ArrayList<Integer> secondColumn = new ArrayList<>();
    public ArrayList<Integer> thirdColumn = new ArrayList<>();

    /**
     * Rebinds every row rather than one, since the handled actions carry no position; each bind
     * rereads the service's active set.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        View view = layoutInflater.inflate(R.layout.fragment_category, viewGroup, false);
        recyclerView = view.findViewById(R.id.rec_noise);
        // A span of 3 matches the three column index arrays above.
        layoutManager = new GridLayoutManager(getActivity(), 3);
        // The grid's own size does not depend on its items, so item changes do not force the
        // RecyclerView to re-measure itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        Bundle bundle = getArguments();
        // getArguments must return a bundle here; a bundle without the key yields 0 and so the
        // first fixed list.
        int position = bundle.getInt("position");

        List<Noise> noiseList;

        // Case 1 shares the default block, and case 2 still matches its own label even though it
        // is written after default.
        switch (position) {
            case 0:
                // Twelve fixed entries, which fill the twelve positions listed in the column index
                // arrays.
                noiseList = new ArrayList<>();
                noiseList.add(new Noise("canto de lambu pé roxo 1", R.drawable.iconimage1,
                        R.raw.cantodelambu7, R.drawable.noise_item_6_selector));

                noiseList.add(new Noise("canto de lambu pé roxo 2", R.drawable.iconimage2,
                        R.raw.cantodelambu6, R.drawable.noise_item_6_selector));

                noiseList.add(new Noise("canto de lambu pé roxo 3", R.drawable.iconimage3,
                        R.raw.cantodonhambuoulambuperoxo, R.drawable.noise_item_6_selector));

                noiseList.add(new Noise("canto de lambu pé roxo 4", R.drawable.iconimage4,
                        R.raw.cantolambuperoxomachoefemea, R.drawable.noise_item_6_selector));

                noiseList.add(new Noise("canto de lambu pé roxo 5", R.drawable.iconimage5,
                        R.raw.cantolambupevermelhomacho, R.drawable.noise_item_1_selector));

                noiseList.add(new Noise("canto de lambu pé roxo 6", R.drawable.iconimage6,
                        R.raw.cantopraatrairlambupevermelho, R.drawable.noise_item_2_selector));

                noiseList.add(new Noise("canto de lambu pé roxo 7", R.drawable.iconimage7,
                        R.raw.chororocantandodepoisdessecantoaslambuvaodancar, R.drawable.noise_item_6_selector));

                noiseList.add(new Noise("canto de lambu pé roxo 8", R.drawable.iconimage8,
                        R.raw.cantodalambupevermelho, R.drawable.noise_item_6_selector));

                noiseList.add(new Noise("canto de lambu pé roxo 9", R.drawable.iconimage9,
                        R.raw.cantodalambupevermelhoparacaixinhadesom, R.drawable.noise_item_1_selector));

                noiseList.add(new Noise("canto de lambu pé roxo 10", R.drawable.iconimage10,
                        R.raw.cantodelambu1, R.drawable.noise_item_6_selector));

                noiseList.add(new Noise("canto de lambu pé roxo 11", R.drawable.iconimage11,
                        R.raw.cantodelambu2, R.drawable.noise_item_6_selector));

                noiseList.add(new Noise("canto de lambu pé roxo 12", R.drawable.iconimage12,
                        R.raw.cantodelambu4, R.drawable.noise_item_1_selector));

                break;

            case 1:
            default:
                noiseList = NoiseCatalog.getNoises();
                break;


            case 2:

                // Nine fixed entries, filling three full rows of the grid.
                noiseList = new ArrayList<>();
                noiseList.add(new Noise("Canto de canário", R.drawable.iconimage1,
                        R.raw.defcanarioexp, R.drawable.noise_item_1_selector));

                noiseList.add(new Noise("Canto de azulão", R.drawable.iconimage2,
                        R.raw.defazulaoexpd, R.drawable.noise_item_2_selector));

                noiseList.add(new Noise("Canto de pássaro preto", R.drawable.iconimage3,
                        R.raw.defpassaropretoexp, R.drawable.noise_item_3_selector));

                noiseList.add(new Noise("Canto de sabia laranjeira", R.drawable.iconimage4,
                        R.raw.defsabialaranjeraexp, R.drawable.noise_item_4_selector));

                noiseList.add(new Noise("Canto de trinca ferro", R.drawable.iconimage5,
                        R.raw.deftrincaferrroexpdef, R.drawable.noise_item_5_selector));

                noiseList.add(new Noise("Canto de tico tico", R.drawable.iconimage6,
                        R.raw.defticoticojesusmeudeuscantando, R.drawable.noise_item_5_selector));

                noiseList.add(new Noise("Dogecoin", R.drawable.icon_nature_night_grasshoppers,
                        R.raw.nature_night_grasshoppers11, R.drawable.noise_item_6_selector));

                noiseList.add(new Noise("USD Coin", R.drawable.icon_ocean_waves,
                        R.raw.ocean_waves12, R.drawable.noise_item_7_selector));

                noiseList.add(new Noise("USDT", R.drawable.icon_rain_thunders,
                        R.raw.rain_thunders17, R.drawable.noise_item_8_selector));

                break;

        }

        // The adapter is built only after a list is chosen, and it captures the host activity at
        // this point.
        adapter = new NoiseAdapter(noiseList);
        recyclerView.setAdapter(adapter);

        addIndices(firstColumn, firstColumnIndices);
        addIndices(secondColumn, secondColumnIndices);
        addIndices(thirdColumn, thirdColumnIndices);

        return view;
    }

    @Override
    public final void onPause() {
        // unregister the receiver from the local broadcast manager
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver);
        // Unregistering here pairs with the registration in onResume, so broadcasts reach the
        // adapter only while the fragment is resumed.
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        // Each of these actions only triggers a full redraw; the intent's contents are never read.
        intentFilter.addAction("stop_all");
        intentFilter.addAction("volume_changed");
        intentFilter.addAction("sound_stoped");
        intentFilter.addAction("favorite_play");
        // register the receiver with the local broadcast manager
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(refreshReceiver, intentFilter);
    }


    /**
     * Appends the values in array order, and the list keeps any values it already held.
     */
    public final void addIndices(List<Integer> list, int[] indices) {
        for (int i = 0; i < indices.length; i++) {
            list.add(indices[i]);
        }
    }

    public final class NoiseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<Noise> noises;
        public MainActivity activity;
        /**
         * Exposes the outer fragment so NoiseClickListener can reach its context to load font
         * assets.
         */
        public final NoiseListFragment fragment = NoiseListFragment.this;

        public NoiseAdapter(List<Noise> noises) {
            this.noises = noises;
            // The cast fails unless the host is a MainActivity; the reference is then held for the
            // adapter's lifetime.
            activity = (MainActivity) NoiseListFragment.this.getActivity();
        }

        @Override
        public final int getItemCount() {
            return noises.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_noise, parent, false);
            return new NoiseViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            NoiseViewHolder noiseViewHolder = (NoiseViewHolder) holder;
            final Noise noise = noises.get(position);

            // The short-circuit keeps mediaService from being read until the service is bound, so
            // rows bound without the service always draw as inactive; contains matches through
            // Noise's equals.
            boolean isPlaying = activity.serviceBound && activity.mediaService.activeNoises.contains(noise);
            if (isPlaying) {
                noiseViewHolder.icon.setBackgroundResource(R.drawable.app_select_selected);
                // Binding sets the text color while NoiseClickListener sets the typeface, so a
                // tapped row changes font at once and changes color on its next rebind.
                noiseViewHolder.name.setTextColor(NoiseListFragment.this.getResources().getColor(R.color.color_white));
            } else {
                noiseViewHolder.icon.setBackgroundResource(R.drawable.app_select_default);
                noiseViewHolder.name.setTextColor(NoiseListFragment.this.getResources().getColor(R.color.color_regular));
            }

            noiseViewHolder.name.setText(noise.name);
            noiseViewHolder.icon.setImageResource(noise.iconResId);
            // A new listener on each bind ties the tap to the noise this recycled holder shows
            // now, not one it showed before.
            noiseViewHolder.itemView.setOnClickListener(new NoiseClickListener
                    (NoiseAdapter.this, noise, noiseViewHolder));
        }

        public final class NoiseViewHolder extends RecyclerView.ViewHolder {

            public ImageView icon;
            public TextView name;

            /**
             * Looks up both child views once per holder so that later binds reuse them.
             */
            public NoiseViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.imv_icon);
                name = itemView.findViewById(R.id.tv_name);
            }
        }
    }
}
