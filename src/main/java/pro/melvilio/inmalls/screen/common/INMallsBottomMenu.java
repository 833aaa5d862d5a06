package pro.melvilio.inmalls.screen.common;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.interfaces.BottomMenuStateHandler;
import pro.melvilio.inmalls.interfaces.FragmentStarter;

/**
 * Opens the main menu, map, filters and profile from the bottom menu, and checks the item of the
 * screen shown.
 */
public class INMallsBottomMenu implements BottomMenuStateHandler.OnNewFragmentListener {

    private BottomNavigationViewEx navigationViewEx;
    private FragmentStarter.MainMenuStarter mainMenuStarter;
    private FragmentStarter.INMapStarter inMapStarter;
    private FragmentStarter.FiltersStarter filtersStarter;
    private FragmentStarter.ProfileStarter profileStarter;

    public INMallsBottomMenu(BottomNavigationViewEx navigationViewEx,
                             FragmentStarter.MainMenuStarter mainMenuStarter,
                             FragmentStarter.INMapStarter inMapStarter,
                             FragmentStarter.FiltersStarter filtersStarter,
                             FragmentStarter.ProfileStarter profileStarter) {
        this.navigationViewEx = navigationViewEx;
        this.mainMenuStarter = mainMenuStarter;
        this.inMapStarter = inMapStarter;
        this.filtersStarter = filtersStarter;
        this.profileStarter = profileStarter;
    }

    public void setInmallsBottomMenu() {
        navigationViewEx.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.action_main_menu: mainMenuStarter.startMainMenu(); break;
                case R.id.action_map: inMapStarter.startInMap(); break;
                case R.id.action_filters: filtersStarter.startFilters(); break;
                case R.id.action_profile: profileStarter.startProfile(); break;
            }
            return true;
        });
    }

    /**
     * The name is a class name, some with a "_menu", "_filter" or "_profile" suffix. Checking the
     * item through the menu does not call the listener, so the screen is not started again.
     */
    @Override
    public void onNewFragment(String fragmentStringName) {
        String name = fragmentStringName.toLowerCase();
        if (name.contains("menu")) checkItem(R.id.action_main_menu);
        else if (name.contains("map")) checkItem(R.id.action_map);
        else if (name.contains("filter")) checkItem(R.id.action_filters);
        else if (name.contains("profile")) checkItem(R.id.action_profile);
    }

    private void checkItem(int itemId) {
        navigationViewEx.getMenu().findItem(itemId).setChecked(true);
    }
}
