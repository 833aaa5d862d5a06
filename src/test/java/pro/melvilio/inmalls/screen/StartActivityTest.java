package pro.melvilio.inmalls.screen;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

import pro.melvilio.indoorssdk.core.INCore;
import pro.melvilio.indoorssdk.model.INBuilding;
import pro.melvilio.inmalls.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartActivityTest extends AppTest {

    private SharedPreferences store() {
        return context.getSharedPreferences("INMallsApplication", Context.MODE_PRIVATE);
    }

    // The first run opens the intro, a later one MainActivity with the backend's favourites.
    @Test
    public void firstRunOpensTheIntroAndLaterRunsTheMainScreen() {
        assertTrue(launch() instanceof IntroActivity);
        assertTrue(launch() instanceof MainActivity);
        assertEquals(new HashSet<>(Arrays.asList("108")), store().getStringSet("FAVORITE_OWNERS", null));
    }

    // A stored mall is loaded first and its owners with offers are recorded.
    @Test
    public void storedMallIsLoadedWithItsOfferOwners() {
        store().edit().putLong(StartActivity.CHOSEN_INMALL_ID, 10232).commit();
        launchMain();
        INBuilding building = INCore.getInstance().getService().currentApplication.CurrentBuilding;
        assertEquals(10232, building.getId());
        assertTrue(building.isReady());
        assertEquals(new HashSet<>(Arrays.asList("101", "105", "108")), store().getStringSet("OWNER_EVENTS", null));
    }

    // A stored mall that the list no longer holds does not keep the start on the splash.
    @Test
    public void storedMallMissingFromTheListStillLeadsOn() {
        store().edit().putLong(StartActivity.CHOSEN_INMALL_ID, 999).commit();
        assertTrue(launch() instanceof IntroActivity);
    }
}
