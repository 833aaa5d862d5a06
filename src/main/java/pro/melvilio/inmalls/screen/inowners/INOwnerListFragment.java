/*
 * Shows a RecyclerView of INOwners under a toolbar whose title depends on the category type passed
 * in the arguments. onCreate reads the arguments, onCreateView announces the fragment to the
 * host's bottom menu, and onViewCreated builds the toolbar and fills the list. For a category list
 * the host is asked through INOwnerListSetter to deliver owners to setINOwnerList; otherwise the
 * list comes from the "FILTERED_INOWNERS" argument. setListeners must run before the view is
 * created, because toolbar and list setup use the listeners. Item clicks go to INOwnerStarter, and
 * star clicks toggle favourites, which onPause pushes to the back end.
 */
package pro.melvilio.inmalls.screen.inowners;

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

import java.util.ArrayList;

import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.data.shared_preferences_handler.FavouriteINObjectsHandler;
import pro.melvilio.inmalls.interfaces.BottomMenuStateHandler;
import pro.melvilio.inmalls.interfaces.INOwnerOnClickListener;
import pro.melvilio.inmalls.screen.MainActivity;
import pro.melvilio.inmalls.screen.inowners.adapter.INOwnerRecyclerAdapter;
import pro.melvilio.inmalls.utils.TextWatcherSearcher;

public class INOwnerListFragment extends Fragment implements INOwnerOnClickListener {
    // Constants
    private static final String TAG = "INOwnerListFragment";

    public static final int INOWNER_FRAGMENT_TYPE = 110;

    // Interfaces
    public interface INOwnerListSetter {
        /**
         * Called on each view creation for category lists; the implementer is expected to hand the
         * owners back through setINOwnerList.
         */
        void startSettingINOwnerList();
    }

    public interface INOwnerStarter {
        /**
         * Receives the owner tapped in the list, through itemClicked.
         */
        void showINOwner(INOwner inOwner);
    }

    // Bundle values
    private Bundle bundle;
    /**
     * Holds either the type from "CATEGORY_TYPE" (RANDOM when absent) or FILTER for filtered
     * lists, and drives both the toolbar title and the bottom-menu tag suffix.
     */
    private int categoryType;
    private String category;
    /**
     * Stays false when there are no arguments or the flag is missing, which sends instantiateViews
     * down the filtered-list path.
     */
    private boolean isCategoryType;

    // Interfaces and listeners
    private INOwnerListToolbar.MagnifierClickListener magnifierClickListener;
    private INOwnerOnClickListener favouriteStarListener;
    private INOwnerListSetter inOwnerListSetter;
    private INOwnerStarter inOwnerStarter;

    // UI elements
    private INOwnerListToolbar toolbar;
    private RecyclerView recyclerView;
    private TextWatcherSearcher.TextWatcherListener textWatcherListener;

    // Other components
    private TextWatcherSearcher textWatcherSearcher;
    private INOwnerRecyclerAdapter INOwnerRecyclerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bundle = getArguments();

        if (bundle != null) {
            // Category lists take their type from the arguments;
            // a filtered inOwner list is marked with FILTER
            isCategoryType = bundle.getBoolean("IS_CATEGORY_TYPE", false);

            // The category type argument is read only when IS_CATEGORY_TYPE is true; a filtered
            // list ignores it.
            if (!isCategoryType)
                categoryType = INOwnersFragment.FILTER;
            else
                categoryType = bundle.getInt("CATEGORY_TYPE", INOwnersFragment.RANDOM);


        }
    }

    /**
     * Sets all three listeners at once; call it before the fragment's view is created, because
     * instantiateViews passes magnifierClickListener to the toolbar and calls inOwnerListSetter.
     */
    public void setListeners(
            INOwnerListSetter inOwnerListSetter,
            INOwnerStarter inOwnerStarter,
            INOwnerListToolbar.MagnifierClickListener magnifierClickListener) {
        this.magnifierClickListener = magnifierClickListener;
        this.inOwnerListSetter = inOwnerListSetter;
        this.inOwnerStarter = inOwnerStarter;
    }

    public void setINOwnerListSetter(INOwnerListSetter inOwnerListSetter) {
        this.inOwnerListSetter = inOwnerListSetter;
    }

    public void setINOwnerStarter(INOwnerStarter inOwnerStarter) {
        this.inOwnerStarter = inOwnerStarter;
    }

    public void setOnMagnifierClickListener(INOwnerListToolbar.MagnifierClickListener magnifierClickListener) {
        this.magnifierClickListener = magnifierClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // For example, the class's simple name gives "INOwnerListFragment_filter" for a filter
        // list and "INOwnerListFragment_menu" for any category type.
        String tagPostfix;

        // FILTER marks the filter list and gets "_filter". Every other type gets "_menu". The host
        // activity must implement HeraldOfTheNewFragment, or the cast throws ClassCastException.
        if (categoryType == INOwnersFragment.FILTER)
            tagPostfix = "_filter";
        else
            tagPostfix = "_menu";

        ((BottomMenuStateHandler.HeraldOfTheNewFragment) getActivity())
                .alertBottomMenuAboutNewFragment(this.getClass().getSimpleName() + tagPostfix);

        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // the container itself.
        return inflater.inflate(R.layout.fragment_inowners_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Views are built before listeners are attached, because instantiateEventListeners uses
        // the toolbar buttons found here.
        instantiateViews(view);
        instantiateEventListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each pause sends to the back end the favourites that onItemsFavouriteStarClicked toggled
        // in shared preferences.
        FavouriteINObjectsHandler.updateFavouritesInBackEndFromSharedPreferences(getContext());
    }

    /**
     * Requires the host to be MainActivity; the toolbar is created here so that it can find its
     * views in the layout that is already inflated.
     */
    private void instantiateViews(View view) {
        ((MainActivity) getActivity()).setStatusBarGradient();

        recyclerView = view.findViewById(R.id.recyclerView);
        // The toolbar looks up its views through this fragment's getView, which is already set by
        // the time onViewCreated runs.
        toolbar = new INOwnerListToolbar(this, magnifierClickListener);
        toolbar.instantiateToolbarCategoriesUi();

        // Types SHOPS to SERVICE get fixed titles. FILTER is the filter list, which has no magnifier. Any other
        // value gets the default title.
        switch (categoryType) {
            case INOwnersFragment.SHOPS:
                toolbar.setTitle("Магазины");
                break;
            case INOwnersFragment.FOOD:
                toolbar.setTitle("Еда");
                break;
            case INOwnersFragment.AMUSEMENT:
                toolbar.setTitle("Развлечения");
                break;
            case INOwnersFragment.SERVICE:
                toolbar.setTitle("Услуги");
                break;
            case INOwnersFragment.FILTER:
                toolbar.setTitle("Фильтры");
                toolbar.hideMagnifier();
                break;
            default:
                toolbar.setTitle("Торговый Центр");
                break;
        }

        // Category lists wait for the host to supply owners, while filtered lists take them
        // directly from the arguments, where the caller must have stored them under
        // "FILTERED_INOWNERS".
        if (isCategoryType) {
            inOwnerListSetter.startSettingINOwnerList();
        }
        else {
            setINOwnerList(bundle.getParcelableArrayList("FILTERED_INOWNERS"));
        }
    }

    private void instantiateEventListeners() {
        toolbar.setOnClickListeners();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    // Opens the clicked INOwner
    @Override
    public void itemClicked(INOwner inOwner) {
        // inOwnerStarter must have been set through setListeners or setINOwnerStarter.
        inOwnerStarter.showINOwner(inOwner);
    }

    @Override
    public void onItemsFavouriteStarClicked(INOwner inOwner) {
        // The id becomes a string by concatenation (id 42 gives "42") and is added to or removed
        // from the set stored under "FAVORITE_OWNERS"; onPause later sends the result on.
        FavouriteINObjectsHandler.addOrRemoveINObjectToOrFromFavoritesInSharedPreferences(
                getContext(),
                inOwner.getId() + "",
                "FAVORITE_OWNERS");
    }

    /**
     * Replaces any earlier adapter on each call, so a second delivery swaps the whole list;
     * recyclerView must already have been found by instantiateViews.
     */
    public void setINOwnerList(ArrayList<INOwner> INOwners) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring.
        recyclerView.setHasFixedSize(true);
        // Keeps up to 100 off-screen item views ready for reuse without rebinding, trading memory
        // for smoother scrolling.
        recyclerView.setItemViewCacheSize(100);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        INOwnerRecyclerAdapter = new INOwnerRecyclerAdapter(INOwners, this);
        recyclerView.setAdapter(INOwnerRecyclerAdapter);
    }


}
