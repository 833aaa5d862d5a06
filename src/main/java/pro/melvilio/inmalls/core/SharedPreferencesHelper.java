/*
 * Wraps one private SharedPreferences file holding generic boolean flags and the current city's
 * name, id and coordinates, and lets callers register change listeners. Each getter falls back to
 * a built-in default when its key is absent. Writes use apply, so they show up at once in reads
 * through the same preferences and reach disk asynchronously. Because saving the city name wipes
 * the file, the id and coordinates must be saved after it.
 */
package pro.melvilio.inmalls.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import pro.melvilio.inmalls.R;

public class SharedPreferencesHelper {

    private SharedPreferences sharedPreferences;

    private static final String CURRENT_CITY_ID = "currentCityId";
    private static final String CURRENT_CITY_LAT = "currentCityLat";
    private static final String CURRENT_CITY_LON = "currentCityLon";
    private static final String CURRENT_CITY_NAME = "currentCityName";

    public static final String CURRENT_CITY = "currentCity";
    public static final String FAVORITES_OWNERS = "favoritesOwners";
    public static final String FAVORITES_BUILDINGS = "favoritesBuildings";
    public static final String FAVORITES_ROOMS = "favoritesRooms";
    private Context context;

    /**
     * Opens or creates the named file in MODE_PRIVATE, so only this app can read it.
     */
    public SharedPreferencesHelper(Context context, String prefName){
        this.context = context;
        this.sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    /**
     * SharedPreferences keeps listeners weakly, so the caller must hold its own reference or
     * callbacks may stop.
     */
    public void registerPrefListener(SharedPreferences.OnSharedPreferenceChangeListener listener){
        this.sharedPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterPrefListener(SharedPreferences.OnSharedPreferenceChangeListener listener){
        this.sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    public Map<String, ?> getAll(){
        return this.sharedPreferences.getAll();
    }

    public void saveBooleanPref(String prefName, boolean value){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(prefName, value);
        editor.apply();
    }

    /**
     * Returns false when the key is absent.
     */
    public boolean getBooleanPref(String prefName){
        return sharedPreferences.getBoolean(prefName, false);
    }

    /**
     * Removes the key whatever type is stored under it, not only booleans.
     */
    public void deleteBooleanPref(String prefName){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(prefName);
        editor.apply();
    }

    /**
     * clear removes every key in the file, including boolean flags and the stored id and
     * coordinates, before the name is written. Example: saving id 5 and then the name leaves only
     * the name, and getCurrentCityId falls back to its default.
     */
    public void saveCurrentCityName(String cityName){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.putString(CURRENT_CITY_NAME, cityName);
        editor.apply();
    }
    /**
     * Falls back to the R.string.moscow resource when no name is stored.
     */
    public String getCurrentCityName(){
        return sharedPreferences.getString(CURRENT_CITY_NAME, this.context.getString(R.string.moscow));
    }
    /**
     * Floats hold whole numbers exactly only up to 16,777,216, which bounds the ids this round
     * trip keeps exactly.
     */
    public void saveCurrentCityId(float cityId){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(CURRENT_CITY_ID, cityId);
        editor.apply();
    }
    /**
     * The cast truncates toward zero, e.g. a stored 16915.0 gives 16915.
     */
    public int getCurrentCityId(){
        // the id is stored as a float by saveCurrentCityId
        return (int) sharedPreferences.getFloat(CURRENT_CITY_ID, 16915);
    }
    public void saveCurrentCityLat(float lat){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(CURRENT_CITY_LAT, lat);
        editor.apply();
    }
    /**
     * The latitude and longitude getters each return a fixed default when nothing has been saved.
     */
    public float getCurrentCityLat(){
        return sharedPreferences.getFloat(CURRENT_CITY_LAT, 55.752220f);
    }
    public void saveCurrentCityLon(float lon){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(CURRENT_CITY_LON, lon);
        editor.apply();
    }
    public float getCurrentCityLon(){
        return sharedPreferences.getFloat(CURRENT_CITY_LON, 37.615560f);
    }

    public boolean contains(String key) {
        return this.sharedPreferences.contains(key);
    }

    /**
     * Removes every key in this file, including the current city and all boolean flags.
     */
    public void clearAllPreferences() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }
}
