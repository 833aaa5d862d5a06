/*
 * Tests the favourites that FavouriteINObjectsHandler keeps in shared preferences: one id set per
 * kind (owners, buildings, rooms), a delta set per kind, and how both are sent to and merged from
 * the SDK service. Each test launches the app, changes favourites through the screens or the
 * handler's static methods, then compares local sets, read through local, with the service's sets,
 * read through backEnd. restart() between steps makes the next reads come from the stored file, so
 * the assertions cover what was persisted.
 */
package pro.melvilio.inmalls.data.shared_preferences_handler;

import android.view.View;
import android.widget.Switch;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pro.melvilio.indoorssdk.core.INCompletionBlock;
import pro.melvilio.indoorssdk.model.INFavouriteBuilding;
import pro.melvilio.indoorssdk.model.INFavouriteOwner;
import pro.melvilio.indoorssdk.model.INFavouriteRoom;
import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.screen.common.ShownScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pro.melvilio.inmalls.data.shared_preferences_handler.FavouriteINObjectsHandler.*;

public class FavouriteINObjectsHandlerTest extends ShownScreens {

    // The backend's favourites arrive at launch; stars on a row and on the card reach the backend when left.
    @Test
    public void starsReachTheBackEndWhenTheScreenIsLeft() {
        View shown = launch(10232L);
        // Launching with mall 10232 chosen already brings the service's owner 108 into the local
        // set.
        assertEquals(set("108"), local(FAVORITE_OWNERS));
        click(shown, R.id.image_shops);
        click(find(shown, "Джинсовый двор"), R.id.image_view_favourite_star);
        // A star on a list row changes the local set at once: 102 is added next to 108.
        assertEquals(set("102", "108"), local(FAVORITE_OWNERS));
        tap(shown, "Мода Плюс");
        // The service now holds 102, so leaving the owner list sent the row's change.
        assertEquals(set(102L, 108L), backEnd(0));
        click(shown, R.id.image_view_favourite_star);
        // Back from the card sends the star set there, adding 101 to the service's set.
        main.onBackPressed();
        idle();
        assertEquals(set(101L, 102L, 108L), backEnd(0));
        // The star is a Switch, and the row it was found by shows it checked after returning.
        assertTrue(((Switch) find(shown, "Мода Плюс").findViewById(R.id.image_view_favourite_star)).isChecked());
    }

    // Rules: a toggle flips the id and its delta (twice: no change left); leaving sends added ids, deletes removed ones, per kind.
    @Test
    public void deltasAreSentPerKind() throws Exception {
        launch(null);
        // Two toggles of the same id add then remove it, and flip its delta twice, so the
        // persisted delta is empty.
        toggle("105", FAVORITE_OWNERS);
        toggle("105", FAVORITE_OWNERS);
        restart();
        assertEquals(set(), local(FAVORITE_OWNERS_DELTA));
        // Owner 108 came in at launch, so this toggle removes it locally while recording 108 as a
        // change.
        toggle("108", FAVORITE_OWNERS);
        // No building or room favourites exist locally yet, so these toggles add 10232 and 1001.
        toggle("10232", FAVOURITE_BUILDINGS);
        toggle("1001", FAVOURITE_ROOMS);
        assertEquals(set(), local(FAVORITE_OWNERS));
        assertFalse(checkIfThisINObjectIsFavourite(context, "108"));
        assertEquals(set("108"), local(FAVORITE_OWNERS_DELTA));
        assertEquals(set("10232"), local(FAVOURITE_BUILDINGS_DELTA));
        assertEquals(set("1001"), local(FAVOURITE_ROOMS_DELTA));
        // The owner delta 108 was a removal, so the service deletes it; the building and room
        // deltas are additions.
        updateFavouritesInBackEndFromSharedPreferences(context);
        assertEquals(set(), backEnd(0));
        assertEquals(set(10232L), backEnd(1));
        assertEquals(set(1001L), backEnd(2));
        // Sending clears the delta it sent.
        assertEquals(set(), local(FAVOURITE_ROOMS_DELTA));
    }

    // Rules: the backend's favourites are added to the local ones (an empty answer keeps them), in the profile once after sign-in.
    @Test
    public void backEndFavouritesAreMergedIn() throws Exception {
        // Owner 999 and room 7 are stored before launch, so merging must keep ids the service
        // lacks.
        prefs().edit().putStringSet(FAVORITE_OWNERS, set("999")).putStringSet(FAVOURITE_ROOMS, set("7")).commit();
        launch(null);
        restart();
        // Launch adds the service's owner 108 and keeps 999; the rooms are still only 7.
        assertEquals(set("108", "999"), local(FAVORITE_OWNERS));
        assertEquals(set("7"), local(FAVOURITE_ROOMS));
        signIn();
        bottom(R.id.action_profile);
        // After sign-in, opening the profile adds the signed-in user's favourites (owners 101 and
        // 105, building 10232, room 1001) while 999 and 7 stay.
        assertEquals(set("101", "105", "108", "999"), local(FAVORITE_OWNERS));
        assertEquals(set("10232"), local(FAVOURITE_BUILDINGS));
        assertEquals(set("7", "1001"), local(FAVOURITE_ROOMS));
        assertFalse(shouldUpdateSharedPrefsFromBackEnd(context));
    }

    private void toggle(String id, String key) {
        addOrRemoveINObjectToOrFromFavoritesInSharedPreferences(context, id, key);
    }

    /**
     * kind 0 reads owners, 1 buildings and any other value rooms; ids are gathered as Long from
     * each favourite.
     */
    private static Set<Long> backEnd(int kind) {
        Set<Long> ids = new HashSet<>();
        INCompletionBlock add = r -> {
            for (Object f : (List<?>) r)
                ids.add(f instanceof INFavouriteOwner ? ((INFavouriteOwner) f).getOwnerId()
                        : f instanceof INFavouriteBuilding ? ((INFavouriteBuilding) f).getBuildingId()
                        : ((INFavouriteRoom) f).getRoomId());
        };
        if (kind == 0) service().loadFavoriteOwners(null, add);
        else if (kind == 1) service().loadFavoriteBuildings(null, add);
        else service().loadFavoriteRooms(null, add);
        // Lets an answer delivered through the main looper fill ids before they are returned.
        idle();
        return ids;
    }

    private Set<String> local(String key) {
        // A copy, so the assertion compares a fixed snapshot and never holds the preference's own
        // set; an absent key gives an empty set.
        return new HashSet<>(prefs().getStringSet(key, new HashSet<>()));
    }

    @SafeVarargs
    private static <T> Set<T> set(T... ids) {
        // Works for both String and Long ids; set(102L) never equals set("102"), so local and
        // service sets are compared with their own types.
        return new HashSet<>(Arrays.asList(ids));
    }
}
