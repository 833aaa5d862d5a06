/*
 * Checks the distance label for a mall, worked out from the last known GPS location: empty without
 * location permission, kilometres once permission is granted.
 */
package pro.melvilio.inmalls.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pro.melvilio.inmalls.AppTest;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.location.LocationManager.GPS_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class DistanceToBuildingsManagerTest extends AppTest {

    // No label without location permission; from 1 km on, km with two decimals rounded up.
    @Test
    public void distanceLabel() {
        Location here = new Location(GPS_PROVIDER);
        here.setLatitude(55);
        here.setLongitude(37);
        // Robolectric's location manager hands this fix out as the last known GPS location.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(GPS_PROVIDER, here);
        // No location permission has been granted yet, so the label is empty.
        assertEquals("", new DistanceToBuildingsManager(context, (lon, lat) -> { })
                .getDistanceForINMallLabel(context, 55.0111, 37));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        // 0.0111° of latitude at about 111.2 km per degree is about 1.234 km; rounding up to two
        // decimals gives 1.24.
        assertEquals("1.24км", new DistanceToBuildingsManager(context, (lon, lat) -> { })
                .getDistanceForINMallLabel(context, 55.0111, 37));
    }
}
