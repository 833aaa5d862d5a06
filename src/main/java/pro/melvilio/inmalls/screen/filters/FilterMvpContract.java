/*
 * Pairs the filter screen's presenter and view. The presenter loads categories and counts through
 * its model and drives the view's tag grid, count text and reset, and the view supplies the list
 * fragment that shows the filtered owners.
 */
package pro.melvilio.inmalls.screen.filters;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.HashSet;

import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.inmalls.screen.common.BasePresenter;
import pro.melvilio.inmalls.screen.common.BaseView;

public interface FilterMvpContract {
  interface Presenter extends BasePresenter<View> {
    void onResetClicked();

    void setFilterTags();

    void onTagClicked(String clickedItemCategory);

    void showFilteredInOwnersList();

    void showActiveFilters();

    void showClickedInOwnerContent(INOwner ownersItem);

    void resetCache();
  }

  interface View extends BaseView {

    void setAllCategoriesTags(ArrayList<String> categoriesToDraw);

    void setFilteredInOwnersQuantity(int quantity);

    void setFiltersAfterReset(int quantity);

    void passChosenTags(HashSet<String> chosenCategories);

    Fragment getINOwnersListFragment();
  }
}
