/*
 * Shows the user's favourite owners in a list. Ids kept in shared preferences under
 * "FAVORITE_OWNERS" go to the presenter, which returns the matching owners through setFavorites.
 * When that lookup yields null, the presenter asks the model to load the building and later calls
 * setFavoritesAfterBuildingDownload, which repeats the same lookup. Star taps change those
 * preferences, and onPause pushes the preferences to the back end. The presenter is made in
 * onAttach, so it exists before onViewCreated first uses it.
 */
package pro.melvilio.inmalls.screen.favorite;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import java.util.ArrayList;

import pro.melvilio.indoorssdk.core.INCore;
import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.data.shared_preferences_handler.FavouriteINObjectsHandler;
import pro.melvilio.inmalls.interfaces.INOwnerOnClickListener;
import pro.melvilio.inmalls.screen.MainActivity;
import pro.melvilio.inmalls.screen.common.BaseView;
import pro.melvilio.inmalls.screen.common.SearchlessToolbar;
import pro.melvilio.inmalls.screen.inowners_list.adapter.INOwnerRecyclerAdapter;

public class FavoriteListFragment extends Fragment implements FavoriteListMvpContract.View,
    INOwnerOnClickListener, BaseView {

  public static final int FAVOURITES_LIST = 13;

  private static final String TAG = "FavoriteListFragment";

  private FavoriteListMvpContract.Presenter presenter;
  private RecyclerView recyclerView;
  private ProgressBar progressBar;
  private SearchlessToolbar toolbar;
  private ImageButton ibSearch;


  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializePresenter();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_inowners_list, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    instantiateViews(view);
    presenter
        .getFavoriteOwners(FavouriteINObjectsHandler.getFavouriteINObjectIdsFromSharedPreferences(getContext(),
            "FAVORITE_OWNERS"));

    // Records a load event with the SDK service. The result callback is empty, so the outcome is
    // ignored.
    INCore.getInstance().getService().saveActionStamp("FAVOURITES_FRAGMENT_LOADED", (result) -> {
    });
  }

  @Override
  public void onPause() {
    super.onPause();
    FavouriteINObjectsHandler.updateFavouritesInBackEndFromSharedPreferences(getContext());
  }


  /**
   * The host activity must be a MainActivity, or the cast throws ClassCastException. The progress
   * bar starts visible and is hidden only when setFavorites receives a non-null list.
   */
  private void instantiateViews(View view) {
    ((MainActivity) getActivity()).setStatusBarGradient();
    recyclerView = view.findViewById(R.id.recyclerView);
    progressBar = view.findViewById(R.id.progressBar);
    progressBar.setVisibility(View.VISIBLE);
    ibSearch = view.findViewById(R.id.image_button_search_magnifier);
    // The shared layout's search button is hidden on this screen.
    ibSearch.setVisibility(View.GONE);
    // The toolbar is set up in this order: find its views, set the title, then attach listeners.
    toolbar = new SearchlessToolbar(this);
    toolbar.instantiateSearchlessToolbar();
    toolbar.setTitle(getString(R.string.favorite_shops));
    toolbar.setOnClickListeners();
  }


  @Override
  public void setFavorites(ArrayList<INOwner> ownersList) {
    if (ownersList != null) {
      // The layout manager and adapter are replaced on each call, so a later list, such as one
      // after a building download, fully replaces the earlier one.
      recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
      recyclerView.setHasFixedSize(true);
      recyclerView.setAdapter(new INOwnerRecyclerAdapter(ownersList, this));
      progressBar.setVisibility(View.GONE);
    } else {
      Log.d(TAG, "setFavorites: NULL PRI SETTE FAVOURITOV");
      presenter.onBuildingIsEmpty();
    }
  }


  @Override
  public void setFavoritesAfterBuildingDownload() {
    presenter
        .getFavoriteOwners(FavouriteINObjectsHandler.getFavouriteINObjectIdsFromSharedPreferences(getContext(),
            "FAVORITE_OWNERS"));
  }


  @Override
  public void initializePresenter() {
    presenter = new FavoriteListPresenter();
    presenter.attachView(this);
  }


  @Override
  public void onDetach() {
    super.onDetach();
    // After this the presenter holds neither view nor model until initializePresenter runs again
    // on the next attach.
    presenter.detachView();
  }


  @Override
  public void itemClicked(INOwner ownersItem) {
    presenter.showChosenInOwner(ownersItem);
  }


  @Override
  public void onItemsFavouriteStarClicked(INOwner inOwner) {
    // The owner id is turned into a string with + "" and passed to the handler that adds or
    // removes it under the same key the list is read from.
    FavouriteINObjectsHandler.addOrRemoveINObjectToOrFromFavoritesInSharedPreferences(getContext(),
        inOwner.getId() + "", "FAVORITE_OWNERS");
  }

}
