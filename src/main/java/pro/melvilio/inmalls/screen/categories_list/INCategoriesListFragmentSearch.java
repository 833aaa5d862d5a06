/*
 * Shows a list of categories with a search bar, reading a category type from its arguments and
 * asking its presenter for matching categories. The presenter answers through
 * setCategoryRecyclerView or setCategoryTypesRecyclerView, which both fill rvCategories, so
 * whichever runs last decides what is shown. Text typed in the search bar reaches onTextChanged
 * through TextWatcherSearcher, and the presenter sends matching owners to the second list. Item
 * clicks are passed to the presenter, which opens other screens through MainActivity. The toolbar
 * is built in onViewCreated because it finds its widgets through getView().
 */
package pro.melvilio.inmalls.screen.categories_list;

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

import java.util.ArrayList;

import pro.melvilio.indoorssdk.model.INCategory;
import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.interfaces.BottomMenuStateHandler;
import pro.melvilio.inmalls.interfaces.INCategoryRecyclerClickListener;
import pro.melvilio.inmalls.interfaces.INOwnerOnClickListener;
import pro.melvilio.inmalls.screen.categories_list.adapter.INCategoryRecyclerAdapter;
import pro.melvilio.inmalls.screen.categories_list.adapter.INCategoryTypeRecyclerAdapter;
import pro.melvilio.inmalls.screen.categories_list.adapter.INOwnerFoundRecyclerAdapter;
import pro.melvilio.inmalls.screen.common.BaseView;
import pro.melvilio.inmalls.utils.TextWatcherSearcher;

public class INCategoriesListFragmentSearch extends Fragment implements INCategoriesListMvpContract.View,
                                                                        TextWatcherSearcher.TextWatcherListener, INCategoryRecyclerClickListener,
                                                                        BaseView, INOwnerOnClickListener {

    private static final String TAG = "INCategoriesListFragmen";

    private INCategoriesListMvpContract.Presenter presenter;

    private INCategoriesListToolbar toolbar;

    private RecyclerView rvCategories;
    private RecyclerView rvFoundOwners;

    private INCategoryRecyclerAdapter adapterINCategory;
    private INCategoryTypeRecyclerAdapter adapterINCategoryType;
    private INOwnerFoundRecyclerAdapter adapterINOwner;

    private TextWatcherSearcher textWatcherSearcher;

    /**
     * Stays 0 when there is no arguments bundle; becomes 10 when a bundle lacks the CATEGORY_TYPE
     * key.
     */
    private int categoryType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // With no bundle, categoryType keeps 0, so the presenter asks the model for categories of
        // type 0 rather than parent categories.
        if (args != null) {
            // 10 selects the parent categories
            categoryType = args.getInt("CATEGORY_TYPE", 10);
        }

        ((BottomMenuStateHandler.HeraldOfTheNewFragment) getActivity()).alertBottomMenuAboutNewFragment(this.getClass().getSimpleName());

        return inflater.inflate(R.layout.fragment_chosen_categories_list, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Creates a presenter as soon as the fragment attaches, before any view callbacks.
        initializePresenter();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initializeViews(view);
        // Creates another presenter, replacing the one from onAttach, and attaches this view to it
        // before setCategories uses it.
        initializePresenter();

        setCategories();
    }

    private void initializeViews(View view) {
        rvCategories = (RecyclerView) view.findViewById(R.id.recycler_view_categories);
        rvFoundOwners = (RecyclerView) view.findViewById(R.id.recycler_view_found_inowners);


        // Toolbar
        toolbar = new INCategoriesListToolbar(this);

        // Must come before setTextWatcher, which registers this watcher on the search field.
        instantiateTextWatcherSearcher();

        toolbar.instantiateToolbarCategoriesUi();
        toolbar.setTextWatcher(textWatcherSearcher);
    }

    private void instantiateTextWatcherSearcher() {
        textWatcherSearcher = new TextWatcherSearcher(this);
    }

    private void setCategories() {
        // The presenter sends parent categories for type 10 and categories of that type otherwise.
        presenter.getCategories(categoryType);
    }

    @Override
    public void initializePresenter() {
        presenter = new INCategoriesListMvpPresenter();
        presenter.attachView(this);
    }

    @Override
    public void setCategoryRecyclerView(ArrayList<INCategory> categories) {
        // A new layout manager and adapter each time, replacing whatever list rvCategories showed
        // before.
        rvCategories.setLayoutManager(new LinearLayoutManager(getContext()));
        adapterINCategory = new INCategoryRecyclerAdapter(categories, this);
        rvCategories.setAdapter(adapterINCategory);
    }

    @Override
    public void setFilteredINOwnersRecyclerView(ArrayList<INOwner> owners) {
        Log.d(TAG, "setFilteredINOwnersRecyclerView: CHETA PRISHLO " + owners.size());

        rvFoundOwners.setLayoutManager(new LinearLayoutManager(getContext()));
        // Replaces the found-owners list with each new search result.
        adapterINOwner = new INOwnerFoundRecyclerAdapter(owners, this, false);
        rvFoundOwners.setAdapter(adapterINOwner);
    }

    @Override
    public void setCategoryTypesRecyclerView(ArrayList<INCategory> categories) {
        // Uses the same RecyclerView as setCategoryRecyclerView, swapping in the category-type
        // adapter.
        rvCategories.setLayoutManager(new LinearLayoutManager(getContext()));
        adapterINCategoryType = new INCategoryTypeRecyclerAdapter(categories, this);
        rvCategories.setAdapter(adapterINCategoryType);
    }

    @Override
    public void clickItem(INCategory INCategory) {
        Log.d(TAG, "clickItem: CLICKED SOME CATEGORY named " + INCategory.Name);

        // Opens the owners list for this category through MainActivity.
        presenter.showSpecifiedCategoriesList(INCategory);
    }

    @Override
    public void clickParentItem(INCategory INCategory) {
        Log.d(TAG, "clickItem: CLICKED " + INCategory);

        // Only the category's id is passed on; MainActivity opens the screen for it.
        presenter.showINOwnersByCategory(INCategory.getId());
    }

    @Override
    public void onTextChanged(String filteredText) {
        Log.d(TAG, "onTextChanged: NEW KEYWORD " + filteredText);
        // Always searches with type 10, whatever categoryType this fragment was opened with.
        presenter.filterINOwnersByCategoryTypeAndKeyword(10, filteredText);
    }

    @Override
    public void itemClicked(INOwner INOwner) {
        Log.d(TAG, "clickItem: INOWNER WAS CLICKED YEAH");

        presenter.showChosenINOwner(INOwner);
    }

    @Override
    public void onItemsFavouriteStarClicked(INOwner INOwner) {

    }
}
