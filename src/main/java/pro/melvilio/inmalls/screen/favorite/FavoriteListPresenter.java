/*
 * Connects the favourites view to an owner model that it creates on attach and drops on detach.
 * Results reach the view either directly from getFavoriteOwners or through the model's callback
 * onBuildingWasLoaded.
 */
package pro.melvilio.inmalls.screen.favorite;

import android.util.Log;

import java.util.ArrayList;

import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.inmalls.data.ModelListener;
import pro.melvilio.inmalls.data.owners_and_categories_model.ModelINOwner;
import pro.melvilio.inmalls.data.owners_and_categories_model.ModelINOwnerImpl;
import pro.melvilio.inmalls.screen.MainActivity;

public class FavoriteListPresenter implements FavoriteListMvpContract.Presenter, ModelListener.FavouriteINOwnerListener {

  /**
   * Tag passed along with a clicked owner to MainActivity.startINOwner.
   */
  public static final String PROFILE_TAG = "_profile";
  private static final String TAG = "FavoriteListPresenter";
  private FavoriteListMvpContract.View view;
  private ModelINOwner model;


  @Override
  public void getFavoriteOwners(ArrayList<String> iNOwnerIds) {
    // The model's answer for the given ids goes straight to the view, and a null answer is handled
    // there.
    view.setFavorites(model.getFavoriteOwners(iNOwnerIds));
  }


  @Override
  public void getFavouriteINOwnersFromINProfile() {
    model.getFavouriteINOwnersFromINProfile();
  }


  @Override
  public void setReceivedINOwnersFromINProfile(ArrayList<INOwner> favoriteInOwners) {
    view.setFavorites(favoriteInOwners);
  }


  @Override
  public void showChosenInOwner(INOwner inOwnerWasClicked) {
    ((MainActivity) view.getActivity()).startINOwner(inOwnerWasClicked, PROFILE_TAG);
  }


  @Override
  public void attachView(FavoriteListMvpContract.View view) {
    // A fresh model is built on every attach, with this presenter as its listener, so attachView
    // must come before any other call.
    this.model = new ModelINOwnerImpl(this);
    this.view = view;
  }


  @Override
  public void detachView() {
    // Clears both view and model; the next attachView rebuilds them.
    this.view = null;
    this.model = null;
  }


  @Override
  public FavoriteListMvpContract.View getView() {
    return this.view;
  }

  @Override
  public void onBuildingIsEmpty() {
    Log.d(TAG, "onBuildingIsEmpty: POOSTOY FAVOURITE");
    model.loadFavouriteINOwnersFromEmptyBuilding();
  }

  @Override
  public void onBuildingWasLoaded() {
    view.setFavoritesAfterBuildingDownload();
  }

}
