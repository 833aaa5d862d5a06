/*
 * Defines both sides of the malls screen. The view receives the mall list and shows a blur dialog
 * with progress while a mall's content loads. The presenter fetches malls, loads one mall's
 * content and picks the current mall.
 */
package pro.melvilio.inmalls.screen.inmalls;

import java.util.ArrayList;

import pro.melvilio.indoorssdk.model.INBuilding;
import pro.melvilio.inmalls.screen.common.BasePresenter;
import pro.melvilio.inmalls.screen.common.BaseView;

public interface INMallsMvpContract {
    interface View extends BaseView{

        void onMallsReceived(ArrayList<INBuilding> iNBuildings);
        void blurOn();
        void blurOff();
        void updateProgressView(float value);
    }

    interface Presenter extends BasePresenter<View> {
        void getMalls();
        void getINBuildingContent(INBuilding iNBuilding);
        void showINBuildingRandomOwners(INBuilding iNBuilding);
        void setCurrentINMall(INBuilding iNBuilding);
    }
}
