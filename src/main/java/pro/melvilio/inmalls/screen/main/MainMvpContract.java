/*
 * MVP contract for the main menu. View adds nothing to BaseView. Presenter combines the base
 * attach and detach lifecycle with the menu click callbacks. It also adds setFragmentStarter,
 * which supplies the navigation targets it calls when a button is tapped.
 */
package pro.melvilio.inmalls.screen.main;

import pro.melvilio.inmalls.interfaces.FragmentStarter;
import pro.melvilio.inmalls.screen.common.BasePresenter;
import pro.melvilio.inmalls.screen.common.BaseView;

public interface MainMvpContract {

    /**
     * Empty because the presenter only needs to hold the view, not call anything on it.
     */
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View>, MainMenuOnClickListener {

        /**
         * Takes one starter per destination, so each click can be forwarded to its own target.
         */
        void setFragmentStarter(FragmentStarter.MallsStarter malls,
                                FragmentStarter.AmusementsStarter amusements,
                                FragmentStarter.ShopsStarter shops,
                                FragmentStarter.FoodStarter food,
                                FragmentStarter.ServicesStarter services,
                                FragmentStarter.SpecialOffersStarter specialOffers,
                                FragmentStarter.ProfileStarter profile,
                                FragmentStarter.INMapStarter inMap,
                                FragmentStarter.FiltersStarter filters);
    }
}
