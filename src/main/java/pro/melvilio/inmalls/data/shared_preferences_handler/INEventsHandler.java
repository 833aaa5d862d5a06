/*
 * Keeps a set of owner event ids under OWNER_EVENTS in the same preferences file the favourites
 * handler uses, with add, remove, read, membership and clear operations. Add and remove copy the
 * stored set, change the copy and commit it synchronously, writing only when the set actually
 * changes.
 */
package pro.melvilio.inmalls.data.shared_preferences_handler;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashSet;
import java.util.Set;

import pro.melvilio.inmalls.core.INMallsApplication;

public class INEventsHandler {

    private static final String TAG = "INEventsHandler";

    public static final String OWNER_EVENTS = "OWNER_EVENTS";

    public static void addINOwnerEventToSharedPreferences(Context context, String ownerEventId) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(INMallsApplication.class.getSimpleName(), Context.MODE_PRIVATE);

        // The set is copied because the one from getStringSet must not be modified in place.
        Set<String> ownerEventIdSet = new LinkedHashSet<>(sharedPreferences.getStringSet(OWNER_EVENTS, new LinkedHashSet<>()));

        // A duplicate id is ignored and causes no write.
        if (!ownerEventIdSet.contains(ownerEventId)) {
            ownerEventIdSet.add(ownerEventId);
            sharedPreferences.edit().putStringSet(OWNER_EVENTS, ownerEventIdSet).commit();
        }
    }

    public static void removeINOwnerEventToSharedPreferences(Context context, String ownerEventId) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(INMallsApplication.class.getSimpleName(), Context.MODE_PRIVATE);

        Set<String> ownerEventIdSet = new LinkedHashSet<>(sharedPreferences.getStringSet(OWNER_EVENTS, new LinkedHashSet<>()));

        // Removing an id that is not stored does nothing.
        if (ownerEventIdSet.contains(ownerEventId)) {
            ownerEventIdSet.remove(ownerEventId);
            sharedPreferences.edit().putStringSet(OWNER_EVENTS, ownerEventIdSet).commit();
        }

    }

    public static Set<String> getINOwnerEventsIds(Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(INMallsApplication.class.getSimpleName(), Context.MODE_PRIVATE);

        // Returns what getStringSet gives without copying it, so callers must not modify it. When
        // nothing is stored, the default is an empty set.
        return sharedPreferences.getStringSet(OWNER_EVENTS, new LinkedHashSet<>());
    }

    public static boolean checkIfINOwnerHasEvents(Context context, String ownerEventId) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(INMallsApplication.class.getSimpleName(), Context.MODE_PRIVATE);

        return sharedPreferences.getStringSet(OWNER_EVENTS, new LinkedHashSet<>()).contains(ownerEventId);
    }

    public static void clearINEventsData(Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(INMallsApplication.class.getSimpleName(), Context.MODE_PRIVATE);

        // Stores an empty set instead of removing the key; reads then behave the same as when
        // nothing was ever stored.
        sharedPreferences.edit().putStringSet(OWNER_EVENTS, new LinkedHashSet<>()).commit();
    }

}
