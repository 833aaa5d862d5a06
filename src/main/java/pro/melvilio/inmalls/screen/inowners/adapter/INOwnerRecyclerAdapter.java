/*
 * Binds INOwner items to item_inowner rows on top of BaseRecyclerAdapter. Each row shows the
 * capitalized name and category, an image loaded through ImageSetter, a favourite switch read from
 * FavouriteINObjectsHandler, and an event marker shown only when INEventsHandler finds events for
 * the owner. Row taps and star taps go back to the INOwnerOnClickListener with the row's INOwner.
 */
package pro.melvilio.inmalls.screen.inowners.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import java.util.List;

import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.common_adapter.BaseRecyclerAdapter;
import pro.melvilio.inmalls.common_adapter.BaseViewHolder;
import pro.melvilio.inmalls.data.shared_preferences_handler.FavouriteINObjectsHandler;
import pro.melvilio.inmalls.data.shared_preferences_handler.INEventsHandler;
import pro.melvilio.inmalls.interfaces.INOwnerOnClickListener;
import pro.melvilio.inmalls.utils.ImageSetter;

public class INOwnerRecyclerAdapter
        extends BaseRecyclerAdapter<INOwner, INOwnerOnClickListener, INOwnerRecyclerAdapter.INOwnerViewHolder> {

    public INOwnerRecyclerAdapter(
            final List<INOwner> data,
            final INOwnerOnClickListener clickListener) {
        super(data, clickListener);
    }

    @Override
    public INOwnerViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // attachToRoot false lets the RecyclerView add the row itself while still applying the
        // parent's layout params.
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_inowner, parent, false);
        return new INOwnerViewHolder(view);
    }

    class INOwnerViewHolder extends BaseViewHolder<INOwner, INOwnerOnClickListener> {

        ImageView ivOwnerImage;
        TextView tvOwnerName;
        TextView tvOwnerCategory;
        Switch ivFavorite;
        ImageView ivEventLabel;
        View view;

        INOwnerViewHolder(final View itemView) {
            super(itemView);
            view = itemView;
            ivOwnerImage = itemView.findViewById(R.id.image_view_owner_image);
            tvOwnerName = itemView.findViewById(R.id.text_view_event_label);
            tvOwnerCategory = itemView.findViewById(R.id.text_view_mall_address);
            ivFavorite = itemView.findViewById(R.id.image_view_favourite_star);
            ivEventLabel = itemView.findViewById(R.id.image_view_sort_of_percent);
        }

        @Override
        public void bind(final INOwner data, final INOwnerOnClickListener clickListener) {
            // Only the first letter is upper-cased, so "zara" shows as "Zara"; the name needs at
            // least one character for substring(0, 1), and the category name below follows the
            // same rule.
            tvOwnerName.setText(
                    data.Name.substring(0, 1).toUpperCase() + data.Name.substring(1));
            tvOwnerCategory.setText(
                    data.Category.Name.substring(0, 1).toUpperCase() + data.Category.Name.substring(1));
            ImageSetter.setImageWithFit(data.getImage(), ivOwnerImage);
            // setChecked does not fire the click listener set below, so restoring the stored state
            // does not toggle the favourite.
            ivFavorite
                    .setChecked(
                            FavouriteINObjectsHandler.checkIfThisINObjectIsFavourite(
                                    tvOwnerName.getContext(),
                                    data.getId() + ""));
            // Both branches are needed because a recycled holder keeps the visibility from its
            // previous row; GONE also frees the marker's space.
            if (INEventsHandler.checkIfINOwnerHasEvents(ivFavorite.getContext(), data.getId() + "")) {
                ivEventLabel.setVisibility(View.VISIBLE);
            } else {
                ivEventLabel.setVisibility(View.GONE);
            }

            // Set on every bind so a recycled holder reports the INOwner it now shows, not an
            // earlier one.
            view.setOnClickListener(view -> clickListener.itemClicked(data));
            ivFavorite.setOnClickListener(view -> clickListener.onItemsFavouriteStarClicked(data));
        }

    }

}
