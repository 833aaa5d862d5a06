/*
 * Profile presenter that keeps the view passed to attachView. For favourites and special offers it
 * casts that view's activity to MainActivity and calls startFavourites or startSpecialOffers.
 * attachView must run before those calls, because the view field starts as null.
 */
package pro.melvilio.inmalls.screen.profile;

import android.util.Log;

import pro.melvilio.inmalls.screen.MainActivity;

public class INProfilePresenterImpl implements INProfileMvpContract.Presenter{

    private final static String TAG = "INProfilePresenterImpl";

    /** Link to view for attaching/detaching. */
    INProfileMvpContract.View view;

    @Override
    public void geolocationSwitched() {
    }

    @Override
    public void onPushSwitched() {

    }

    @Override
    public void rateApp() {

    }

    @Override
    public void writeToDeveloper() {

    }

    @Override
    public void expandSettings() {
    }

    @Override
    public void showFavourites() {
        Log.d(TAG, "showFavourites: FAVOURITES");

        ((MainActivity) view.getActivity()).startFavourites();
    }

    public void showPersonalProposes(){
        Log.d(TAG, "showPersonalProposes: PERSONNEL");
        ((MainActivity) view.getActivity()).startSpecialOffers();
    }

    @Override
    public void attachView(INProfileMvpContract.View view) {
        this.view = view;
    }

    @Override
    public INProfileMvpContract.View getView() {
        return this.view;
    }

    @Override
    public void detachView() {
    }
}
