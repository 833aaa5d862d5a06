/*
 * Drives the owner list: requests from the view go to a ModelINOwnerImpl created in attachView
 * with this presenter as its listener, and results come back through onINOwnersReceived to the
 * view. Opening an owner or a search screen goes through the view's activity cast to MainActivity.
 */
package pro.melvilio.inmalls.screen.inowners_list;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.inmalls.data.ModelListener;
import pro.melvilio.inmalls.data.owners_and_categories_model.ModelINOwner;
import pro.melvilio.inmalls.data.owners_and_categories_model.ModelINOwnerImpl;
import pro.melvilio.inmalls.screen.MainActivity;

public class INOwnersListMvpPresenter
        implements INOwnersListMvpContract.Presenter, ModelListener.INOwnersModelListener {

    private static final String TAG = "INOwnersListMvpPresente";
    private ModelINOwner model;
    private INOwnersListMvpContract.View view;

    @Override
    public void getINOwnersByCategoryType(final int categoryType) {
        // Same request as filterINOwnersByCategoryTypeAndKeyword, but with a null keyword.
        model.getINOwners(categoryType, null, true);
    }

    @Override
    public void filterINOwnersByCategoryTypeAndKeyword(final int categoryType, final String category) {
        model.getINOwners(categoryType, category, true);
    }

    @Override
    public void showChosenINOwner(final INOwner data) {
        // Same suffix rule as the fragment's onCreateView, so an owner opened from a filtered list
        // gets "_filter" and any other gets "_menu".
        String suffix = "_menu";
        if(view.getViewType() == INOwnersListFragment.FILTER){
            suffix = "_filter";
        }
        ((MainActivity) view.getActivity()).startINOwner(data, suffix);
    }

    @Override
    public void setINOwnersFromBundle(final Bundle arguments) {
        // Reads the same key the fragment checked in onCreate; the fragment calls this only when
        // that list was present, so it is not null there.
        ArrayList<INOwner> filteredINOwners = arguments.getParcelableArrayList("FILTERED_INOWNERS");
        view.setReceivedINOwners(filteredINOwners);
    }

    @Override
    public void startCategorySearchList(final int categoryType) {
        // Codes without a case, such as INMAP (4), open no screen.
        switch (categoryType) {
            case INOwnersListFragment.FOOD:
                ((MainActivity) view.getActivity()).startFoodSearch();
                break;
            case INOwnersListFragment.AMUSEMENT:
                ((MainActivity) view.getActivity()).startAmusementsSearch();
                break;
            case INOwnersListFragment.SERVICE:
                ((MainActivity) view.getActivity()).startServicesSearch();
                break;
            case INOwnersListFragment.FILTER:
                ((MainActivity) view.getActivity()).startFiltersSearch();
                break;
            case INOwnersListFragment.RANDOM:
                Log.d(TAG, "startCategorySearchList: ISH SHTO ZAKHOTEL");
                ((MainActivity) view.getActivity()).startCategoryTypesSearch();
                break;
            case INOwnersListFragment.SHOPS:
                ((MainActivity) view.getActivity()).startShopsSearch();
                break;
        }
    }

    @Override
    public void attachView(final INOwnersListMvpContract.View view) {
        // A new model is made on each attach and bound to this presenter, so its results arrive in
        // onINOwnersReceived.
        model = new ModelINOwnerImpl(this);
        this.view = view;
    }

    @Override
    public void detachView() {
        // Other methods dereference view or model, so they may run only between attachView and
        // detachView. A result arriving after detach is ignored.
        model = null;
        view = null;
    }

    @Override
    public INOwnersListMvpContract.View getView() {
        return this.view;
    }

    @Override
    public void onINOwnersReceived(final ArrayList<INOwner> result) {
        if (view == null) return;
        view.setReceivedINOwners(result);
    }

    @Override
    public void getRandomCategories() {
        model.getRandomINOwners();
    }

    @Override
    public void onBuildingIsEmpty() {
        // Only logs; the view is not updated.
        Log.d(TAG, "onBuildingIsEmpty: LIST POOOSTOY AHAHAHA");
    }

}
