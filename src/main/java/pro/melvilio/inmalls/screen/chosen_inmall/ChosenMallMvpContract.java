/*
 * Contract between the chosen-building screen and its presenter: the view exposes its Activity and
 * takes the picked owners, while the presenter loads categories and opens a tapped owner.
 */
package pro.melvilio.inmalls.screen.chosen_inmall;

import android.app.Activity;

import java.util.ArrayList;

import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.inmalls.screen.common.BasePresenter;
import pro.melvilio.inmalls.screen.common.BaseView;

public interface ChosenMallMvpContract {
    interface View extends BaseView {
        Activity getActivity();
        void setRandomOwners(ArrayList<INOwner> randomOwners);
    }

    interface Presenter extends BasePresenter<View> {
        void getRandomCategories();
        void showClickedInOwnerContent(INOwner owner);
    }
}
