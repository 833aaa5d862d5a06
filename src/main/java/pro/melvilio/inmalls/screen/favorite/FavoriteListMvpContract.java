/*
 * Pairs the favourites screen's presenter and view: the view hands stored ids to
 * getFavoriteOwners, and the presenter answers through setFavorites or, after a building load,
 * through setFavoritesAfterBuildingDownload.
 */
package pro.melvilio.inmalls.screen.favorite;

import java.util.ArrayList;

import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.inmalls.screen.common.BasePresenter;
import pro.melvilio.inmalls.screen.common.BaseView;

public interface FavoriteListMvpContract {

  interface Presenter extends BasePresenter<View> {

    void getFavoriteOwners(ArrayList<String> favouriteINOwnerIds);

    void getFavouriteINOwnersFromINProfile();

    void setReceivedINOwnersFromINProfile(ArrayList<INOwner> favoriteInOwners);

    void showChosenInOwner(INOwner inOwnerWasClicked);

    void onBuildingIsEmpty();
  }

  interface View extends BaseView {

    void setFavorites(ArrayList<INOwner> ownersList);

    void setFavoritesAfterBuildingDownload();

  }
}
