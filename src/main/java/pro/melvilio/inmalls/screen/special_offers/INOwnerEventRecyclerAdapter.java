/*
 * Shows shop owners' events as expandable cards, using only the first event of each
 * INCustomOwnerEvent item. Holders are inflated from item_special_offer, and bind fills them with
 * that event's title, description and image plus the owner's category and website, hiding the
 * expanded section on every bind. Tapping a card scrolls it to the top of the RecyclerView kept
 * from onAttachedToRecyclerView, then toggles the expanded section with an animated transition.
 * Either map view records an action stamp and passes the owner to the listener given to bind.
 */
package pro.melvilio.inmalls.screen.special_offers;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import pro.melvilio.indoorssdk.core.INCore;
import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.common_adapter.BaseRecyclerAdapter;
import pro.melvilio.inmalls.common_adapter.BaseViewHolder;
import pro.melvilio.inmalls.core.SharedPreferencesHelper;
import pro.melvilio.inmalls.schema.INCustomOwnerEvent;
import pro.melvilio.inmalls.screen.INOwnerEventRecyclerClickListener;
import pro.melvilio.inmalls.utils.ImageSetter;

public class INOwnerEventRecyclerAdapter
        extends BaseRecyclerAdapter<INCustomOwnerEvent, INOwnerEventRecyclerClickListener, INOwnerEventRecyclerAdapter.INOwnerEventViewHolder> {

    private static final String TAG = "INOwnerEventRecyclerAda";
    /**
     * Set when the adapter is attached. Card clicks read its layout manager, so they rely on that
     * attachment having happened and on the layout manager being a LinearLayoutManager.
     */
    private RecyclerView rvINEvents;
    private SharedPreferencesHelper prefHelper;

    private INOwnerEventRecyclerClickListener listener;
    private ArrayList<INCustomOwnerEvent> events;

    public INOwnerEventRecyclerAdapter(ArrayList<INCustomOwnerEvent> events, INOwnerEventRecyclerClickListener listener) {
        super(events, listener);
    }


    @Override
    public INOwnerEventViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView adds the item view itself.
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special_offer, parent, false);
        return new INOwnerEventViewHolder(v);
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.rvINEvents = recyclerView;
    }

    class INOwnerEventViewHolder extends BaseViewHolder<INCustomOwnerEvent, INOwnerEventRecyclerClickListener> {
        TextView tvHoursLeft, tvEventLabel, tvEventCategory, tvEventLabelExpanded,
                tvEventDescriptionExpanded, tvEventTime, tvEventSite;
        ImageView ivEventImage, ivMap;
        CircleImageView civMap;
        View view;
        ConstraintLayout contentConstraintLayout;

        /**
         * Looks up every child view once, so bind only sets values. The collapsed and the expanded
         * views belong to the same item layout.
         */
        INOwnerEventViewHolder(View v) {
            super(v);
            this.view = v;
            tvHoursLeft = (TextView) v.findViewById(R.id.text_view_hours_left_event);
            tvEventLabel = (TextView) v.findViewById(R.id.text_view_event_label);
            tvEventCategory = (TextView) v.findViewById(R.id.text_view_category_event);
            ivEventImage = (ImageView) v.findViewById(R.id.image_view_event_cover);

            contentConstraintLayout = (ConstraintLayout) v.findViewById(R.id.constraint_event_content);
            tvEventLabelExpanded = (TextView) v.findViewById(R.id.text_view_event_label_expanded);
            tvEventDescriptionExpanded = (TextView) v.findViewById(R.id.text_view_event_description);
            tvEventTime = (TextView) v.findViewById(R.id.text_view_time_event);
            tvEventSite = (TextView) v.findViewById(R.id.text_view_site_event);
            ivMap = (ImageView) v.findViewById(R.id.ivMap);
            civMap = (CircleImageView) v.findViewById(R.id.civGrey);
        }


        @Override
        public void bind(INCustomOwnerEvent item, INOwnerEventRecyclerClickListener listener) {

            // CreatedAt is cast to int before the modulo, and the result is both the plural
            // quantity and the format argument; for example, 95 gives 5. Every get(0) in bind
            // needs the owner's event list to be non-empty.
            tvHoursLeft.setText(view.getResources().getQuantityString(R.plurals.hours,
                    ((int) item.getInOwnerEvents().get(0).CreatedAt % 30),
                    ((int) item.getInOwnerEvents().get(0).CreatedAt % 30)));

            tvEventLabel.setText(item.getInOwnerEvents().get(0).getTitle());
            tvEventCategory.setText(item.getInOwner().Category.getName());

            tvEventLabelExpanded.setText(item.getInOwnerEvents().get(0).getTitle());
            tvEventDescriptionExpanded.setText(item.getInOwnerEvents().get(0).getDescription());

            tvEventTime.setText("10.00 - 19.00");

            tvEventSite.setText(item.getInOwner().getWebsite());
            // A recycled holder may have been expanded for another event.
            contentConstraintLayout.setVisibility(View.GONE);

            ImageSetter.setImageWithFit(item.getInOwnerEvents().get(0).getImage(), ivEventImage);

            // The scroll comes first so the expanded card starts at the top.
            // beginDelayedTransition must run before the visibility change so the parent can
            // animate from the old layout to the new one.
            view.setOnClickListener(v -> {
                ((LinearLayoutManager)rvINEvents.getLayoutManager()).scrollToPositionWithOffset(getAdapterPosition(),0);
                TransitionManager.beginDelayedTransition((ViewGroup) view.getParent());
                invertVisibilities();
            });

            // Both map views behave the same: log, record an action stamp without handling its
            // result, then pass the item's owner to mapClicked.
            ivMap.setOnClickListener(
                    v -> {
                        Log.d(TAG, "getMapOnClickListener: " + listener);
                        INCore.getInstance().getService().saveActionStamp("INMAP_FROM_INOWNER_STARTED", o -> {});
                        listener.mapClicked(item.getInOwner());
                    }
            );
            civMap.setOnClickListener(
                    v -> {
                        Log.d(TAG, "getMapOnClickListener: " + listener);
                        INCore.getInstance().getService().saveActionStamp("INMAP_FROM_INOWNER_STARTED", o -> {});
                        listener.mapClicked(item.getInOwner());
                    }
            );
        }

        /**
         * Toggles only between VISIBLE and GONE. Because bind resets the section to GONE, the
         * first tap after binding always expands it.
         */
        void invertVisibilities() {
            if (contentConstraintLayout.getVisibility() == View.VISIBLE) {
                contentConstraintLayout.setVisibility(View.GONE);
            } else {
                contentConstraintLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
