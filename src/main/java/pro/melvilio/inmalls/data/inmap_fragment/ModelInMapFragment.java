/*
 * Declares the map screen's two requests: the current building and a given owner's rooms.
 */
package pro.melvilio.inmalls.data.inmap_fragment;

import pro.melvilio.indoorssdk.model.INOwner;

public interface ModelInMapFragment {
    void getCurrentInBuilding();
    void getRooms(INOwner inOwner);
}
