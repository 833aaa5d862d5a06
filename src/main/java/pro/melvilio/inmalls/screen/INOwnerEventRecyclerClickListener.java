/*
 * A click callback for rows of owner events, with an extra action for opening a given owner on the
 * map.
 */
package pro.melvilio.inmalls.screen;

import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.indoorssdk.model.INOwnerEvent;
import pro.melvilio.inmalls.common_adapter.BaseRecyclerListener;

public interface INOwnerEventRecyclerClickListener extends BaseRecyclerListener<INOwnerEvent> {
    void mapClicked(INOwner owner);
}
