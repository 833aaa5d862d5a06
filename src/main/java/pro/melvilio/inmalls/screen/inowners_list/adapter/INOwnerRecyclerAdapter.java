/*
 * Binds a list of INOwner objects to RecyclerView rows inflated from item_inowner. The list and
 * click listener go to BaseRecyclerAdapter. onCreateViewHolder inflates a row and wraps it in
 * INOwnerViewHolder, which looks up its child views once. bind then fills those views for each
 * item. It reads favourite and event state from the shared-preferences handlers and routes row and
 * star taps back to the listener.
 */
package pro.melvilio.inmalls.screen.inowners_list.adapter;

import android.annotation.SuppressLint;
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

    public INOwnerRecyclerAdapter(List<INOwner> items, INOwnerOnClickListener clickListener) {
        super(items, clickListener);
    }


    @Override
    public INOwnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the layout params from item_inowner are applied.
        View view = layoutInflater.inflate(R.layout.item_inowner, parent, false);
        return new INOwnerViewHolder(view);
    }


    class INOwnerViewHolder extends BaseViewHolder<INOwner, INOwnerOnClickListener> {

        View view;
        TextView tvOwnerName;
        TextView tvOwnerCategory;
        Switch ivFavorite;
        ImageView ivEventLabel;
        ImageView ivOwnerImage;


        INOwnerViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            tvOwnerName = itemView.findViewById(R.id.text_view_event_label);
            tvOwnerCategory = itemView.findViewById(R.id.text_view_mall_address);
            ivOwnerImage = itemView.findViewById(R.id.image_view_owner_image);
            ivFavorite = itemView.findViewById(R.id.image_view_favourite_star);
            ivEventLabel = itemView.findViewById(R.id.image_view_sort_of_percent);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(INOwner item, INOwnerOnClickListener clickListener) {
            // Upper-cases only the first character and keeps the rest, so "cafe" shows as "Cafe";
            // Name must be non-empty or substring(0, 1) throws.
            tvOwnerName.setText(item.Name.substring(0, 1).toUpperCase()+item.Name.substring(1));
            tvOwnerCategory.setText(item.Category.Name.substring(0, 1).toUpperCase()+item.Category.Name.substring(1));
            ImageSetter.setImageWithFit(item.getImage(), ivOwnerImage);
            // Appending "" turns the id into the string key the handler looks up, and setting the
            // state on every bind stops a reused holder from showing the star of its previous
            // item.
            ivFavorite.setChecked(FavouriteINObjectsHandler.checkIfThisINObjectIsFavourite(tvOwnerName.getContext(), item.getId()+""));
            // Both branches set visibility so a recycled row never keeps the label of an earlier
            // item; GONE rather than INVISIBLE lets the label take no space.
            if (INEventsHandler.checkIfINOwnerHasEvents(ivFavorite.getContext(), item.getId()+"")) ivEventLabel.setVisibility(View.VISIBLE);
            else ivEventLabel.setVisibility(View.GONE);
            // Listeners are reassigned on every bind so a tap reports the item currently shown,
            // not one bound earlier to this reused holder.
            view.setOnClickListener(v -> clickListener.itemClicked(item));
            // The Switch toggles its own checked state; this only notifies the listener, which is
            // left to store the change.
            ivFavorite.setOnClickListener(v -> clickListener.onItemsFavouriteStarClicked(item));
        }
    }

}
