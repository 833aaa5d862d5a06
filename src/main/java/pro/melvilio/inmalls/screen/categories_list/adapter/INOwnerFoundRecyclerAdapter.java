/*
 * Renders search-result rows for owners. Each row is inflated from item_found_inowner and shows
 * the owner's name and its category name, both trimmed of surrounding whitespace. A tap on the row
 * passes the owner to the listener's itemClicked, while the items and listener themselves are kept
 * by BaseRecyclerAdapter.
 */
package pro.melvilio.inmalls.screen.categories_list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.common_adapter.BaseRecyclerAdapter;
import pro.melvilio.inmalls.common_adapter.BaseViewHolder;
import pro.melvilio.inmalls.interfaces.INOwnerOnClickListener;

public class INOwnerFoundRecyclerAdapter extends BaseRecyclerAdapter<INOwner, INOwnerOnClickListener, INOwnerFoundRecyclerAdapter.INOwnerFoundViewHolder> {

    public INOwnerFoundRecyclerAdapter(ArrayList<INOwner> items, INOwnerOnClickListener listener, boolean isInMallHierarchy) {
        super(items, listener);
    }

    @Override
    public INOwnerFoundRecyclerAdapter.INOwnerFoundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_found_inowner, parent, false);
        return new INOwnerFoundViewHolder(view);
    }

    class INOwnerFoundViewHolder extends BaseViewHolder<INOwner, INOwnerOnClickListener> {
        TextView tvOwnerName;
        TextView tvOwnerCategory;
        View view;

        INOwnerFoundViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            // In this layout the owner's name goes into the view with id text_view_event_label.
            tvOwnerName = itemView.findViewById(R.id.text_view_event_label);
            tvOwnerCategory = itemView.findViewById(R.id.text_view_category);
        }

        @Override
        public void bind(INOwner owner, INOwnerOnClickListener listener) {
            // Name, Category and Category.Name must all be non-null. The trim affects only what is
            // displayed, so " Bakery " shows as "Bakery".
            tvOwnerName.setText(owner.Name.trim());
            tvOwnerCategory.setText(owner.Category.Name.trim());
            // Each bind replaces the row's click listener, so a reused row reports the owner it
            // was last bound to.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.itemClicked(owner);
                }
            });
        }
    }
}
