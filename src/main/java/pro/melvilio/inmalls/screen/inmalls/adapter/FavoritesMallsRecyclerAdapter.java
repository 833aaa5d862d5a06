/*
 * Shows the favourite buildings out of a full building list, with search by name and a star on
 * each row that toggles the favourite flag. checkFavorites reads a boolean preference per building
 * Id from the "favoritesBuildings" store and makes that subset both the shown list and the
 * filter's source. checkFavorites must run before filtering, because favoritesList is null until
 * then, and setSnackView must run before a star is tapped, because every tap passes snackView to
 * Snackbar.make. Unticking a star changes only the stored flag and the icon; the row stays until
 * checkFavorites runs again.
 */
package pro.melvilio.inmalls.screen.inmalls.adapter;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import pro.melvilio.indoorssdk.model.INBuilding;
import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.common_adapter.BaseRecyclerAdapter;
import pro.melvilio.inmalls.common_adapter.BaseViewHolder;
import pro.melvilio.inmalls.core.Helper;
import pro.melvilio.inmalls.core.SharedPreferencesHelper;
import pro.melvilio.inmalls.interfaces.INMallRecyclerClickListener;

public class FavoritesMallsRecyclerAdapter extends BaseRecyclerAdapter<INBuilding, INMallRecyclerClickListener,
        FavoritesMallsRecyclerAdapter.ViewHolder> {

    /**
     * Row clicks go to this listener from the constructor, not to the listener that bind receives.
     */
    private final INMallRecyclerClickListener listListener;
    private Context context;
    private View snackView;
    /**
     * The full list from the constructor; checkFavorites picks the favourites out of it.
     */
    private List<INBuilding> originalList;
    /**
     * Null until the first checkFavorites call; both filter paths read it.
     */
    private List<INBuilding> favoritesList;

    /**
     * Stores one boolean per building, keyed by its Id as a string, so Id 42 uses key "42".
     */
    private SharedPreferencesHelper prefHelper;


    public FavoritesMallsRecyclerAdapter(Context mContext, INMallRecyclerClickListener listener, ArrayList<INBuilding> buildings) {
        super(buildings, listener);
        this.context = mContext;
        listListener = listener;
        originalList = buildings;
        prefHelper = new SharedPreferencesHelper(mContext, "favoritesBuildings");
    }

    public void setSnackView(View snackView) {
        this.snackView = snackView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item, parent, false);
        return new ViewHolder(view);
    }

    public Filter getFilter() {
        return new Filter() {

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Filter calls this on the UI thread after performFiltering, so replacing the list
                // and notifying happens there; the cast holds because both sources are ArrayLists.
                list = (ArrayList<INBuilding>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                List<INBuilding> filteredResults = null;
                // An empty query gives back the favourites list object itself, not a copy.
                if (constraint.length() == 0) {
                    filteredResults = favoritesList;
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
     * Matches case-insensitively on a substring of Name, since the caller already lowercased the
     * query; "Plaza" becomes "plaza" and matches "Central Plaza".
     */
    private List<INBuilding> getFilteredResults(String constraint) {
        List<INBuilding> results = new ArrayList<>();

        for (INBuilding inBuilding : favoritesList) {
            if (inBuilding.Name.toLowerCase().contains(constraint)) {
                results.add(inBuilding);
            }
        }
        return results;
    }

    /**
     * Returns the number of favourites found, so 10 buildings with 3 flagged return 3.
     */
    public int checkFavorites() {
        List<INBuilding> favoriteBuildingsList = new ArrayList<>();

        for (INBuilding building : originalList) {
            if (prefHelper.getBooleanPref(String.valueOf(building.Id))) {
                favoriteBuildingsList.add(building);
            }
        }

        // The shown list and favoritesList point at the same new list, so an empty filter query
        // shows exactly this result.
        list = favoriteBuildingsList;
        favoritesList = favoriteBuildingsList;

        return favoritesList.size();
    }

    /**
     * It is an inner class so that bind can reach the adapter's prefHelper, context and snackView.
     */
    class ViewHolder extends BaseViewHolder<INBuilding, INMallRecyclerClickListener> {

        View view;
        ImageView imageView;
        TextView tvTitle;
        ImageView imageViewFavorite;

        ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            this.tvTitle = itemView.findViewById(R.id.title);
            this.imageView = itemView.findViewById(R.id.image_amusements);
            this.imageViewFavorite = itemView.findViewById(R.id.favorite);
        }

        @Override
        public void bind(INBuilding value, INMallRecyclerClickListener listener) {
            this.tvTitle.setText(value.Name);

            final String buildingId = String.valueOf(value.Id);

            // The icon is set from the stored flag on every bind, because recycled holders keep
            // the previous row's icon.
            if (prefHelper.getBooleanPref(buildingId)) {
                imageViewFavorite.setImageResource(R.drawable.icon_favorites_gold_select);
            } else {
                imageViewFavorite.setImageResource(R.drawable.icon_favorites_gold_unselected);
            }

            imageViewFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read again at tap time, so repeated taps alternate between
                    // removing and adding.
                    if (prefHelper.getBooleanPref(buildingId)) {
                        prefHelper.saveBooleanPref(buildingId, false);
                        imageViewFavorite.setImageResource(R.drawable.icon_favorites_gold_unselected);

                        Snackbar.make(snackView,
                                context.getString(R.string.mall_delete_from_favorite), Snackbar.LENGTH_SHORT)
                                .show();
                    } else {
                        prefHelper.saveBooleanPref(buildingId, true);
                        imageViewFavorite.setImageResource(R.drawable.icon_favorites_gold_select);

                        Snackbar.make(snackView,
                                context.getString(R.string.mall_add_to_favorite), Snackbar.LENGTH_SHORT)
                                .show();
                    }
                }
            });

            if (value.Image != null) {
                // The URL is a fixed base joined with the building's Image value.
                final String imagePath = "https://images.example/media/" + "/" + value.Image;
                // Scales the image to a 70 dp square and centre-crops it, with the placeholder
                // shown while loading. Rows without an Image show the placeholder.
                Picasso.get().load(imagePath)
                        .resize(Helper.dpToPx(70), Helper.dpToPx(70))
                        .centerCrop()
                        .placeholder(R.drawable.icon_placeholder)
                        .into(imageView);
            } else {
                // Cancels a load still pending for this recycled view, so it cannot overwrite the
                // placeholder later.
                Picasso.get().cancelRequest(imageView);
                imageView.setImageResource(R.drawable.icon_placeholder);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listListener != null) {
                        listListener.itemClicked(value);
                    }
                }
            });
        }
    }


}
