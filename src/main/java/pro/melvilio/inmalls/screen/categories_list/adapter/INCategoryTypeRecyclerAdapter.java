/*
 * Builds category rows the same way as the plain category adapter, with the same item_incategory
 * layout, ImageSetter call and capitalized name. The difference is that a tap on a row reports the
 * category through the listener's clickParentItem instead of clickItem. The list and listener go
 * to BaseRecyclerAdapter and are also held in this adapter's own fields.
 */
package pro.melvilio.inmalls.screen.categories_list.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import pro.melvilio.indoorssdk.model.INCategory;
import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.common_adapter.BaseRecyclerAdapter;
import pro.melvilio.inmalls.common_adapter.BaseViewHolder;
import pro.melvilio.inmalls.interfaces.INCategoryRecyclerClickListener;
import pro.melvilio.inmalls.utils.ImageSetter;

public class INCategoryTypeRecyclerAdapter extends BaseRecyclerAdapter<INCategory, INCategoryRecyclerClickListener, INCategoryTypeRecyclerAdapter.INCategoryViewHolder> {

    private static final String TAG = "INCategoryTypeRecyclerA";
    private INCategoryRecyclerClickListener listener;
    private List<INCategory> categories;

    public INCategoryTypeRecyclerAdapter(List<INCategory> categories, INCategoryRecyclerClickListener listener) {
        super(categories, listener);
        // These fields hold the same references passed to the base class, so later changes to the
        // caller's list are visible through both.
        this.categories = categories;
        this.listener = listener;
    }

    @NonNull
    @Override
    public INCategoryTypeRecyclerAdapter.INCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_incategory, parent, false);
        return new INCategoryViewHolder(view);
    }

    class INCategoryViewHolder extends BaseViewHolder<INCategory, INCategoryRecyclerClickListener> {
        ImageView ivCategory;
        TextView tvCategory;
        View view;

        INCategoryViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            ivCategory = itemView.findViewById(R.id.image_category);
            tvCategory = itemView.findViewById(R.id.text_view_category);
        }

        @Override
        public void bind(INCategory category, INCategoryRecyclerClickListener listener) {
            ImageSetter.setImage(category.Image, ivCategory, R.drawable.ic_ab_done);
            // Requires a non-null, non-empty Name, because an empty string makes substring(0,1)
            // throw; "food court" becomes "Food court".
            tvCategory.setText(category.Name.substring(0,1).toUpperCase() + category.Name.substring(1));
            // The listener used here is the one passed to bind, not the adapter's field. Each bind
            // replaces the row's click listener, and the lambda captures this call's category, so
            // a reused holder reports the item it was last bound to.
            view.setOnClickListener(view -> {
                Log.d(TAG, "bind: CLICK CLICK");
                listener.clickParentItem(category);
            });
        }
    }
}
