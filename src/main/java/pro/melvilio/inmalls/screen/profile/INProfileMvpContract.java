package pro.melvilio.inmalls.screen.profile;

import pro.melvilio.inmalls.screen.common.BasePresenter;
import pro.melvilio.inmalls.screen.common.BaseView;

/**
 * Contract between the profile screen and its presenter. Both sides declare expandSettings, and
 * the view is attached through BasePresenter.
 */
public interface INProfileMvpContract {

    /**
     * Interface used for P part of MVP.
     */
    interface Presenter extends BasePresenter<INProfileMvpContract.View> {

        void geolocationSwitched();

        void onPushSwitched();

        void rateApp();

        void writeToDeveloper();

        void expandSettings();

        void showFavourites();

        void showPersonalProposes();
    }

    /**
     * Interface used for V part of MVP.
     */
    interface View extends BaseView {

        void expandSettings();
    }
}
