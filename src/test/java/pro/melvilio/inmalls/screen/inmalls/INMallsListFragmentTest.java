/*
 * Tests the mall list reached from the services tile with no mall open. Location is set up before
 * the activity opens so distances can be shown. It checks the list order, the metre and kilometre
 * formats, and that tapping "ТЦ Восточный" leaves the list shown. It then checks that "ТРК Южный"
 * becomes current and stored and opens its services section, and that no location listener is left
 * registered.
 */
package pro.melvilio.inmalls.screen.inmalls;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pro.melvilio.indoorssdk.core.INCore;
import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.Visit;
import pro.melvilio.inmalls.screen.MainActivity;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.location.LocationManager.GPS_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "h2000dp")
public class INMallsListFragmentTest extends Visit {

    // Active malls first, with distances; an active one tapped is made current, stored, and opens the section.
    @Test
    public void choosingAMall() {
        // Granted before open so the fragment may read the location when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION);
        Location here = new Location(GPS_PROVIDER);
        here.setLatitude(55.884);
        here.setLongitude(37.478);
        // The last known GPS fix must exist before open(0) for the first distance to be computed.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(GPS_PROVIDER, here);
        MainActivity activity = open(0);
        click(screen(activity), R.id.image_services);
        RecyclerView malls = screen(activity).findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("ТРЦ Северное сияние", "ТЦ Речной", "ТРК Южный", "ТЦ Парковый",
                "ТЦ Восточный", "ТЦ Западный"), column(malls, R.id.text_view_event_label));
        List<String> distances = column(malls, R.id.text_view_mall_distance);
        // Under a kilometre, whole metres with "м", e.g. "556м".
        assertEquals("556м", distances.get(0));
        // Further malls use kilometres with a decimal point; the pattern does not pin the digits.
        assertTrue(distances.get(1), distances.get(1).matches("\\d+\\.\\d+км"));

        tap(malls, "ТЦ Восточный");
        assertTrue(shown(activity) instanceof INMallsListFragment);
        tap(malls, "ТРК Южный");
        assertEquals(6, INCore.getInstance().getService().currentApplication.CurrentBuilding.Id);
        // A default of 0 makes a missing key fail, so the mall must really be stored, with the
        // same id 6 as the current building.
        assertEquals(6, context.getSharedPreferences("INMallsApplication", Context.MODE_PRIVATE).getLong("CHOSEN_INMALL_ID", 0));
        assertEquals("Услуги", text(screen(activity), R.id.text_view_toolbar_title));
        assertEquals(Arrays.asList("Химчистка Блеск"),
                column(screen(activity).findViewById(R.id.recyclerView), R.id.text_view_event_label));
        // Once the section is shown, the list must have removed every location update listener.
        assertTrue(shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .getLocationUpdateListeners().isEmpty());
    }
}
