/*
 * Checks that MainActivity holds back a screen asked for while no mall is current. It shows the
 * mall list first, then opens the asked-for screen once "ТЦ Речной" is tapped. Nine start calls
 * are paired by index with the fragment class each must reach. A shorter array gives the
 * CATEGORY_TYPE argument expected for the first five. One activity serves every round, so only the
 * cleared CurrentBuilding separates one round from the next.
 */
package pro.melvilio.inmalls.screen;

import android.content.Context;

import org.junit.Test;

import pro.melvilio.indoorssdk.core.INCore;
import pro.melvilio.inmalls.Visit;
import pro.melvilio.inmalls.screen.favorite.FavoriteListFragment;
import pro.melvilio.inmalls.screen.filters.FilterFragment;
import pro.melvilio.inmalls.screen.inmalls.INMallsListFragment;
import pro.melvilio.inmalls.screen.inmap.INMallMapFragment;
import pro.melvilio.inmalls.screen.inowners.INOwnersFragment;
import pro.melvilio.inmalls.screen.special_offers.SpecialOffersListFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainActivityPostponedTest extends Visit {

    // startPostponedCategoryOrFilters: each screen asked for with no mall opens once a mall is chosen.
    @Test
    public void askedScreenOpensAfterTheMallIsChosen() {
        // commit is synchronous, so the value is stored before open reads preferences.
        context.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE).edit().putString("SIGN_IN_METHOD", "vk").commit();
        MainActivity activity = open(0);
        // asks and opens must stay aligned by index: adding a call means adding its expected class
        // at the same position.
        Runnable[] asks = {activity::startMalls, activity::startShops, activity::startFood,
                activity::startAmusements, activity::startServices, activity::startInMap,
                activity::startFilters, activity::startFavourites, activity::startSpecialOffers};
        Class<?>[] opens = {INOwnersFragment.class, INOwnersFragment.class, INOwnersFragment.class,
                INOwnersFragment.class, INOwnersFragment.class, INMallMapFragment.class, FilterFragment.class,
                FavoriteListFragment.class, SpecialOffersListFragment.class};
        // Covers only the five INOwnersFragment calls; startMalls and startShops both expect 0,
        // then food 1, amusements 2, services 3.
        int[] sections = {0, 0, 1, 2, 3};
        for (int i = 0; i < asks.length; i++) {
            // Without this reset, the mall chosen in the previous round would still be current and
            // the screen would open directly, skipping the mall list.
            INCore.getInstance().getService().currentApplication.CurrentBuilding = null;
            asks[i].run();
            assertTrue(shown(activity) instanceof INMallsListFragment);
            tap(screen(activity), "ТЦ Речной");
            assertEquals(opens[i], shown(activity).getClass());
            // Rounds 5 to 8 open other screens, so their arguments are not checked.
            if (i < sections.length)
                assertEquals(sections[i], shown(activity).getArguments().getInt("CATEGORY_TYPE"));
        }
    }
}
