/*
 * Tests the main menu. With no mall, the food tile goes through the mall list. After a mall is
 * picked, each tile opens its titled section, and the malls button opens the list again. A second
 * test checks that launching the main screen requests the fine location permission.
 */
package pro.melvilio.inmalls.screen.main;


import java.util.Arrays;

import org.junit.Test;

import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.Visit;
import pro.melvilio.inmalls.screen.MainActivity;
import pro.melvilio.inmalls.screen.inmalls.INMallsListFragment;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainMenuFragmentTest extends Visit {

    // With no mall chosen a section opens the mall list first; each tile opens its section.
    @Test
    public void tilesOpenTheirSections() {
        // open(0) leaves no mall current, so the first tile must route to the mall list.
        MainActivity activity = open(0);
        click(screen(activity), R.id.image_food);
        assertTrue(shown(activity) instanceof INMallsListFragment);
        tap(screen(activity), "ТРЦ Северное сияние");
        assertEquals("Еда", text(screen(activity), R.id.text_view_toolbar_title));
        // tiles and titles stay aligned by index. menu(activity) returns to the main menu before
        // each click, since a section replaces it.
        int[] tiles = {R.id.image_shops, R.id.image_amusements, R.id.image_services};
        String[] titles = {"Магазины", "Развлечения", "Услуги"};
        for (int i = 0; i < tiles.length; i++) {
            menu(activity);
            click(screen(activity), tiles[i]);
            assertEquals(titles[i], text(screen(activity), R.id.text_view_toolbar_title));
        }
        menu(activity);
        // The malls button opens the list even with a mall already chosen.
        click(screen(activity), R.id.image_button_malls);
        assertTrue(shown(activity) instanceof INMallsListFragment);
    }

    // The main menu asks for the location permission.
    @Test
    public void asksForLocation() {
        MainActivity activity = launchMain();
        // contains rather than equals, so other permissions in the same request do not fail the
        // check.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(ACCESS_FINE_LOCATION));
    }
}
