/*
 * Runs an owner search screen in which a toolbar text field feeds keywords, one list shows
 * categories or category types, and another shows matching owners. Typed text reaches
 * onTextChanged through a TextWatcherSearcher, is kept in keyWord and is forwarded to the host's
 * INOwnerSearchListener. The host then fills the lists through the View contract's setters.
 * Category and owner taps are likewise passed to the listener. setListeners must be called before
 * onViewCreated, because setCategories asks the listener to start the search.
 */
package pro.melvilio.inmalls.screen.inowners;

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
import pro.melvilio.inmalls.screen.categories_list.INCategoriesListMvpContract;
import pro.melvilio.inmalls.screen.categories_list.INCategoriesListToolbar;
import pro.melvilio.inmalls.screen.categories_list.adapter.INCategoryRecyclerAdapter;
import pro.melvilio.inmalls.screen.categories_list.adapter.INCategoryTypeRecyclerAdapter;
import pro.melvilio.inmalls.screen.categories_list.adapter.INOwnerFoundRecyclerAdapter;
import pro.melvilio.inmalls.screen.common.BaseView;
import pro.melvilio.inmalls.utils.TextWatcherSearcher;

// INOwner search simultaneously with a category search
public class INOwnerSearchFragment extends Fragment implements
        INCategoriesListMvpContract.View,
        TextWatcherSearcher.TextWatcherListener,
        INCategoryRecyclerClickListener,
        INOwnerOnClickListener,
        BaseView {

    // Constants
    private static final String TAG = "INOwnerSearchFragment";

    /**
     * Implemented by the host; each method hands a user action or the screen's start to code
     * outside this fragment for data or navigation.
     */
    interface INOwnerSearchListener {
        void startSettingINOwnerSearch();
        void showINOwnerListByCategory(INCategory category);
        void showINOwner(INOwner inOwner);
        void searchTextChanged(String keyWord);
    }

    public static final int INOWNER_FRAGMENT_TYPE = 111;

    /**
     * Read from "CATEGORY_TYPE" in onCreateView, with 10 when the key is absent; stays 0 when
     * there are no arguments.
     */
    private int categoryType;
    /**
     * Holds the last text from the search field; it is null until onTextChanged first fires and is
     * kept across view recreation of the same fragment instance.
     */
    private String keyWord;

    // UI elements
    private INCategoriesListToolbar toolbar;
    /**
     * rvCategories is shared by the category and category-type setters, so whichever of them is
     * called last decides its content.
     */
    private RecyclerView rvCategories, rvFoundOwners;

    // Interfaces and listeners
    private INOwnerSearchListener inOwnerSearchListener;

    // Other components:
    private TextWatcherSearcher textWatcherSearcher;
    private INCategoryRecyclerAdapter adapterINCategory;
    private INCategoryTypeRecyclerAdapter adapterINCategoryType;
    private INOwnerFoundRecyclerAdapter adapterINOwner;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: ONCREATIM VTOROY FRAGMENT");

        // Arguments are read in onCreateView rather than in onCreate, so they are read again each
        // time the view is recreated.
        Bundle bundle = getArguments();

        if (bundle != null) {
            categoryType = bundle.getInt("CATEGORY_TYPE", 10);
        }

        ((BottomMenuStateHandler.HeraldOfTheNewFragment) getActivity())
                .alertBottomMenuAboutNewFragment(this.getClass().getSimpleName());

        return inflater.inflate(R.layout.fragment_chosen_categories_list,
                container,
                false);
    }

    public void setListeners(INOwnerSearchListener inOwnerSearchListener) {
        this.inOwnerSearchListener = inOwnerSearchListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        initializePresenter();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onViewCreated: ON VIEW CREATED YO MAYO");

        initializeViews(view);
        initializePresenter();
        // Runs after initializeViews, so the listener's callbacks can already reach the recycler
        // views and the toolbar.
        setCategories();
    }

    @Override
    public void initializePresenter() {

    }

    private void initializeViews(View view) {
        rvCategories = view.findViewById(R.id.recycler_view_categories);
        rvFoundOwners = view.findViewById(R.id.recycler_view_found_inowners);
        toolbar = new INCategoriesListToolbar(this);
            // The searcher must exist before setTextWatcher below, or the toolbar would receive
            // null.
            instantiateTextWatcherSearcher();

        toolbar.instantiateToolbarCategoriesUi();
        toolbar.setTextWatcher(textWatcherSearcher);

    }

    private void instantiateTextWatcherSearcher() {
        // This fragment is the searcher's listener, so text edits arrive in onTextChanged.
        textWatcherSearcher = new TextWatcherSearcher(this);
    }

    private void setCategories() {
        Log.d(TAG, "setCategories: SETTIM CATEGORII NAKONECTO vot text toolbara " + toolbar.getEditTextData() + " a kak naschet keyworda!??!?!: " + keyWord);

        // Asks the host to load the initial data; the keyword check after it only writes a log.
        inOwnerSearchListener.startSettingINOwnerSearch();

        if (keyWord != null && !keyWord.isEmpty()) {
            Log.d(TAG, "setCategories: keyword ne pust, govoryat " + keyWord);
        }
    }

    @Override
    public void setCategoryRecyclerView(ArrayList<INCategory> categories) {
        // Skips the update when it is called before initializeViews has found the list.
        if (rvCategories != null) {
            rvCategories.setLayoutManager(new LinearLayoutManager(getContext()));
            adapterINCategory = new INCategoryRecyclerAdapter(categories, this);
            rvCategories.setAdapter(adapterINCategory);
        }
    }

    @Override
    public void setFilteredINOwnersRecyclerView(ArrayList<INOwner> inOwners) {
        // Each call builds a new adapter over inOwners and replaces the earlier results;
        // rvFoundOwners must already have been found by initializeViews.
        rvFoundOwners.setLayoutManager(new LinearLayoutManager(getContext()));
        adapterINOwner = new INOwnerFoundRecyclerAdapter(inOwners, this, false);
        rvFoundOwners.setAdapter(adapterINOwner);
    }

    @Override
    public void setCategoryTypesRecyclerView(ArrayList<INCategory> categoryTypes) {
        rvCategories.setLayoutManager(new LinearLayoutManager(getContext()));
        adapterINCategoryType = new INCategoryTypeRecyclerAdapter(categoryTypes, this);
        rvCategories.setAdapter(adapterINCategoryType);
    }




    // INCategory clicks -> INOwnerList by them
    @Override
    public void clickItem(INCategory category) {
        Log.d(TAG, "clickItem: CLICKED VOT ETO VOT PONIMAETE? " + category.Name);

        inOwnerSearchListener.showINOwnerListByCategory(category);
    }

    @Override
    public void clickParentItem(INCategory category) {
        // Parent-category taps only write a log and trigger no navigation.
        Log.d(TAG, "clickItem: CLICKED " + category);
    }

    // EditText TextWatcher
    @Override
    public void onTextChanged(String keyWord) {
        Log.d(TAG, "onTextChanged: NEW KEYWORD " + keyWord + " and old keyWord: " + this.keyWord);
        // Update keyWord
        this.keyWord = keyWord;

        // Whatever string arrives is forwarded unchanged, so the host decides how to handle
        // cleared or short text.
        inOwnerSearchListener.searchTextChanged(this.keyWord);
    }

    // INOwnerClick for INOwnerFound recyclerView -> INOwner more pane
    @Override
    public void itemClicked(INOwner inOwner) {
        Log.d(TAG, "clickItem: INOWNER WAS CLICKED YEAH");
        // Requires setListeners to have run first.
        inOwnerSearchListener.showINOwner(inOwner);
    }

    @Override
    public void onItemsFavouriteStarClicked(INOwner inOwner) {

    }

}
