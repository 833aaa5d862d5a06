/*
 * Turns a list of categories into RecyclerView rows: onCreateViewHolder inflates item_incategory
 * for each new row, and the holder's bind loads the category image through ImageSetter, with
 * ic_ab_done as its drawable argument, and shows the name with its first letter upper-cased. The
 * list and listener are handed to BaseRecyclerAdapter. A tap anywhere on the row calls the
 * listener's clickItem with that row's category.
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

public class INCategoryRecyclerAdapter extends BaseRecyclerAdapter<INCategory, INCategoryRecyclerClickListener, INCategoryRecyclerAdapter.INCategoryViewHolder> {
    private static final String TAG = "INCategoryRecyclerAdapt";
    private INCategoryRecyclerClickListener listener;
    private List<INCategory> categories;

    public INCategoryRecyclerAdapter(List<INCategory> categories, INCategoryRecyclerClickListener listener) {
        super(categories, listener);
    }

    @NonNull
    @Override
    public INCategoryRecyclerAdapter.INCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself, while
        // parent still supplies the layout parameters.
        View view = inflater.inflate(R.layout.item_incategory, parent, false);
        return new INCategoryViewHolder(view);
    }

    class INCategoryViewHolder extends BaseViewHolder<INCategory, INCategoryRecyclerClickListener> {
        ImageView ivCategory;
        TextView tvCategory;
        View view;

        INCategoryViewHolder(View itemView) {
            super(itemView);
            // Keeps the root view so bind can make the whole row clickable, not only the image or
            // the text.
            this.view = itemView;
            ivCategory = itemView.findViewById(R.id.image_category);
            tvCategory = itemView.findViewById(R.id.text_view_category);
        }

        @Override
        public void bind(INCategory category, INCategoryRecyclerClickListener listener) {
            ImageSetter.setImage(category.Image, ivCategory, R.drawable.ic_ab_done);
            // Name must be non-null and at least one character long, or substring(0,1) throws; for
            // example "shoes" is shown as "Shoes", and the rest of the name keeps its case.
            tvCategory.setText(category.Name.substring(0,1).toUpperCase() + category.Name.substring(1));
            view.setOnClickListener(view -> {
                Log.d(TAG, "bind: CLICKED!!!!!");
                listener.clickItem(category);
            });
        }
    }
}
