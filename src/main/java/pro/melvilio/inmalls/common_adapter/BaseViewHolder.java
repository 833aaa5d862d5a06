/*
 * Base view holder whose subclasses fill their item view from one item and a listener given to
 * bind.
 */
package pro.melvilio.inmalls.common_adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder<T, L> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(T t, L listener);
}
