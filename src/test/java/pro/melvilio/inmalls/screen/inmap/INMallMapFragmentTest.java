/*
 * Checks that the map screen's text names the current mall. After the main menu, a place card and
 * its map button, the same text must also list that place's rooms, one per line.
 */
package pro.melvilio.inmalls.screen.inmap;

import android.widget.TextView;

import org.junit.Test;

import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.Visit;
import pro.melvilio.inmalls.screen.MainActivity;

import static org.junit.Assert.assertEquals;

public class INMallMapFragmentTest extends Visit {

    // The map shows the current mall; from a place's card, that place's rooms are selected.
    @Test
    public void mapShowsTheMallAndThePlaceRooms() {
        MainActivity activity = open(10232);
        click(activity.getWindow().getDecorView(), R.id.action_map);
        // The screen is read as a TextView, and its whole text is the checked output.
        assertEquals("ТРЦ Северное сияние", ((TextView) screen(activity)).getText().toString());
        menu(activity);
        click(screen(activity), R.id.image_shops);
        tap(screen(activity), "Мода Плюс");
        click(screen(activity), R.id.ivMap);
        // Each room of "Мода Плюс" follows the mall name on its own line.
        assertEquals("ТРЦ Северное сияние\n1-01\n1-02", ((TextView) screen(activity)).getText().toString());
    }
}
