/*
 * Presenter for the main menu that turns each button click into a call on one stored starter.
 * setFragmentStarter stores the nine starters and must run before any click, or the click method
 * dereferences a null field. attachView and detachView set and clear the view reference that
 * getView returns. The clicked View passed to each handler is not used; the starter alone decides
 * where navigation goes.
 */
package pro.melvilio.inmalls.screen.main;

import android.view.View;

import pro.melvilio.inmalls.interfaces.FragmentStarter;

public class MainMvpPresenter implements MainMvpContract.Presenter {

    private static final String TAG = "MainMvpPresenter";

    /**
     * Null before attachView and after detachView, so getView returns null in those windows.
     */
    private MainMvpContract.View view;

    private FragmentStarter.MallsStarter mallsStarter;
    private FragmentStarter.AmusementsStarter amusementsStarter;
    private FragmentStarter.ShopsStarter shopsStarter;
    private FragmentStarter.FoodStarter foodStarter;
    private FragmentStarter.ServicesStarter servicesStarter;
    private FragmentStarter.SpecialOffersStarter specialOffersStarter;
    private FragmentStarter.ProfileStarter profileStarter;
    private FragmentStarter.INMapStarter inMapStarter;
    private FragmentStarter.FiltersStarter filtersStarter;


    /**
     * Replaces all nine starters at once; a null argument stays null and only fails when its click
     * method runs.
     */
    @Override
    public void setFragmentStarter(FragmentStarter.MallsStarter malls,
                                   FragmentStarter.AmusementsStarter amusements,
                                   FragmentStarter.ShopsStarter shops,
                                   FragmentStarter.FoodStarter food,
                                   FragmentStarter.ServicesStarter services,
                                   FragmentStarter.SpecialOffersStarter specialOffers,
                                   FragmentStarter.ProfileStarter profile,
                                   FragmentStarter.INMapStarter inMap,
                                   FragmentStarter.FiltersStarter filters) {
        mallsStarter = malls;
        amusementsStarter = amusements;
        shopsStarter = shops;
        foodStarter = food;
        servicesStarter = services;
        specialOffersStarter = specialOffers;
        profileStarter = profile;
        inMapStarter = inMap;
        filtersStarter = filters;



    }

    /**
     * Clicking of main redirecting buttons
     */
    @Override
    public void onMallsClickListener(View view) {
        // Navigation is delegated entirely to the starter; the view argument plays no part.
        mallsStarter.startMalls();
    }


    @Override
    public void onAmusementsClickListener(View view) {
        amusementsStarter.startAmusements();
    }


    @Override
    public void onShopsClickListener(View view) {
        shopsStarter.startShops();
    }


    @Override
    public void onFoodClickListener(View view) {
        foodStarter.startFood();
    }


    @Override
    public void onServicesClickListener(View view) {
        servicesStarter.startServices();
    }


    @Override
    public void onSpecialOffersClickListener(View view) {
        specialOffersStarter.startSpecialOffers();
    }


    @Override
    public void onProfileClickListener(View view) {
        // Forwards to the profile starter, which MainMenuFragment sets to the host activity.
        profileStarter.startProfile();
    }


    @Override
    public void attachView(MainMvpContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // Drops the reference so the presenter no longer points at a detached fragment.
        view = null;
    }

    @Override
    public MainMvpContract.View getView() {
        return view;
    }
}
