/*
 * Generic RecyclerView adapter that keeps a list and one listener, and binds the item at each
 * position, along with that listener, to its view holder. Subclasses only create the holders.
 */
package pro.melvilio.inmalls.common_adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecyclerAdapter <T, L extends BaseRecyclerListener, VH extends BaseViewHolder<T, L>>
        extends RecyclerView.Adapter<VH> {

    /**
     * This field is public and read on every bind and count, so the item count and the binding
     * follow later changes to this list.
     */
    public List<T> list;
    private L listener;

    public BaseRecyclerAdapter(List<T> list, L listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    abstract public @NonNull VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i);

    @Override
    public void onBindViewHolder(@NonNull VH viewHolder, int i) {
        viewHolder.bind(list.get(i), listener);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
