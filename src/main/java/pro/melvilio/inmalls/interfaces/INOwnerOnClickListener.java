/*
 * Recycler listener for INOwner items, with a separate callback for taps on an item's favourite
 * star.
 */
package pro.melvilio.inmalls.interfaces;

import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.inmalls.common_adapter.BaseRecyclerListener;

public interface INOwnerOnClickListener extends BaseRecyclerListener<INOwner> {
    void onItemsFavouriteStarClicked(INOwner inOwner);
}
