/*
 * Binds the generic recycler listener to INBuilding for mall lists, adding no methods of its own.
 */
package pro.melvilio.inmalls.interfaces;

import pro.melvilio.indoorssdk.model.INBuilding;
import pro.melvilio.inmalls.common_adapter.BaseRecyclerListener;

public interface INMallRecyclerClickListener extends BaseRecyclerListener<INBuilding> {
}
