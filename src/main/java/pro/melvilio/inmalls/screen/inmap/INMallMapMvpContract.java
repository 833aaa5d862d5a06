/*
 * Pairs the view and presenter for the map screen: setMap and getRooms start loads whose results
 * come back through showMap and showRooms.
 */
package pro.melvilio.inmalls.screen.inmap;

import java.util.ArrayList;

import pro.melvilio.indoorssdk.model.INBuilding;
import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.indoorssdk.model.INRoom;
import pro.melvilio.inmalls.screen.common.BasePresenter;
import pro.melvilio.inmalls.screen.common.BaseView;

public interface INMallMapMvpContract {
    interface View extends BaseView {

        void showMap(INBuilding building);
        void showRooms(ArrayList<INRoom> rooms);
    }

    interface Presenter extends BasePresenter<View> {

        void setMap();
        /**
         * The rooms for this owner arrive later through View.showRooms.
         */
        void getRooms(INOwner owner);
    }
}
