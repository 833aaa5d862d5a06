/*
 * Hosts the app's navigation: each starter method swaps in a fragment through the inherited
 * FragmentFactory helpers, and the bottom menu is told about each new fragment. Screens that need
 * a chosen mall first check the SDK's current building. When there is none, they record their id
 * in postponedFragment and open the mall list, and startPostponedCategoryOrFilters replays that id
 * once a mall is picked. Many starters also send an action stamp to the SDK service with an empty
 * callback. When a mall finishes loading, the activity fetches events for every owner and tells
 * one registered listener once all of them have answered.
 */
package pro.melvilio.inmalls.screen;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.Duration;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import pro.melvilio.indoorssdk.core.INCompletionBlock;
import pro.melvilio.indoorssdk.core.INCore;
import pro.melvilio.indoorssdk.model.INCategory;
import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.indoorssdk.model.INOwnerEvent;
import pro.melvilio.indoorssdk.model.INProfile;
import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.core.FavoriteObjects;
import pro.melvilio.inmalls.core.FragmentFactory;
import pro.melvilio.inmalls.core.INMallsApplication;
import pro.melvilio.inmalls.core.LoginManager;
import pro.melvilio.inmalls.data.shared_preferences_handler.INEventsHandler;
import pro.melvilio.inmalls.interfaces.BottomMenuStateHandler;
import pro.melvilio.inmalls.interfaces.EventsWereLoadedListener;
import pro.melvilio.inmalls.interfaces.FragmentStarter;
import pro.melvilio.inmalls.interfaces.MallWasLoadedListener;
import pro.melvilio.inmalls.screen.categories_list.INCategoriesListFragmentSearch;
import pro.melvilio.inmalls.screen.common.INMallsBottomMenu;
import pro.melvilio.inmalls.screen.favorite.FavoriteListFragment;
import pro.melvilio.inmalls.screen.filters.FilterFragment;
import pro.melvilio.inmalls.screen.inmalls.INMallsListFragment;
import pro.melvilio.inmalls.screen.inmap.INMallMapFragment;
import pro.melvilio.inmalls.screen.inowners.INOwnersFragment;
import pro.melvilio.inmalls.screen.inowners_list.INOwnersListFragment;
import pro.melvilio.inmalls.screen.main.MainMenuFragment;
import pro.melvilio.inmalls.screen.owner.INOwnerFragment;
import pro.melvilio.inmalls.screen.profile.AboutAppFragment;
import pro.melvilio.inmalls.screen.profile.ProfileFragment;
import pro.melvilio.inmalls.screen.profile.WelcomeToINMallsFragment;
import pro.melvilio.inmalls.screen.special_offers.SpecialOffersListFragment;

public class MainActivity extends FragmentFactory
        implements
        FragmentStarter,
        FragmentStarter.MainMenuStarter,
        FragmentStarter.MallsStarter,
        FragmentStarter.AmusementsStarter,
        FragmentStarter.FoodStarter,
        FragmentStarter.ShopsStarter,
        FragmentStarter.ProfileStarter,
        FragmentStarter.ServicesStarter,
        FragmentStarter.SpecialOffersStarter,
        FragmentStarter.INMapStarter,
        FragmentStarter.FiltersStarter,
        FragmentStarter.FilteredInOwnersStarter,
        FragmentStarter.FavouriteInOwnersStarter,
        FragmentStarter.RandomINOwnersStarter,
        FragmentStarter.PostponedCategoryOrFiltersStarter,
        BottomMenuStateHandler.HeraldOfTheNewFragment,
        MallWasLoadedListener
 {

    /**
     * Used both as the name of the preferences file and as the boolean key inside it that marks
     * whether the activity has been created before.
     */
    private static final String INITIAL_ENTER = "INITIAL_ENTER";
    public static final String CATEGORY = "CATEGORY";
    public static final String IS_CATEGORY_TYPE = "IS_CATEGORY_TYPE";
    public static final String CATEGORY_TYPE = "CATEGORY_TYPE";
    public static final String MEDIA_URL = "https://inservice.melvilio.pro/media/";
    private static final String TAG = "MainActivity";

    /**
     * The screen to open once a mall is chosen, holding a category or screen id. -100 means
     * nothing is postponed, and the replay switch treats it as the shops list.
     */
    private int postponedFragment = -100;
    /**
     * Both views are assigned in initializeBottomMenu, so any method that touches them must run
     * after onCreate has called it.
     */
    private INMallsBottomMenu inmallsBottomMenu;
    private ConstraintLayout clBottomBar;
    private SharedPreferences sharedPreferences;

    /**
     * Makes the status bar transparent and paints the whole window background with the toolbar
     * gradient, so the gradient shows through behind the bar. Below API 21 it does nothing.
     */
    @TargetApi(21)
    public void setStatusBarGradient() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            Drawable background = getResources().getDrawable(R.drawable.background_gradient_toolbar);
            window.addFlags((WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS));
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }
    }

    /**
     * Works the same way as setStatusBarGradient, but uses the filters gradient drawable as the
     * window background.
     */
    @TargetApi(21)
    public void setStatusBarGradientForProfile() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            Drawable background = getResources().getDrawable(R.drawable.background_gradient_filters);
            window.addFlags((WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS));
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }
    }

    /**
     * Gives the status bar a solid white colour. Unlike the gradient methods, it leaves the window
     * background unchanged.
     */
    @TargetApi(21)
    public void setStatusBarWhite() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags((WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS));
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
        }
    }

    /**
     * Gives the status bar the solid profile_gradient_end_color. The window background is left
     * unchanged, as in setStatusBarWhite.
     */
    @TargetApi(21)
    public void setStatusBarPurple() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags((WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS));
            window.setStatusBarColor(getResources().getColor(R.color.profile_gradient_end_color));
        }
    }

    public static Intent newIntent(Context packageContext){
        return new Intent(packageContext, MainActivity.class);
    }

    public void initializeBottomMenu(){
        // Looks up views inside activity_main, so this only works after setContentView. The
        // activity itself fills all four listener arguments of the menu.
        BottomNavigationViewEx navigationViewEx = ((BottomNavigationViewEx)findViewById(R.id.bottom_navigation_menu));
        inmallsBottomMenu = new INMallsBottomMenu(navigationViewEx, this, this, this, this);
        inmallsBottomMenu.setInmallsBottomMenu();

        clBottomBar = (ConstraintLayout) findViewById(R.id.include_bottom_menu);
    }

    public void onAboutProgramClick(View view){
        // Replaces the current fragment with the about screen; postponedFragment is not touched.
        startFragmentReplace(AboutAppFragment.class);
    }

    //==============OVERRIDE METHODS======================
    @Override
    public void onBackPressed() {
        // Back navigation is left entirely to the inherited popTransactionFromBackStack.
        // super.onBackPressed is never called, so what happens at the bottom of the stack depends
        // only on that method.
        popTransactionFromBackStack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the favourites preference listeners and cancels all pending SDK requests as
        // the activity goes away.
        FavoriteObjects.get(this).unregisterPrefChangedListeners();
        INCore.getInstance().getService().cancelAllRequests();
    }


    //STARTERS OF FRAGMENTS
    //==============START MAIN MENU FRAGMENT======================
    @Override
    public void startMainMenu() {
        // Opens the main menu without checking for a building and without touching
        // postponedFragment.
        startFragmentReplace(MainMenuFragment.class);
    }

    //==============START INMALLS FRAGMENT======================
    @Override
    public void startMalls() {
        // Opening the mall list directly clears any postponed screen. Choosing a mall afterwards
        // then hits the -100 case and opens shops.
        postponedFragment = -100;
        startFragmentReplace(INMallsListFragment.class);
    }


    //==============START AMUSEMENTS FRAGMENT======================
    @Override
    public void startAmusements() {
        // Without a current building the amusements list is not shown. The AMUSEMENT id is
        // recorded instead, the mall list opens, and startPostponedCategoryOrFilters replays the
        // id later.
        if(INCore.getInstance().getService().currentApplication.CurrentBuilding != null){

            final String name = "AMUSEMENT_LIST_STARTED";
            INCore.getInstance().getService().saveActionStamp(name, new INCompletionBlock() {
                @Override
                public void onComplete(Object result) {

                }
            });

            // The back stack name is the owners list class's simple name plus _full, for example
            // INOwnersListFragment_full. Shops, food, services and amusements all use this same
            // name.
            String initialTag = INOwnersListFragment.class.getSimpleName();
            startINOwnersByCategoryType(INOwnersFragment.class, INOwnersFragment.AMUSEMENT, initialTag + "_full");
        }else{
            postponedFragment = INOwnersFragment.AMUSEMENT;
            startFragmentReplace(INMallsListFragment.class);
        }

    }

    @Override
    public void startAmusementsSearch() {
        // Only records the search stamp; no fragment is opened. The other category search starters
        // below follow the same pattern.
        String name = "AMUSEMENT_LIST_SEARCH_STARTED";
        INCore.getInstance().getService().saveActionStamp(name, new INCompletionBlock() {
            @Override
            public void onComplete(Object result) {

            }
        });
    }

    //==============START SHOPS FRAGMENT======================
    @Override
    public void startShops() {
        // Shops alone also checks isReady on the building. With no building the mall list opens
        // first; a building not yet loaded opens the shops list, which loads it. Both record 0, so
        // choosing a mall later resumes into shops.
        if(INCore.getInstance().getService().currentApplication.CurrentBuilding != null && INCore.getInstance().getService().currentApplication.CurrentBuilding.isReady()){

            final String name = "SHOPS_LIST_STARTED";
            INCore.getInstance().getService().saveActionStamp(name, new INCompletionBlock() {
                @Override
                public void onComplete(Object result) {

                }
            });

            String initialTag = INOwnersListFragment.class.getSimpleName();
            startINOwnersByCategoryType(INOwnersFragment.class, INOwnersFragment.SHOPS, initialTag + "_full");
        }else if(INCore.getInstance().getService().currentApplication.CurrentBuilding == null){
            postponedFragment = INOwnersFragment.SHOPS;
            startFragmentReplace(INMallsListFragment.class);
        }else{
            postponedFragment = INOwnersFragment.SHOPS;


            String initialTag = INOwnersListFragment.class.getSimpleName();
            startINOwnersByCategoryType(INOwnersFragment.class, INOwnersFragment.SHOPS, initialTag + "_full");
        }
    }

    @Override
    public void startShopsSearch() {
        String name = "SHOPS_LIST_SEARCH_STARTED";
        INCore.getInstance().getService().saveActionStamp(name, new INCompletionBlock() {
            @Override
            public void onComplete(Object result) {

            }
        });
    }

    //==============START FOOD FRAGMENT======================
    @Override
    public void startFood() {
        if(INCore.getInstance().getService().currentApplication.CurrentBuilding != null){

            final String name = "FOOD_LIST_STARTED";
            INCore.getInstance().getService().saveActionStamp(name, new INCompletionBlock() {
                @Override
                public void onComplete(Object result) {

                }
            });

            String initialTag = INOwnersListFragment.class.getSimpleName();
            startINOwnersByCategoryType(INOwnersFragment.class, INOwnersFragment.FOOD, initialTag + "_full");
        }else{
            // FOOD is replayed by startPostponedCategoryOrFilters after a mall is picked. Note
            // that a set building is not checked for readiness here, unlike in startShops.
            postponedFragment = INOwnersFragment.FOOD;
            startFragmentReplace(INMallsListFragment.class);
        }
    }

    @Override
    public void startFoodSearch() {
        String name = "FOOD_LIST_SEARCH_STARTED";
        INCore.getInstance().getService().saveActionStamp(name, new INCompletionBlock() {
            @Override
            public void onComplete(Object result) {

            }
        });
    }

    //==============START SERVICES FRAGMENT======================
    @Override
    public void startServices() {
        // Same flow as food: with a building, stamp and open the list; without one, postpone
        // SERVICE and show the malls.
        if(INCore.getInstance().getService().currentApplication.CurrentBuilding != null){
            final String name = "SERVICES_LIST_STARTED";
            INCore.getInstance().getService().saveActionStamp(name, new INCompletionBlock() {
                @Override
                public void onComplete(Object result) {

                }
            });

            String initialTag = INOwnersListFragment.class.getSimpleName();
            startINOwnersByCategoryType(INOwnersFragment.class, INOwnersFragment.SERVICE, initialTag + "_full");
        }else{
            postponedFragment = INOwnersFragment.SERVICE;
            startFragmentReplace(INMallsListFragment.class);
        }
    }

    @Override
    public void startServicesSearch() {
        String name = "SERVICES_LIST_SEARCH_STARTED";
        INCore.getInstance().getService().saveActionStamp(name, new INCompletionBlock() {
            @Override
            public void onComplete(Object result) {

            }
        });
    }

    //==============START MALL CATEGORY TYPES FRAGMENT======================
    @Override
    public void startMallCategoryTypes() {
    }

    //==============START SPECIAL OFFERS FRAGMENT======================
    @Override
    public void startSpecialOffers() {
        // SIGN_IN_METHOD is written as vk in onActivityResult after a VK login. An absent key
        // reads as the empty default, so the welcome screen opens and nothing is postponed.
        SharedPreferences preferences = getSharedPreferences("PREFERENCES", MODE_PRIVATE);
        String signInMethod = preferences.getString("SIGN_IN_METHOD", "");
        if(signInMethod.isEmpty()){
            startFragmentReplace(WelcomeToINMallsFragment.class);
        }else{
            if(INCore.getInstance().getService().currentApplication.CurrentBuilding != null){
                // SPECIAL_OFFERS is recorded in both branches and stays until the next resume or startMalls.
                postponedFragment = SpecialOffersListFragment.SPECIAL_OFFERS;
                startFragmentReplace(SpecialOffersListFragment.class);
            }else{
                postponedFragment = SpecialOffersListFragment.SPECIAL_OFFERS;
                startFragmentReplace(INMallsListFragment.class);
            }


        }
    }

    //==============START PROFILE FRAGMENT======================
    @Override
    public void startProfile() {
        // Records the stamp and opens the profile; no building is needed.
        String name = "PROFILE_STARTED";
        INCore.getInstance().getService().saveActionStamp(name, new INCompletionBlock() {
            @Override
            public void onComplete(Object result) {

            }
        });

        startFragmentReplace(ProfileFragment.class);
    }

    //==============START IN MAP FRAGMENT======================
    @Override
    public void startInMap() {
        // The map needs a building. Otherwise INMAP is postponed the same way the category ids
        // are.
        if(INCore.getInstance().getService().currentApplication.CurrentBuilding != null){
            startFragmentReplace(INMallMapFragment.class);
        }else {
            postponedFragment = INOwnersFragment.INMAP;
            startFragmentReplace(INMallsListFragment.class);
        }
    }

    //==============START FAVOURITE FRAGMENT======================
    @Override
    public void startFavourites() {
        // Favourites also need a building. Their id comes from FavoriteListFragment but shares the
        // same postponed switch.
        if(INCore.getInstance().getService().currentApplication.CurrentBuilding != null){

            startFragmentReplace(FavoriteListFragment.class);
        }else {
            postponedFragment = FavoriteListFragment.FAVOURITES_LIST;
            startFragmentReplace(INMallsListFragment.class);
        }
    }

    //==============START FILTERS FRAGMENT======================
    @Override
    public void startFilters() {
        // Filters open directly when a building exists. Otherwise FILTER is postponed until a mall
        // is chosen.
        if(INCore.getInstance().getService().currentApplication.CurrentBuilding != null){
            startFragmentReplace(FilterFragment.class);
        }else{

            postponedFragment = INOwnersFragment.FILTER;
            startFragmentReplace(INMallsListFragment.class);
        }
    }

    @Override
    public void startFiltersSearch() {
        String initialTag = INCategoriesListFragmentSearch.class.getSimpleName();
        // The _filter suffix gives this search a back stack name distinct from the _search one
        // used by startCategoryTypesSearch, even though both open the same fragment class.
        startCategoryTypeFragmentReplaceWithBackStackName(INCategoriesListFragmentSearch.class, -99, initialTag + "_filter");
    }

    //==============START INOWNER FRAGMENT======================
    @Override
    public void startINOwner(INOwner owner, String bottomMenuType) {
        Bundle bundle = new Bundle();
        // The owner goes in as a Parcelable under INOWNER_FRAGMENT and the menu type as a string
        // under BOTTOM_MENU_TYPE. INOwnerFragment receives both as its arguments.
        bundle.putParcelable("INOWNER_FRAGMENT", owner);
        bundle.putString("BOTTOM_MENU_TYPE", bottomMenuType);
        startFragmentWithArguments(INOwnerFragment.class, bundle);
    }

    public void hideBottomBar() {
        // GONE removes the bar from layout, so the content can take its space. showBottomBar
        // reverses this with VISIBLE.
        clBottomBar.setVisibility(View.GONE);
    }

    public void showBottomBar() {
        clBottomBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setStatusBarGradient();
        // setContentView comes before initializeBottomMenu, which finds its views inside
        // activity_main.
        setContentView(R.layout.activity_main);

        super.onCreate(savedInstanceState);

        // On API 21 and 22 only, this replaces the transparent status bar set by
        // setStatusBarGradient with a fixed solid colour.
        if(Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT <= 22){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.rgb(38,123,213));
        }

        // Automatic instance
        AppUpdater appUpdater = new AppUpdater(this)
              .setDisplay(Display.SNACKBAR)
              .setDuration(Duration.NORMAL);
        // Checks for a newer app version and reports one, if found, in a snackbar of normal
        // length.
        appUpdater.start();

        initializeBottomMenu();
        //============================================INITIAL ENTER======================
        sharedPreferences = getSharedPreferences(INITIAL_ENTER, MODE_PRIVATE);

        Class initialFragment;

        // The flag defaults to true, so the first launch opens the welcome screen. It is then
        // written as false, so every later launch opens the main menu.
        if(sharedPreferences.getBoolean(INITIAL_ENTER, true)){
            initialFragment = WelcomeToINMallsFragment.class;
        } else {
            initialFragment = MainMenuFragment.class;
        }

        // apply writes to disk asynchronously, but the in-memory value changes at once, so a later
        // read in this process already sees false.
        sharedPreferences
                .edit()
                .putBoolean(INITIAL_ENTER, false)
                .apply();

        startFragmentReplace(initialFragment);

        INCore.getInstance().getService().saveActionStamp("APPLICATION_LOADED", new INCompletionBlock() {
            @Override
            public void onComplete(Object result) {

            }
        });

        LoginManager.checkIfLoggedIn();
    }

    @Override
    public void alertBottomMenuAboutNewFragment(String fragmentName) {
        // Relays each new fragment's name to the bottom menu, which requires initializeBottomMenu
        // to have run.
        inmallsBottomMenu.onNewFragment(fragmentName);
    }

    @Override
    public void startRandomINOwners() {

        String name = "RANDOM_INOWNERS_FROM_CHOSEN_INMALL_STARTED";
        INCore.getInstance().getService().saveActionStamp(name, new INCompletionBlock() {
            @Override
            public void onComplete(Object result) {
            }
        });
        // Opens the owners list with the RANDOM type instead of a category. Unlike the category
        // starters, it does not check for a current building.
        startCategoryTypeFragmentReplace(INOwnersListFragment.class, INOwnersListFragment.RANDOM);
    }

    @Override
    public void startCategoryTypesSearch() {

        String name = "RANDOM_INOWNERS_FROM_CHOSEN_INMALL_SEARCH_STARTED";
        INCore.getInstance().getService().saveActionStamp(name, new INCompletionBlock() {
            @Override
            public void onComplete(Object result) {
            }
        });

        String initialTag = INCategoriesListFragmentSearch.class.getSimpleName();
        startCategoryTypeFragmentReplaceWithBackStackName(INCategoriesListFragmentSearch.class, 10, initialTag + "_search");
    }

    @Override
    public void startCategoryTypeById(long categoryType) {
        // The id is cast to int to match the constant case labels. Ids outside the four categories
        // do nothing, and a long beyond int range wraps before it is compared.
        switch ((int)categoryType){
            case INOwnersFragment.SHOPS: startShops(); break;
            case INOwnersFragment.FOOD: startFood(); break;
            case INOwnersFragment.AMUSEMENT: startAmusements(); break;
            case INOwnersFragment.SERVICE: startServices(); break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // VKSdk.onActivityResult returns true when it handled the result as a VK login. Any other
        // result is passed on to super.
        if (!VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<VKAccessToken>() {
            @Override
            public void onResult(VKAccessToken res) {
                // Пользователь успешно авторизовался
                Map<String, Object> profile = new LinkedHashMap<>();
                // Only the email from the access token is sent as profile data with the link
                // request.
                profile.put("email", res.email);
                JSONObject jsonObject = new JSONObject(profile);

                INProfile inProfile = INCore.getInstance().getService().currentProfile;
                // When linking completes, favourites are reloaded for the linked account, the
                // logged-in flag is set, and the main menu opens.
                INCore.getInstance().getService().linkSocialAccount("vk", res.accessToken, jsonObject, object -> {
                    FavoriteObjects.get(MainActivity.this).loadFavorites(null);
                    LoginManager.setIsLoggedIn(true);
                    startMainMenu();
                });

                // The sign-in method is saved at once, without waiting for the link request. From
                // then on startSpecialOffers skips the welcome screen.
                SharedPreferences sp = getSharedPreferences("PREFERENCES", MODE_PRIVATE);
                sp.edit().putString("SIGN_IN_METHOD", "vk").apply();

            }
            @Override
            public void onError(VKError error) {
                // Произошла ошибка авторизации (например, пользователь запретил авторизоваться)
            }
        })) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

     @Override
     public void startPostponedCategoryOrFilters(Long inMallId) {
         // Replays what was recorded when a screen needed a mall. For example, startFood with no
         // building stores FOOD; the user picks a mall; this switch calls startFood again, and if
         // CurrentBuilding is set by then, the food list opens. Case labels must be distinct
         // constants, so every postponed id differs from -100 and from each other.
         switch (postponedFragment){

             case -100:
                 startShops(); break;

             case INOwnersFragment.FILTER:
                 startFilters(); break;

             case SpecialOffersListFragment.SPECIAL_OFFERS:
                 startSpecialOffers(); break;

             case FavoriteListFragment.FAVOURITES_LIST:
                 startFavourites(); break;

             case INOwnersFragment.INMAP:
                 startInMap(); break;

             case INOwnersFragment.SHOPS:
                 startShops(); break;

             case INOwnersFragment.FOOD:
                 startFood(); break;

             case INOwnersFragment.AMUSEMENT:
                 startAmusements(); break;

             case INOwnersFragment.SERVICE:
                 startServices(); break;
         }

         // Stores the chosen mall id under CHOSEN_INMALL_ID, in a preferences file named after
         // INMallsApplication. putLong unboxes inMallId, so it must not be null.
         SharedPreferences sp = getSharedPreferences(INMallsApplication.class.getSimpleName(), MODE_PRIVATE);
         sp.edit().putLong("CHOSEN_INMALL_ID", inMallId).apply();

         // Reset after the dispatch. Any value the dispatched starter stores again is dropped, and
         // the next mall choice defaults to shops.
         postponedFragment = -100;
     }

     /**
      * Counts the owner-event requests still waiting for an answer. All callbacks of the current
      * load share this counter.
      */
     private int processingRequestCounter;
     private void loadINEvents(){
        // Reads CurrentBuilding without a null check, so this relies on being called only after a
        // mall has loaded.
        ArrayList<INCategory> categories = INCore.getInstance().getService().currentApplication.CurrentBuilding.CategoryTree;

        processingRequestCounter = 0;

        for (INCategory category : categories) {
            for (INOwner owner : category.Owners) {
                // Counted per owner before its request starts. With 3 owners the counter reaches
                // 3, each answer subtracts one, and the third answer brings it to 0 and notifies.
                // With no owners, no request is made and the listener is never called.
                processingRequestCounter++;
                INCore.getInstance().getService().loadOwnerEvents(owner, new INCompletionBlock() {
                    @Override
                    public void onComplete(Object result) {
                        processingRequestCounter--;
                        // The result is cast to an event list. Each event's owner id is stored as
                        // a string through INEventsHandler, so an owner with several events is
                        // passed once per event.
                        ArrayList<INOwnerEvent> events = (ArrayList<INOwnerEvent>) result;
                        if(!events.isEmpty()){
                            for (INOwnerEvent ownerEvent : events) {
                                INEventsHandler.addINOwnerEventToSharedPreferences(MainActivity.this, ownerEvent.getOwnerId() + "");
                            }
                        }
                        // Only the answer that brings the count to 0 fires the listener, and only
                        // if one is registered at that moment; a listener set afterwards misses
                        // it.
                        if(processingRequestCounter == 0 && eventsWereLoadedListener != null){
                            eventsWereLoadedListener.onEventsWereLoaded();
                        }
                    }
                });

            }
        }
    }

     @Override
     public void onMallWasLoaded() {
         // Each mall load starts a fresh round of owner-event requests and resets the counter.
         loadINEvents();
     }

     /**
      * A single listener slot: setting a new one replaces the old one, and
      * removeEventsWereLoadedListener clears it so later answers reach no one.
      */
     private EventsWereLoadedListener eventsWereLoadedListener;

     public void setEventsWereLoadedListener(EventsWereLoadedListener eventsWereLoadedListener){
         this.eventsWereLoadedListener = eventsWereLoadedListener;
     }

     public void removeEventsWereLoadedListener(){
        this.eventsWereLoadedListener = null;

     }
 }
