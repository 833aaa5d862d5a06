/*
 * Presenter used by INCategoriesListFragmentSearch. attachView creates a ModelINOwnerImpl with
 * this presenter as both category listener and owner listener, so model results return through the
 * on…Received methods and go straight to the view. The navigation methods cast the view's activity
 * to MainActivity, so the screen must be hosted there. After detachView both fields are null, and
 * any model callback or request that arrives after that throws NullPointerException.
 */
package pro.melvilio.inmalls.screen.categories_list;

import android.util.Log;

import java.util.ArrayList;

import pro.melvilio.indoorssdk.model.INCategory;
import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.inmalls.data.ModelListener;
import pro.melvilio.inmalls.data.owners_and_categories_model.ModelINOwner;
import pro.melvilio.inmalls.data.owners_and_categories_model.ModelINOwnerImpl;
import pro.melvilio.inmalls.screen.MainActivity;
import pro.melvilio.inmalls.screen.inowners_list.INOwnersListFragment;

public class INCategoriesListMvpPresenter implements INCategoriesListMvpContract.Presenter,
                                                        ModelListener.INCategoryModelListener,
                                                            ModelListener.INOwnersModelListener{

    /**
     * Passed to MainActivity.startINOwner when an owner is opened from this list.
     */
    public static final String MENU_TAG = "_menu";

    INCategoriesListMvpContract.View view;
    ModelINOwner model;

    private static final String TAG = "INCategoriesListMvpPres";

    @Override
    public void attachView(INCategoriesListMvpContract.View view) {
        this.view = view;
        // A new model for each attach, with this presenter passed as both listeners.
        this.model = new ModelINOwnerImpl(this, this);
    }

    @Override
    public void detachView() {
        this.view = null;
        this.model = null;
    }

    @Override
    public INCategoriesListMvpContract.View getView() {
        return view;
    }

    @Override
    public void onCategoryModelListenerReceived(ArrayList<INCategory> INCategories) {
        // Fills the list with categories of a single type.
        view.setCategoryRecyclerView(INCategories);
    }

    @Override
    public void onCategoryParentModelListenerReceived(ArrayList<INCategory> INCategories) {


        Log.d(TAG, "onCategoryParentModelListenerReceived: RECEIVED CATEGORYTIPES");

        // Fills the list with parent categories.
        view.setCategoryTypesRecyclerView(INCategories);
    }

    @Override
    public void getCategories(int categoryType) {
        // 10 selects the parent categories
        if (categoryType != 10)
            model.getINCategories(categoryType);
        else model.getParentCategories();
    }

    @Override
    public void filterINOwnersByCategoryTypeAndKeyword(int categoryType, String keyword) {
        // Results arrive through onINOwnersReceived.
        model.getINOwners(categoryType, keyword, false);
    }

    @Override
    public void showSpecifiedCategoriesList(INCategory INCategory) {
        Log.d(TAG, "showSpecifiedCategoriesList: AGA, SPECIFIED CATEGORY NAMED " + INCategory.Name);
        ((MainActivity)view.getActivity()).startCategoryTypeFragmentWithSpecifiedCategoryReplace(INOwnersListFragment.class, (int) INCategory.CategoryTypeId - 1, INCategory.Name);
    }

    @Override
    public void showChosenINOwner(INOwner INOwner) {
        ((MainActivity)view.getActivity())
                .startINOwner(INOwner, MENU_TAG);
    }

    @Override
    public void showINOwnersByCategory(long categoryId) {
        ((MainActivity)view.getActivity()).startCategoryTypeById(categoryId);
    }

    @Override
    public void onINOwnersReceived(ArrayList<INOwner> INOwners) {
        view.setFilteredINOwnersRecyclerView(INOwners);
    }
}
