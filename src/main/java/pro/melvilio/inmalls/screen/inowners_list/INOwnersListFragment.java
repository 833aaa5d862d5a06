/*
 * Shows a list of INOwners for one category code and keyword, or a pre-filtered set passed in the
 * arguments, acting as the view side of INOwnersListMvpPresenter. The presenter is created in
 * onAttach, so it exists by onViewCreated, where the views and toolbar are set up and the first
 * data request is sent. Results return through setReceivedINOwners, which installs a fresh adapter
 * and hides the progress bar. Magnifier taps, row taps and keyword changes go to the presenter,
 * while star taps and the pause-time sync go straight to FavouriteINObjectsHandler.
 */
package pro.melvilio.inmalls.screen.inowners_list;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.ArrayList;

import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.data.shared_preferences_handler.FavouriteINObjectsHandler;
import pro.melvilio.inmalls.interfaces.BottomMenuStateHandler;
import pro.melvilio.inmalls.interfaces.INOwnerOnClickListener;
import pro.melvilio.inmalls.screen.MainActivity;
import pro.melvilio.inmalls.screen.common.BaseView;
import pro.melvilio.inmalls.screen.inowners.adapter.SectionsPagerAdapter;
import pro.melvilio.inmalls.screen.inowners_list.adapter.INOwnerRecyclerAdapter;
import pro.melvilio.inmalls.utils.TextWatcherSearcher;

public class INOwnersListFragment extends Fragment
        implements INOwnersListMvpContract.View,
        TextWatcherSearcher.TextWatcherListener,
        INOwnerOnClickListener,
        INOwnersListToolbar.MagnifierClickListener,
        BaseView  {

    /**
     * Category codes passed to the presenter and model; they also pick the toolbar title here and
     * the search screen in the presenter. SHOPS is 0, so it is also what categoryType holds when
     * no arguments are given.
     */
    public static final int FOOD = 1;
    public static final int AMUSEMENT = 2;
    public static final int SERVICE = 3;
    public static final int INMAP = 4;
    public static final int SHOPS = 0;
    /**
     * RANDOM is the fallback when the arguments carry no CATEGORY_TYPE; FILTER is set only when a
     * FILTERED_INOWNERS list is present.
     */
    public static final int RANDOM = 10;
    public static final int FILTER = 9;

    private static final String TAG = "INOwnerListFragment";

    private SectionsPagerAdapter sectionsPagerAdapter;
    private INOwnersListMvpContract.Presenter presenter;
    private INOwnerRecyclerAdapter INOwnerRecyclerAdapter;
    private int categoryType;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextWatcherSearcher textWatcherSearcher;
    private INOwnersListToolbar toolbar;
    private String category;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A FILTERED_INOWNERS list wins, and CATEGORY_TYPE and CATEGORY are then not read. With no
        // arguments at all, categoryType stays 0 (SHOPS) and category stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            ArrayList<INOwner> filteredINOwners = bundle.getParcelableArrayList("FILTERED_INOWNERS");
            if (filteredINOwners != null) {
                categoryType = FILTER;
            } else {
                this.categoryType = bundle.getInt("CATEGORY_TYPE", RANDOM);
                this.category = bundle.getString("CATEGORY", "");
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // The tag sent to the bottom menu is the simple class name plus a suffix, for example
        // "INOwnersListFragment_filter" for a filtered list; the host activity must implement
        // HeraldOfTheNewFragment for the cast to succeed.
        String suffix = "_menu";
        if(categoryType == FILTER){
            suffix = "_filter";
        }
        ((BottomMenuStateHandler.HeraldOfTheNewFragment) getActivity()).alertBottomMenuAboutNewFragment(getClass().getSimpleName() + suffix);
        return inflater.inflate(R.layout.fragment_inowners_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        // The order matters: the toolbar reads widgets through getView(), and the data request
        // goes last, once recyclerView and progressBar are assigned for setReceivedINOwners to
        // use.
        instantiateViews(view);
        instantiateTextWatcherSearcher();
        instantiateEventListeners();
        setInOwnersByCategoryType();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, so star changes stored by onItemsFavouriteStarClicked are passed to
        // updateFavouritesInBackEndFromSharedPreferences each time the screen is left.
        FavouriteINObjectsHandler.updateFavouritesInBackEndFromSharedPreferences(getContext());
    }

    private void instantiateViews(View view) {
        ((MainActivity) getActivity()).setStatusBarGradient();
        recyclerView = view.findViewById(R.id.recyclerView);
        progressBar = view.findViewById(R.id.progressBar);
        // The toolbar can only be built here, after the view exists, since
        // instantiateToolbarCategoriesUi looks its widgets up through getView().
        toolbar = new INOwnersListToolbar(this, this);
        toolbar.instantiateToolbarCategoriesUi();
        // Codes without a case, such as INMAP (4) or RANDOM (10), get the default mall title.
        switch (categoryType) {
            case FOOD:
                toolbar.setTitle("Еда");
                break;
            case AMUSEMENT:
                toolbar.setTitle("Развлечения");
                break;
            case SERVICE:
                toolbar.setTitle("Услуги");
                break;
            case SHOPS:
                toolbar.setTitle("Магазины");
                break;
            case FILTER:
                toolbar.setTitle("Фильтры");
                break;
            default:
                toolbar.setTitle("Торговый Центр");
        }
    }

    private void instantiateEventListeners() {
        toolbar.setOnClickListeners();
    }

    private void instantiateTextWatcherSearcher() {
        textWatcherSearcher = new TextWatcherSearcher(this);
    }

    private void setInOwnersByCategoryType() {
        // FILTER shows the list already in the arguments, RANDOM asks for random owners, and every
        // other code is filtered by category code and the current keyword, which may be "" or
        // null.
        if (categoryType == RANDOM || categoryType == FILTER) {
            if (categoryType == FILTER) {
                presenter.setINOwnersFromBundle(getArguments());
            } else {
                presenter.getRandomCategories();
            }
        } else {
            presenter.filterINOwnersByCategoryTypeAndKeyword(categoryType, category);
        }
    }

    @Override
    public void setReceivedINOwners(ArrayList<INOwner> INOwners) {
        // The layout manager and adapter are set again on each result, so a new keyword replaces
        // the whole list with a fresh adapter. setItemViewCacheSize(100) keeps up to 100
        // off-screen rows bound for quick scrolling back.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(100);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        INOwnerRecyclerAdapter = new INOwnerRecyclerAdapter(INOwners, this);
        recyclerView.setAdapter(INOwnerRecyclerAdapter);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public int getViewType() {
        return categoryType;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Creating the presenter here, before onCreate and onViewCreated, is what lets
        // setInOwnersByCategoryType use it; onDetach detaches it again.
        initializePresenter();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.detachView();
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void initializePresenter() {
        presenter = new INOwnersListMvpPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onTextChanged(final String category) {
        // The keyword is kept so later requests use it, then the list is requested again for the
        // same category code.
        this.category = category;
        presenter.filterINOwnersByCategoryTypeAndKeyword(categoryType, this.category);
    }

    @Override
    public void onMagnifierClicked() {
        presenter.startCategorySearchList(categoryType);
    }

    @Override
    public void itemClicked(final INOwner data) {
        presenter.showChosenINOwner(data);
    }

    @Override
    public void onItemsFavouriteStarClicked(final INOwner data) {
        // The id is stored as a string under the FAVORITE_OWNERS name; onPause later passes these
        // changes on.
        FavouriteINObjectsHandler.addOrRemoveINObjectToOrFromFavoritesInSharedPreferences(
                getContext(), data.getId() + "", "FAVORITE_OWNERS");
    }

}
