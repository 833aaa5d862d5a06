/*
 * Lists all buildings with name, distance and picture, and filters them by name. The first five
 * rows use the full item layout and show the address; the other rows use the inactive layout.
 * setList must be called before any filtering, because the constructor leaves originalList null
 * and both filter paths read it. Distances come from DistanceToBuildingsManager using each
 * building's latitude and longitude, and a row click passes its building to the listener given to
 * bind.
 */
package pro.melvilio.inmalls.screen.inmalls.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import pro.melvilio.indoorssdk.model.INBuilding;
import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.common_adapter.BaseRecyclerAdapter;
import pro.melvilio.inmalls.common_adapter.BaseViewHolder;
import pro.melvilio.inmalls.interfaces.INMallRecyclerClickListener;
import pro.melvilio.inmalls.utils.DistanceToBuildingsManager;
import pro.melvilio.inmalls.utils.ImageSetter;

public class INMallsRecyclerAdapter extends BaseRecyclerAdapter<INBuilding, INMallRecyclerClickListener, INMallsRecyclerAdapter.ViewHolder> {

    private final static String TAG = "INMallsRecyclerAdapter";
    /**
     * The unfiltered list; setList is the only place it is assigned.
     */
    private List<INBuilding> originalList;
    private View snackView;
    private DistanceToBuildingsManager distanceToBuildingsManager;

    /**
     * The list goes only to the base class here, so originalList stays null until setList.
     */
    public INMallsRecyclerAdapter(List<INBuilding> list, DistanceToBuildingsManager distanceManager, INMallRecyclerClickListener listener) {
        super(list, listener);
        this.distanceToBuildingsManager = distanceManager;
    }

    public void setSnackView(View snackView) {
        this.snackView = snackView;
    }

    /**
     * Both fields point at the same object; this method does not notify the adapter of the change.
     */
    public void setList(ArrayList<INBuilding> list){
        this.list = list;
        this.originalList = list;
    }

    // The first five positions use the active layout (type 0), the rest the inactive one (type 1)
    @Override
    public int getItemViewType(int position) {
        // The index list is rebuilt on every call; position 4 gives type 0 and position 5 gives
        // type 1.
        List<Integer> activeIndexes = new ArrayList<>();
        for(int i = 0; i < 5; i++) {
            activeIndexes.add(i);
        }
        return !activeIndexes.contains(position) ? 1 : 0;}

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Type 0 gets item_inmall; any other type gets item_inmall_inactive.
        if(viewType == 0)
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inmall, parent, false);
        else
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inmall_inactive, parent, false);
        return new ViewHolder(v);
    }

    public Filter getFilter() {
        return new Filter() {

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                list = (ArrayList<INBuilding>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                List<INBuilding> filteredResults = null;
                // An empty query puts the full list back.
                if (constraint.length() == 0) {
                    filteredResults = originalList;
                } else {
                    filteredResults = getFilteredResults(constraint.toString().toLowerCase());
                }
                FilterResults results = new Filter.FilterResults();
                results.values = filteredResults;
                return results;
            }
        };
    }

    /**
     * Checks every building in originalList and keeps those whose lowercased Name contains the
     * already lowercased query.
     */
    private List<INBuilding> getFilteredResults(String constraint) {
        List<INBuilding> results = new ArrayList<>();

        for (INBuilding inBuilding : originalList) {
            if (inBuilding.Name.toLowerCase().contains(constraint)) {
                results.add(inBuilding);
            }
        }
        return results;
    }

    public void syncFavoriteBuildingsWithServer() {
    }

    class ViewHolder extends BaseViewHolder<INBuilding, INMallRecyclerClickListener> {

        INBuilding building;
        View view;

        TextView tvMallName;
        TextView tvMallAddress;
        TextView tvMallDistance;
        ImageView ivMall;
        Switch ivFavorite;

        ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            this.tvMallName = itemView.findViewById(R.id.text_view_event_label);
            this.tvMallAddress = itemView.findViewById(R.id.text_view_mall_address);
            this.tvMallDistance = itemView.findViewById(R.id.text_view_mall_distance);
            this.ivMall = itemView.findViewById(R.id.image_view_mall_image);
            this.ivFavorite = itemView.findViewById(R.id.image_view_favourite_star);
        }

        @Override
        public void bind(INBuilding value, INMallRecyclerClickListener listener) {
            this.tvMallName.setText(value.getName());
            // Only active rows (type 0) get their address set.
            if(getItemViewType() == 0)
                this.tvMallAddress.setText(value.getAddress());

            // The label is computed from the building's coordinates and the view's context; the
            // log line below computes it a second time.
            tvMallDistance.setText(distanceToBuildingsManager.getDistanceForINMallLabel(tvMallDistance.getContext(), value.getLat(), value.getLon()));
            Log.d(TAG, "bind: DEEESTANCIA " + distanceToBuildingsManager.getDistanceForINMallLabel(tvMallDistance.getContext(), value.getLat(), value.getLon()));

            final String buildingId = String.valueOf(value.Id);

            if (value.Image != null) {
                // ImageSetter loads the Image value into ivMall.
                ImageSetter.setImageWithFit(value.Image, ivMall);
            } else {
                // A recycled row drops the previous building's picture.
                Picasso.get().cancelRequest(ivMall);
                ivMall.setImageDrawable(null);
            }

            // Unlike the favourites adapter, this uses the listener passed to bind.
            view.setOnClickListener(v -> {
                if (listener != null) {
                    Log.d(TAG, "onClick: CLICKD MALL " + value.getId());
                    listener.itemClicked(value);
                }
            });
        }
    }


}
