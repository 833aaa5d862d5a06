/*
 * Lets the user pick category tags to filter owners, shows how many owners match, and opens the
 * matching list. The presenter is created in onAttach. onViewCreated finds the views, sets up the
 * tag grid and listeners, then asks the presenter for categories, which arrive in
 * setAllCategoriesTags. Each tag tap goes to the presenter, whose model reports a new count
 * through setFilteredInOwnersQuantity. A reset replaces the presenter and detaches and reattaches
 * this fragment so the view lifecycle runs again, and onDestroyView clears the model's cache.
 */
package pro.melvilio.inmalls.screen.filters;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.HashSet;

import pro.melvilio.indoorssdk.core.INCore;
import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.core.FragmentFactory;
import pro.melvilio.inmalls.data.shared_preferences_handler.FavouriteINObjectsHandler;
import pro.melvilio.inmalls.interfaces.BottomMenuStateHandler;
import pro.melvilio.inmalls.interfaces.INOwnerOnClickListener;
import pro.melvilio.inmalls.screen.MainActivity;
import pro.melvilio.inmalls.screen.common.BaseView;
import pro.melvilio.inmalls.screen.filters.adapter.FilterItemAdapter;
import pro.melvilio.inmalls.screen.inowners.INOwnerListFragment;

public class FilterFragment extends Fragment implements FilterMvpContract.View,
    INOwnerOnClickListener, FilterToolbar.ResetButtonToolbarClicked, FilterItemAdapter.TagCustomOnClickListener,
    INOwnerListFragment.INOwnerStarter, BaseView {

  private static final String TAG = "FilterFragment";
  private ImageButton ibFound;
  private RecyclerView rvTags;
  private FilterMvpContract.Presenter presenter;
  private INOwnerListFragment inOwnerListFragment;
  private FilterItemAdapter filterItemAdapter;
  private TextView tvInOwnersQuantity;
  private ProgressBar progressBar;
  private FilterToolbar filterToolbar;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * The host activity must implement BottomMenuStateHandler.HeraldOfTheNewFragment. It is told
   * this class's simple name each time a view is created, including after a reset redraw.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    ((BottomMenuStateHandler.HeraldOfTheNewFragment) getActivity()).alertBottomMenuAboutNewFragment(getClass().getSimpleName());
    return inflater.inflate(R.layout.fragment_filter, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    Log.d(TAG, "onViewCreated: onViewClicked");
    // Order matters: setViews creates filterToolbar and rvTags, which setTags and
    // setOnClickListeners then use. The presenter request comes last, so its answer finds the grid
    // ready.
    setViews(view);
    setTags();
    setOnClickListeners();
    presenter.setFilterTags();
    INCore.getInstance().getService().saveActionStamp("FILTERS_FRAGMENT_LOADED", (result) -> {
    });
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializePresenter();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    presenter.detachView();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    presenter.resetCache();
  }


  private void setOnClickListeners() {
    ibFound.setOnClickListener(view -> {
      Log.d(TAG, "setOnClickListeners: " + tvInOwnersQuantity.getText().toString());
      // While the count text still reads "...", neither setFilteredInOwnersQuantity nor
      // setFiltersAfterReset has written a number, so only a short toast is shown instead of
      // opening the list.
      if (!tvInOwnersQuantity.getText().toString().equals("...")) {
        presenter.showFilteredInOwnersList();
      } else {
        Toast.makeText(view.getContext(), "Фильтры загружаются...", Toast.LENGTH_SHORT).show();
      }
    });
    filterToolbar.setOnClickListeners();
  }


  /**
   * The host activity must be both MainActivity and FragmentFactory for the casts to succeed.
   * filterToolbar looks up its buttons through this fragment's getView(), which is already set
   * when onViewCreated runs. A new INOwnerListFragment is requested each time and given this
   * fragment as its starter, so owners opened from it go through showINOwner.
   */
  private void setViews(View view) {
    ((MainActivity) getActivity()).setStatusBarGradient();
    rvTags = view.findViewById(R.id.rv_tags);
    ibFound = view.findViewById(R.id.image_button_filters_found);
    tvInOwnersQuantity = view.findViewById(R.id.text_view_found_number);
    progressBar = view.findViewById(R.id.progress_bar_filter);
    filterToolbar = new FilterToolbar(this, this);
    filterToolbar.instantiateToolbarCategoriesUi();
    inOwnerListFragment = (INOwnerListFragment) ((FragmentFactory) getActivity())
        .createFragment(INOwnerListFragment.class);
    inOwnerListFragment.setINOwnerStarter(this);
  }


  private void setTags() {
    FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
    flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
    flexboxLayoutManager.setJustifyContent(5);
    // Keeps up to 400 off-screen tag views cached instead of rebinding them.
    rvTags.setItemViewCacheSize(400);
    rvTags.setLayoutManager(flexboxLayoutManager);
  }


  @Override
  public void initializePresenter() {
    presenter = new FilterMvpPresenter();
    presenter.attachView(this);
  }


  /**
   * Detaches the current presenter and builds a new one, which builds a new model in attachView,
   * so later requests go to a fresh model.
   */
  private void deInitializePresenter() {
    presenter.detachView();
    initializePresenter();
  }


  @Override
  public void setAllCategoriesTags(ArrayList<String> categories) {
    // A new adapter is made for each category list. passChosenTags uses this adapter, so it must
    // run after this call.
    filterItemAdapter = new FilterItemAdapter(categories, this);
    rvTags.setAdapter(filterItemAdapter);
    progressBar.setVisibility(View.GONE);
  }


  @Override
  public void setFilteredInOwnersQuantity(int quantity) {
    // Shown as plain digits, so 12 becomes "12". This also ends the "..." state that the found
    // button checks.
    tvInOwnersQuantity.setText(quantity + "");
  }


  @Override
  public void setFiltersAfterReset(int quantity) {
    // The presenter is swapped first. The fragment is then detached and reattached in one
    // transaction, which recreates its view and runs onViewCreated again with the new presenter.
    deInitializePresenter();
    reDrawFragment();
    tvInOwnersQuantity.setText(quantity + "");
  }


  @Override
  public void passChosenTags(HashSet<String> chosenCategories) {
    filterItemAdapter.setChosenTags(chosenCategories);
  }


  @Override
  public Fragment getINOwnersListFragment() {
    // Null until setViews runs in onViewCreated.
    return this.inOwnerListFragment;
  }


  private void reDrawFragment() {
    getFragmentManager()
        .beginTransaction()
        .detach(this)
        .attach(this)
        .commit();
  }


  @Override
  public void onResetClicked() {
    presenter.onResetClicked();
  }


  @Override
  public void itemClicked(INOwner ownersItem) {
    presenter.showClickedInOwnerContent(ownersItem);
  }


  @Override
  public void onItemsFavouriteStarClicked(INOwner inOwner) {
    // Uses the same "FAVORITE_OWNERS" key as the favourites screen, with the id turned into a
    // string.
    FavouriteINObjectsHandler.addOrRemoveINObjectToOrFromFavoritesInSharedPreferences(getContext(),
        inOwner.getId() + "", "FAVORITE_OWNERS");
  }


  @Override
  public void tagCustomWasClicked(int position, String category) {
    // Only the category is forwarded; the position is ignored.
    presenter.onTagClicked(category);
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
  }


  @Override
  public void showINOwner(INOwner inOwner) {
    // Owners opened from the embedded list fragment take the same path as a direct item click.
    presenter.showClickedInOwnerContent(inOwner);
  }
}
