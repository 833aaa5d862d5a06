/*
 * Same request flow as INCategoriesListMvpPresenter: attachView builds a ModelINOwnerImpl that
 * calls back into this presenter, and the callbacks forward categories and owners to the view.
 * Opening a category still goes through MainActivity, but showChosenINOwner and
 * showINOwnersByCategory do nothing here, so owner clicks and category-id clicks lead nowhere
 * under this presenter.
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

public class INCategoriesTypeListMvpPresenter implements INCategoriesListMvpContract.Presenter,
                                                            ModelListener.INCategoryModelListener,
                                                            ModelListener.INOwnersModelListener {
    INCategoriesListMvpContract.View view;
    ModelINOwner model;

    /**
     * Same tag string as INCategoriesListMvpPresenter, so log lines from the two presenters are
     * indistinguishable.
     */
    private static final String TAG = "INCategoriesListMvpPres";

    @Override
    public void attachView(INCategoriesListMvpContract.View view) {
        this.view = view;
        // This presenter is both the category listener and the owner listener of the new model.
        this.model = new ModelINOwnerImpl(this, this);
    }

    @Override
    public void detachView() {
        this.view = null;
        // After this, model callbacks and requests throw NullPointerException.
        this.model = null;
    }

    @Override
    public INCategoriesListMvpContract.View getView() {
        return view;
    }

    @Override
    public void onCategoryModelListenerReceived(ArrayList<INCategory> categoryList) {
        view.setCategoryRecyclerView(categoryList);
    }

    @Override
    public void onCategoryParentModelListenerReceived(ArrayList<INCategory> INCategories) {
        Log.d(TAG, "onCategoryParentModelListenerReceived: RECEIVED CATEGORYTIPES");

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
        // Matching owners come back through onINOwnersReceived.
        model.getINOwners(categoryType, keyword, false);
    }

    @Override
    public void showSpecifiedCategoriesList(INCategory INCategory) {
        Log.d(TAG, "showSpecifiedCategoriesList: AGA, SPECIFIED CATEGORY NAMED " + INCategory.Name);
        ((MainActivity)view.getActivity()).startCategoryTypeFragmentWithSpecifiedCategoryReplace(INOwnersListFragment.class,
                (int) INCategory.CategoryTypeId - 1,
                INCategory.Name);
    }

    @Override
    public void showChosenINOwner(INOwner INOwner) {
    }

    @Override
    public void showINOwnersByCategory(long categoryId) {
    }

    @Override
    public void onINOwnersReceived(ArrayList<INOwner> INOwners) {
        view.setFilteredINOwnersRecyclerView(INOwners);
    }
}
