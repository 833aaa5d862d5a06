/*
 * Sits between the filter screen and an owner model, and serves that model as listener for
 * categories and list sizes. Categories arrive in onAllCategoriesReceived, which draws the tags
 * and then re-selects those implied by the model's filtered cache. Sizes arrive in
 * onListSizeReceived, which sends them to the count or the reset path.
 */
package pro.melvilio.inmalls.screen.filters;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;

import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.inmalls.data.ModelListener;
import pro.melvilio.inmalls.data.owners_and_categories_model.ModelINOwner;
import pro.melvilio.inmalls.data.owners_and_categories_model.ModelINOwnerImpl;
import pro.melvilio.inmalls.screen.MainActivity;

public class FilterMvpPresenter implements FilterMvpContract.Presenter,
    ModelListener.AllCategoriesListener, ModelListener.InOwnerListSizeListener {

  private static final String TAG = "FilterMvpPresenter";
  /**
   * Bundle key for the filtered owners; FilteredINOwnersFragment reads its list from the same key.
   */
  public final static String FILTERED_IN_OWNERS = "FILTERED_INOWNERS";
  public final static String FILTERS_TAG = "_filter";
  /**
   * Set by onTagClicked: true for a real category, false for null.
   */
  private boolean shouldChooseFilters = false;
  FilterMvpContract.View view;
  ModelINOwner model;


  @Override
  public void setFilterTags() {
    model.getAllCategories();
  }


  @Override
  public void onTagClicked(String clickedItemCategory) {
    shouldChooseFilters = (clickedItemCategory != null);
    model.addFilterToTheSet(clickedItemCategory);
  }


  @Override
  public void showFilteredInOwnersList() {
    Bundle paramsBundle = new Bundle();
    // The model's current filtered cache is packed as a parcelable list and handed to MainActivity
    // together with the view's list fragment.
    paramsBundle.putParcelableArrayList(FILTERED_IN_OWNERS, model.getFilteredINOwnersCache());
    ((MainActivity) view.getActivity()).startFilteredINOwnersList(getView().getINOwnersListFragment(), paramsBundle);
  }

  @Override
  public void showActiveFilters() {
    // With no filters to restore, a null tag is sent to the model. Otherwise each distinct
    // category in the cache is sent once and collected: owners in categories A, B, A give calls
    // for A and B and the set {A, B}, which the view marks as chosen.
    if (!model.shouldChooseFilters()) {
      onTagClicked(null);
    } else {
      HashSet<String> inOwnerCategoryNames = new HashSet<>();
      for (INOwner inOwner : (model.getFilteredINOwnersCache())) {
        if (!inOwnerCategoryNames.contains(inOwner.Category.getName())) {
          inOwnerCategoryNames.add(inOwner.Category.getName());
          onTagClicked(inOwner.Category.getName());
        }
      }
      view.passChosenTags(inOwnerCategoryNames);
    }
  }


  @Override
  public void showClickedInOwnerContent(INOwner ownersItem) {
    ((MainActivity) view.getActivity()).startINOwner(ownersItem, FILTERS_TAG);
  }


  @Override
  public void attachView(FilterMvpContract.View view) {
    this.view = view;
    // This presenter fills both listener roles. The model is rebuilt on each attach, and
    // detachView leaves it in place, so resetCache still reaches it after detach.
    this.model = new ModelINOwnerImpl(this, this);
  }


  @Override
  public void detachView() {
    this.view = null;
  }


  @Override
  public FilterMvpContract.View getView() {
    return this.view;
  }


  @Override
  public void onResetClicked() {
    model.getINOwnersAfterReset();
  }

  @Override
  public void resetCache() {
    model.resetCache();
  }


  @Override
  public void onAllCategoriesReceived(ArrayList<String> groupNamesToDraw) {
    this.view.setAllCategoriesTags(groupNamesToDraw);
    showActiveFilters();
  }


  @Override
  public void onListSizeReceived(int size, boolean isDataAfterResetRequested) {
    // The flag picks the path: true, after a reset request, redraws the whole screen, and false
    // only updates the count.
    if (isDataAfterResetRequested) view.setFiltersAfterReset(size);
    else view.setFilteredInOwnersQuantity(size);
  }
}
