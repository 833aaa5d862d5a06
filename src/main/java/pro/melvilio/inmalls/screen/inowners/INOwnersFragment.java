/*
 * Hosts a two-page pager with an owner list page and a search page, and passes their callbacks to
 * a presenter that fetches owners and categories. onCreate reads the arguments into categoryType
 * and isCategoryType. onAttach builds the presenter. onCreateView creates or reuses both child
 * fragments, registers this fragment as their listener and gives them the same arguments.
 * onViewCreated then puts the children into the pager. The children ask for data through
 * startSettingINOwnerList and startSettingINOwnerSearch, and the presenter answers through
 * setINOwnerList and setINCategoryList. A progress overlay and disabled paging hold the pager on
 * its first state until the main list arrives.
 */
package pro.melvilio.inmalls.screen.inowners;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import pro.melvilio.indoorssdk.model.INCategory;
import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.core.FragmentFactory;
import pro.melvilio.inmalls.core.INMallsApplication;
import pro.melvilio.inmalls.custom_view_elements.ProgressTextView;
import pro.melvilio.inmalls.data.shared_preferences_handler.FavouriteINObjectsHandler;
import pro.melvilio.inmalls.interfaces.BottomMenuStateHandler;
import pro.melvilio.inmalls.screen.MainActivity;
import pro.melvilio.inmalls.screen.common.BaseView;
import pro.melvilio.inmalls.screen.inowners.adapter.SectionsPagerAdapter;
import pro.melvilio.inmalls.viewpager.CustomViewPager;

public class INOwnersFragment extends Fragment
        implements INOwnersMvpContract.View, INOwnerListToolbar.MagnifierClickListener,
        INOwnerListFragment.INOwnerListSetter, INOwnerListFragment.INOwnerStarter,
        INOwnerSearchFragment.INOwnerSearchListener, BaseView {
    private static final String TAG = INOwnersFragment.class.getSimpleName();
    /**
     * FILTER and RANDOM sit outside the 0 to 3 range of SHOPS to SERVICE. FILTER selects the
     * "_filter" tag, and RANDOM is the fallback when CATEGORY_TYPE is absent.
     */
    public static final int FILTER = -99;
    public static final int RANDOM = -10;
    public static final int INMAP = -1;
    public static final int SHOPS = 0;
    public static final int FOOD = 1;
    public static final int AMUSEMENT = 2;
    public static final int SERVICE = 3;
    private CustomViewPager customViewPager;
    private SectionsPagerAdapter sectionsPagerAdapter;
    private INOwnerListFragment inOwnerListFragment;
    private INOwnerSearchFragment inOwnerSearchFragment;
    private INOwnersMvpContract.Presenter presenter;
    private ConstraintLayout clBlurredDialog;
    private ProgressTextView progressTextView;
    /**
     * Sent unchanged to the presenter. Here it is only compared with FILTER to pick a tag.
     */
    private int categoryType;
    /**
     * When false, the private setINOwnerList and setINOwnerSearch send no request, so the children
     * receive data only through search callbacks.
     */
    private boolean isCategoryType;
    private String category;

    public INOwnersFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments both fields keep their defaults: categoryType 0, the value of SHOPS,
        // and isCategoryType false.
        Bundle args = getArguments();
        if (args != null) {
            // This branch sets categoryType and category, but the flag check below then reassigns
            // categoryType in every case.
            ArrayList<? extends INOwner> inOwnersList =
                    args.getParcelableArrayList("FILTERED_INOWNERS");
            if (inOwnersList != null) {
                categoryType = FILTER;
            } else {
                categoryType = args.getInt("CATEGORY_TYPE", RANDOM);
                category = args.getString("CATEGORY", "");
            }
            // The IS_CATEGORY_TYPE flag decides the final category type
            isCategoryType = args.getBoolean("IS_CATEGORY_TYPE", false);
            // Example: IS_CATEGORY_TYPE true with CATEGORY_TYPE 1 gives FOOD. A missing flag gives
            // FILTER, even when FILTERED_INOWNERS is present.
            if (!isCategoryType)
                categoryType = FILTER;
            else
                categoryType = args.getInt("CATEGORY_TYPE", RANDOM);
        }
    }

    /**
     * Runs on every onCreateView. The null checks reuse child instances when the view is
     * recreated, while listeners and arguments are set again each time. The activity must
     * implement FragmentFactory, or the cast throws ClassCastException.
     */
    private void initializePagerFragments() {
        if (inOwnerListFragment == null)
            inOwnerListFragment = (INOwnerListFragment) ((FragmentFactory) getActivity())
                    .createFragment(INOwnerListFragment.class);
        if (inOwnerSearchFragment == null)
            inOwnerSearchFragment = (INOwnerSearchFragment) ((FragmentFactory) getActivity())
                    .createFragment(INOwnerSearchFragment.class);
        inOwnerListFragment.setINOwnerListSetter(this);
        inOwnerListFragment.setINOwnerStarter(this);
        inOwnerListFragment.setOnMagnifierClickListener(this);
        inOwnerSearchFragment.setListeners(this);
        // Both children receive this fragment's own arguments Bundle, so they read the same keys,
        // such as CATEGORY_TYPE.
        inOwnerListFragment.setArguments(getArguments());
        inOwnerSearchFragment.setArguments(getArguments());
    }

    private void setCustomViewPagerSwipability(boolean isSwipable) {
        customViewPager.setPagingEnabled(isSwipable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        String tagCategory = categoryType == FILTER ? "_filter" : "_menu";
        ((BottomMenuStateHandler.HeraldOfTheNewFragment) getActivity()).alertBottomMenuAboutNewFragment(getClass().getSimpleName() + tagCategory);
        View view = inflater.inflate(R.layout.fragment_inowners, container, false);
        // Must run before onViewCreated, because instantiateViews hands both child fragments to
        // the pager adapter.
        initializePagerFragments();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        instantiateViews(view);
    }

    @Override
    public void onPause() {
        super.onPause();
        FavouriteINObjectsHandler.updateFavouritesInBackEndFromSharedPreferences(getContext());
    }

    private void hideLoadingScreen() {
        if (clBlurredDialog.getVisibility() == View.VISIBLE)
            clBlurredDialog.setVisibility(View.GONE);
    }

    private void instantiateViews(View view) {
        ((MainActivity) getActivity()).setStatusBarGradient();
        clBlurredDialog = view.findViewById(R.id.cl_progress_bar);
        progressTextView = view.findViewById(R.id.dialogProgressTextview);
        customViewPager = view.findViewById(R.id.inowners_data_container);
        // Swiping stays off until setINOwnerList receives the main list with byCategoryType true.
        setCustomViewPagerSwipability(false);
        sectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager(), inOwnerListFragment,
                inOwnerSearchFragment);
        customViewPager.setAdapter(sectionsPagerAdapter);
        customViewPager.setSaveFromParentEnabled(true);
    }


    /**
     * Requests the main list for categoryType. The reply arrives through the public
     * setINOwnerList.
     */
    private void setINOwnerList() {
        if (isCategoryType)
            presenter.getINOwners(categoryType);
    }

    private void setINOwnerSearch() {
        if (isCategoryType) {
            presenter.getCategories(categoryType);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializePresenter();
    }

    /**
     * Detaching the presenter clears its view reference and stops the use case, so a presenter
     * callback after this point has no view.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        presenter.detachView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void initializePresenter() {
        // A new presenter is created and attached on each onAttach. The activity's application
        // must be INMallsApplication.
        presenter = new INOwnersMvpPresenter(((INMallsApplication) getActivity().getApplication()).getDataComponent());
        presenter.attachView(this);
    }

    @Override
    public void onMagnifierClicked() {
        // Ignored while the overlay is visible, so the page cannot change during loading.
        if (clBlurredDialog.getVisibility() != View.VISIBLE) {
            customViewPager.switchFragment();
        }
    }

    @Override
    public void setINOwnerList(ArrayList<INOwner> owners, boolean byCategoryType) {
        // Main-list results load the list page. The method calls switchFragment when item index 1
        // is showing, then removes the overlay and enables swiping.
        if (byCategoryType) {
            inOwnerListFragment.setINOwnerList(owners);
            if (customViewPager.getCurrentItem() == 1) {
                customViewPager.switchFragment();
            }
            hideLoadingScreen();
            setCustomViewPagerSwipability(true);
        } else {
            inOwnerSearchFragment.setFilteredINOwnersRecyclerView(owners);
        }
    }

    @Override
    public void setINCategoryList(ArrayList<INCategory> categories) {
        inOwnerSearchFragment.setCategoryRecyclerView(categories);
    }

    @Override
    public void startSettingINOwnerList() {
        setINOwnerList();
    }

    @Override
    public void showINOwner(INOwner owner) {
        // Same tag rule as in onCreateView, so the opened owner carries a matching tag.
        String tagString = categoryType == FILTER ? "_filter" : "_menu";
        presenter.showINOwnerWithComparisonTag(owner, tagString);
    }

    @Override
    public void showINOwnerListByCategory(INCategory oneCategory) {
        presenter.showINOwnerListByCategory(oneCategory);
    }

    @Override
    public void startSettingINOwnerSearch() {
        setINOwnerSearch();
    }

    @Override
    public void searchTextChanged(String string) {
        // Called for each change in the search text, passing the current categoryType along.
        presenter.filterINOwnersByCategoryTypeAndKeyword(categoryType, string);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void blurOn() {
        // Acts only when the overlay is GONE. An INVISIBLE overlay is left unchanged, and blurOff
        // likewise acts only on VISIBLE.
        if (clBlurredDialog.getVisibility() == View.GONE)
            clBlurredDialog.setVisibility(View.VISIBLE);
    }

    @Override
    public void blurOff() {
        if (clBlurredDialog.getVisibility() == View.VISIBLE)
            clBlurredDialog.setVisibility(View.GONE);
    }

    @Override
    public void updateProgressView(float value) {
        // Scales the value by 100, so 0.42 is shown as 42.
        progressTextView.setProgress(value * 100);
    }
}
