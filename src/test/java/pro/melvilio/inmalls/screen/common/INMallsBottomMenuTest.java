/*
 * Checks that the bottom menu's checked item matches the fragment MainActivity shows. This holds
 * whether a screen is opened from the menu or reached another way. launch comes from ShownScreens
 * and stores mall 10232 before the main screen starts. bottom clicks an item and checked reads the
 * menu's selected id.
 */
package pro.melvilio.inmalls.screen.common;

import android.support.design.widget.BottomNavigationView;
import android.view.View;

import org.junit.Test;

import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.screen.filters.FilterFragment;
import pro.melvilio.inmalls.screen.inmap.INMallMapFragment;
import pro.melvilio.inmalls.screen.main.MainMenuFragment;
import pro.melvilio.inmalls.screen.profile.ProfileFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class INMallsBottomMenuTest extends ShownScreens {

    // Each item opens its screen and is then the checked one.
    @Test
    public void itemsOpenTheirScreens() {
        launch(10232L);
        // Right after launch, the main menu item is the checked one.
        assertEquals(R.id.action_main_menu, checked());
        bottom(R.id.action_profile);
        assertTrue(shown(main) instanceof ProfileFragment);
        assertEquals(R.id.action_profile, checked());
        bottom(R.id.action_filters);
        assertTrue(shown(main) instanceof FilterFragment);
        assertEquals(R.id.action_filters, checked());
        bottom(R.id.action_map);
        assertTrue(shown(main) instanceof INMallMapFragment);
        assertEquals(R.id.action_map, checked());
        bottom(R.id.action_main_menu);
        assertTrue(shown(main) instanceof MainMenuFragment);
        assertEquals(R.id.action_main_menu, checked());
    }

    // The checked item follows screens reached without the menu: Back, a place's map button.
    @Test
    public void checkedItemFollowsTheShownScreen() {
        View shown = launch(10232L);
        bottom(R.id.action_profile);
        // Back returns to the main menu without touching the bottom menu, so the checked item must
        // be updated from the shown screen.
        main.onBackPressed();
        assertTrue(shown(main) instanceof MainMenuFragment);
        assertEquals(R.id.action_main_menu, checked());
        // shown is the fragment container, which stays the same view while fragments change inside
        // it. That is why it is reused for later clicks.
        click(shown, R.id.image_shops);
        tap(shown, "Мода Плюс");
        // The place card's map button opens the map outside the menu, so action_map being checked
        // shows the menu follows it.
        click(shown, R.id.ivMap);
        assertTrue(shown(main) instanceof INMallMapFragment);
        assertEquals(R.id.action_map, checked());
    }

    /**
     * Reads the selection afresh on every call; nothing is cached between steps.
     */
    private int checked() {
        return ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_menu)).getSelectedItemId();
    }
}
