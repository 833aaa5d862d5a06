/*
 * Tracks the user's GPS position and turns the great-circle distance from it to a given point into
 * a short label in metres or kilometres. The constructor gets the LocationManager and checks
 * fine-location permission; if it is granted, it seeds currentLocation with the last known GPS fix
 * and subscribes the listener. Each later fix overwrites currentLocation and is passed on to the
 * caller's callback. getDistanceForINMallLabel reads that shared field through getCurrentLocation
 * and feeds it to the haversine getDistance. The listener stays registered with the system service
 * until removeLocationUpdates is called.
 */
package pro.melvilio.inmalls.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

import pro.melvilio.indoorssdk.model.INBuilding;

public class DistanceToBuildingsManager {

    private static final String TAG = "DistanceToBuildingsMana";

    /**
     * Mean Earth radius in metres, so getDistance returns metres.
     */
    private static final double EARTH_RADIUS = 6371009.0; // выражаем в метрах

    /**
     * Longitude comes before latitude here, the reverse of LatLng's order.
     */
    public interface OnLocationChangedListener {
        void onLocationChanged(double longitude, double latitude);
    }

    private OnLocationChangedListener onLocationChangedListener;

    // переменные, используемые для вычисления координат пользователя
    private LocationManager locationManager;

    /**
     * Stays null until a last known fix or a live update arrives; getCurrentLocation then reports
     * (0,0).
     */
    private Location currentLocation;

    private ArrayList<INBuilding> sortedBuildings;

    /**
     * Each fix replaces currentLocation and forwards its coordinates; the status and provider
     * callbacks do nothing.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            currentLocation = location;
            onLocationChangedListener.onLocationChanged(location.getLongitude(), location.getLatitude());
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    /**
     * Without fine-location permission nothing is subscribed and currentLocation stays null, so
     * every distance label comes back empty.
     */
    public DistanceToBuildingsManager(Context context, OnLocationChangedListener onLocationChangedListener) {
        locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        this.onLocationChangedListener = onLocationChangedListener;

        // проверяем получены ли разрешения на определение местоположения
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {

            // если разрешения получены, то получаем местоположение пользователя
            currentLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // Updates are asked for at most once per 1000 ms and only after a move of at least 10
            // m.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    1000, 10, locationListener);
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    1000, 10, locationListener);
        }
    }

    // Снимает подписку на обновления местоположения
    public void removeLocationUpdates() {
        locationManager.removeUpdates(locationListener);
    }

    // получаем координаты текущего пользователя
    private LatLng getCurrentLocation(Context context) {
        // (0,0) acts as the "no location" marker that getDistanceForINMallLabel tests for.
        LatLng userLocation = new LatLng(0.0d, 0.0d);

        locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // проверяем разрешения на геолокацию
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            locationManager =
                    (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            // если текущее местоположение уже получено
            if (currentLocation != null) {
                userLocation = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            }
        }

        return userLocation;
    }

    // получаем расстояние по координатам
    public String getDistanceForINMallLabel(Context context, double lat, double lng) {
        // получаем местоположение пользователя, если можно, иначе завершаем задачу
        final LatLng userLocation = getCurrentLocation(context);
        // A real fix at exactly (0,0) cannot be told apart from no fix, and it also yields "".
        if (userLocation.latitude == 0 && userLocation.longitude == 0) return "";

        // Rounding to whole metres happens before the branch, so 999.6 m becomes 1000 and takes
        // the kilometre branch.
        double distance = Math.round(getDistance(userLocation, lat, lng));
        String distanceString;
        // Если расстояние больше километра, переводим метры в километры и пишем км, иначе пишем м
        if (distance >= 1000) {
            // CEILING with at most two decimals rounds up: 1234 m gives 1.234, formatted as
            // "1.24км", and 1000 m gives "1км". The separator follows the default locale.
            DecimalFormat df = new DecimalFormat("#.##");
            df.setRoundingMode(RoundingMode.CEILING);

            double metersInKm = 1000.0d;
            distanceString = df.format(distance / metersInKm) + "км";
        } else {
            // distance is already whole, so Math.round only turns it into a long to drop the ".0":
            // 350.0 gives "350м".
            distanceString = Math.round(distance) + "м";
        }

        return distanceString;
    }

    // получаем расстояние между двумя точками
    private double getDistance(LatLng userLocation, double latitude, double longitude) {
        double lat_a = userLocation.latitude; // широта первой точки
        double lng_a = userLocation.longitude; // долгота первой точки
        double lat_b = latitude; // широта второй точки
        double lng_b = longitude; // долгота второй точки

        double radius = EARTH_RADIUS; // радиус Земли

        // вычисление расстояния между двумя точками
        // с помощью формулы гаверсинусов
        double lat_a_radians = Math.toRadians(lat_a); // широта первой точки
        double lat_b_radians = Math.toRadians(lat_b); // широта второй точки

        double delta_lat = Math.toRadians(lat_b - lat_a); // изменение широты
        double delta_lng = Math.toRadians(lng_b - lng_a); // изменение долготы

        // a is the haversine of the central angle between the two points; it lies in the range 0
        // to 1.
        double a = Math.sin(delta_lat / 2) * Math.sin(delta_lat / 2) +
                Math.sin(delta_lng / 2) * Math.sin(delta_lng / 2) *
                        Math.cos(lat_a_radians) * Math.cos(lat_b_radians);

        // c is the central angle in radians; the atan2 form stays accurate for the short distances
        // typical here.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

        // Arc length is the radius times the angle: 0.001 rad gives about 6371 m.
        double dist = radius * c;

        return dist;
    }

    public void sortBuildings(ArrayList<INBuilding> buildings) {
    }

    public ArrayList<INBuilding> getSortedBuildings() {
        return sortedBuildings;
    }
}
