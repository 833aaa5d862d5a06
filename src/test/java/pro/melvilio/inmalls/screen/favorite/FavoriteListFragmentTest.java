package pro.melvilio.inmalls.screen.favorite;

import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.screen.common.ShownScreens;
import pro.melvilio.inmalls.screen.owner.INOwnerFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FavoriteListFragmentTest extends ShownScreens {

    // The profile's favourites list holds the starred places of the current mall; a row opens the place.
    @Test
    public void starredPlacesOfTheCurrentMall() {
        prefs().edit().putStringSet("FAVORITE_OWNERS", new HashSet<>(Arrays.asList("101", "201"))).commit();
        View shown = launch(10232L);
        bottom(R.id.action_profile);
        click(shown, R.id.tvFavorite);
        assertEquals(2, list().getAdapter().getItemCount());
        tap(shown, "Мода Плюс");
        assertTrue(shown(main) instanceof INOwnerFragment);
        assertEquals("Мода Плюс", ((TextView) shown.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(R.id.action_profile,
                ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_menu)).getSelectedItemId());
    }

    // With no mall chosen the mall list comes first; the chosen mall, not yet loaded, is loaded for the list.
    @Test
    public void mallChosenOnTheWay() {
        View shown = launch(null);
        bottom(R.id.action_profile);
        click(shown, R.id.ivFavorite);
        tap(shown, "ТРЦ Северное сияние");
        assertTrue(shown(main) instanceof FavoriteListFragment);
        assertEquals(1, list().getAdapter().getItemCount());
        assertTrue(find(shown, "Кинотеатр Луч") != null);
    }

    private RecyclerView list() {
        return main.findViewById(R.id.recyclerView);
    }
}
