/*
 * Keeps the user's favourite owners, buildings and rooms as string id sets in the
 * SharedPreferences file named after INMallsApplication, and syncs them with the back end through
 * INCore's service. Each kind has a favourites key and a delta key, and toggling an id flips it in
 * both, so the delta holds ids whose state changed since the last push.
 * updateFavouritesInBackEndFromSharedPreferences turns each delta id into a send or a delete based
 * on current membership, then clears the deltas. updateFavouritesInSharedPreferencesFromBackEnd
 * merges ids loaded from the back end into the local sets. shouldUpdateSharedPrefsFromBackEnd is a
 * flag that reads true until its first call stores false.
 */
package pro.melvilio.inmalls.data.shared_preferences_handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

import pro.melvilio.indoorssdk.core.INCore;
import pro.melvilio.indoorssdk.model.INFavouriteBuilding;
import pro.melvilio.indoorssdk.model.INFavouriteOwner;
import pro.melvilio.indoorssdk.model.INFavouriteRoom;
import pro.melvilio.inmalls.core.INMallsApplication;

public class FavouriteINObjectsHandler {

    private static final String TAG = "FavouriteINObjectsHandl";

    /**
     * Keys of the three favourite id sets, also passed as the favoritesKey argument that the
     * switches below match on. The building and room constants are spelled FAVOURITE, while the
     * key strings they hold are spelled FAVORITE.
     */
    public static final String FAVORITE_OWNERS = "FAVORITE_OWNERS";
    public static final String FAVOURITE_BUILDINGS = "FAVORITE_BUILDINGS";
    public static final String FAVOURITE_ROOMS = "FAVORITE_ROOMS";

    /**
     * Keys of the pending-change sets. An id sits here when it was toggled an odd number of times
     * since cleanDeltaData last ran: toggling owner "7" twice leaves it out, three times puts it
     * back.
     */
    public static final String FAVORITE_OWNERS_DELTA = "FAVORITE_OWNERS_DELTA";
    public static final String FAVOURITE_BUILDINGS_DELTA = "FAVORITE_BUILDINGS_DELTA";
    public static final String FAVOURITE_ROOMS_DELTA = "FAVORITE_ROOMS_DELTA";

    /**
     * Boolean flag read by shouldUpdateSharedPrefsFromBackEnd; a missing key reads as true.
     */
    public static final String FAVOURITES_INITIAL_UPDATES = "FAVOURITES_INITIAL_UPDATES";

    // Toggles the id in the favourites set and in the matching delta set of changes not yet synced
    public static void addOrRemoveINObjectToOrFromFavoritesInSharedPreferences(Context context, String objectId, String favoritesKey) {
        // Every method in this class opens this same file, so favourites, deltas, the flag and
        // INEventsHandler's data share one store.
        SharedPreferences favouritesSharedPreferences =
                context.getSharedPreferences(INMallsApplication.class.getSimpleName(), android.content.Context.MODE_PRIVATE);

        Set<String> favouriteINOwnerIds;
        Set<String> favouriteINOwnerDeltaIds;

        Set<String> favouriteINBuildingIds;
        Set<String> favouriteINBuildingDeltaIds;

        Set<String> favouriteINRoomIds;
        Set<String> favouriteINRoomDeltaIds;

        // A key outside the three constants matches no case, so nothing is read or written. A null
        // key makes the String switch throw NullPointerException.
        switch (favoritesKey) {
            case FAVORITE_OWNERS:
                // The sets are copied into new TreeSets because the set getStringSet returns must
                // not be modified in place. Editing the copy and putting it back is what persists
                // the change.
                favouriteINOwnerIds = new TreeSet<>(favouritesSharedPreferences.getStringSet(FAVORITE_OWNERS, new TreeSet<>()));
                favouriteINOwnerDeltaIds = new TreeSet<>(favouritesSharedPreferences.getStringSet(FAVORITE_OWNERS_DELTA, new TreeSet<>()));

                // Adds the id when absent and removes it when present. For example, favourites
                // {"3"} with id "5" become {"3","5"}, and a second call with "5" restores {"3"}.
                if (favouriteINOwnerIds.isEmpty() ||
                        !favouriteINOwnerIds.contains(objectId)) {
                    favouriteINOwnerIds.add(objectId);

                } else {
                    favouriteINOwnerIds.remove(objectId);

                }

                // The delta toggles independently of the favourites set, so a change followed by
                // its undo drops the id from the delta and nothing is pushed for it.
                if (favouriteINOwnerDeltaIds.isEmpty() ||
                        !favouriteINOwnerDeltaIds.contains(objectId)) {
                    favouriteINOwnerDeltaIds.add(objectId);

                } else {
                    favouriteINOwnerDeltaIds.remove(objectId);

                }

                // Two separate apply calls. Each updates the in-memory preferences at once and
                // writes to disk asynchronously.
                favouritesSharedPreferences.edit().putStringSet(FAVORITE_OWNERS, favouriteINOwnerIds).apply();
                favouritesSharedPreferences.edit().putStringSet(FAVORITE_OWNERS_DELTA, favouriteINOwnerDeltaIds).apply();
                break;

            // Same toggle as the owner case, on the building keys.
            case FAVOURITE_BUILDINGS:
                favouriteINBuildingIds = new TreeSet<>(favouritesSharedPreferences.getStringSet(FAVOURITE_BUILDINGS, new TreeSet<>()));
                favouriteINBuildingDeltaIds = new TreeSet<>(favouritesSharedPreferences.getStringSet(FAVOURITE_BUILDINGS_DELTA, new TreeSet<>()));

                if (favouriteINBuildingIds.isEmpty() ||
                        !favouriteINBuildingIds.contains(objectId)) {
                    favouriteINBuildingIds.add(objectId);

                } else {
                    favouriteINBuildingIds.remove(objectId);

                }

                if (favouriteINBuildingDeltaIds.isEmpty() ||
                        !favouriteINBuildingDeltaIds.contains(objectId)) {
                    favouriteINBuildingDeltaIds.add(objectId);

                } else {
                    favouriteINBuildingDeltaIds.remove(objectId);

                }

                favouritesSharedPreferences.edit().putStringSet(FAVOURITE_BUILDINGS, favouriteINBuildingIds).apply();
                favouritesSharedPreferences.edit().putStringSet(FAVOURITE_BUILDINGS_DELTA, favouriteINBuildingDeltaIds).apply();
                break;

            // Same toggle as the owner case, on the room keys.
            case FAVOURITE_ROOMS:
                favouriteINRoomIds = new TreeSet<>(favouritesSharedPreferences.getStringSet(FAVOURITE_ROOMS, new TreeSet<>()));
                favouriteINRoomDeltaIds = new TreeSet<>(favouritesSharedPreferences.getStringSet(FAVOURITE_ROOMS_DELTA, new TreeSet<>()));

                if (favouriteINRoomIds.isEmpty() ||
                        !favouriteINRoomIds.contains(objectId)) {
                    favouriteINRoomIds.add(objectId);

                } else {
                    favouriteINRoomIds.remove(objectId);

                }

                if (favouriteINRoomDeltaIds.isEmpty() ||
                        !favouriteINRoomDeltaIds.contains(objectId)) {
                    favouriteINRoomDeltaIds.add(objectId);

                } else {
                    favouriteINRoomDeltaIds.remove(objectId);

                }

                favouritesSharedPreferences.edit().putStringSet(FAVOURITE_ROOMS, favouriteINRoomIds).apply();
                favouritesSharedPreferences.edit().putStringSet(FAVOURITE_ROOMS_DELTA, favouriteINRoomDeltaIds).apply();
                break;

        }

    }

    /**
     * Looks only in the owner favourites set, whatever kind of object the id belongs to. It
     * returns false when no owner favourites are stored.
     */
    public static boolean checkIfThisINObjectIsFavourite(Context context, String objectId) {
        SharedPreferences favouritesSharedPreferences =
                context.getSharedPreferences(INMallsApplication.class.getSimpleName(), android.content.Context.MODE_PRIVATE);

        Set<String> favouriteINOwnerIds = favouritesSharedPreferences.getStringSet(FAVORITE_OWNERS, new TreeSet<>());

        return favouriteINOwnerIds.contains(objectId);
    }

    /**
     * Returns a new list copied from the stored set for one of the three favourites keys. Any
     * other non-null key yields an empty list rather than an error.
     */
    public static ArrayList<String> getFavouriteINObjectIdsFromSharedPreferences(Context context, String favoritesKey) {
        SharedPreferences favouritesSharedPreferences =
                context.getSharedPreferences(INMallsApplication.class.getSimpleName(), android.content.Context.MODE_PRIVATE);

        ArrayList<String> favouriteIDsList = new ArrayList<>();

        Set<String> temporalSet;

        switch (favoritesKey) {
            case FAVORITE_OWNERS:
                temporalSet = favouritesSharedPreferences.getStringSet(FAVORITE_OWNERS, new TreeSet<>());
                break;

            case FAVOURITE_BUILDINGS:
                temporalSet = favouritesSharedPreferences.getStringSet(FAVOURITE_BUILDINGS, new TreeSet<>());
                break;

            case FAVOURITE_ROOMS:
                temporalSet = favouritesSharedPreferences.getStringSet(FAVOURITE_ROOMS, new TreeSet<>());
                break;

            default:
                temporalSet = new TreeSet<>();
                break;

        }

        favouriteIDsList.addAll(temporalSet);

        return favouriteIDsList;

    }

    /**
     * Reads like the previous method but for the three delta keys. Passing a favourites key here
     * falls to the default and returns an empty list.
     */
    public static ArrayList<String> getFavouriteINObjectDeltaIdsFromSharedPreferences(Context context, String favoritesDeltaKey) {
        SharedPreferences favouritesSharedPreferences =
                context.getSharedPreferences(INMallsApplication.class.getSimpleName(), android.content.Context.MODE_PRIVATE);

        ArrayList<String> favouriteDeltaIDsList = new ArrayList<>();

        Set<String> temporalSet;

        switch (favoritesDeltaKey) {
            case FAVORITE_OWNERS_DELTA:
                temporalSet = favouritesSharedPreferences.getStringSet(FAVORITE_OWNERS_DELTA, new TreeSet<>());
                break;

            case FAVOURITE_BUILDINGS_DELTA:
                temporalSet = favouritesSharedPreferences.getStringSet(FAVOURITE_BUILDINGS_DELTA, new TreeSet<>());
                break;

            case FAVOURITE_ROOMS_DELTA:
                temporalSet = favouritesSharedPreferences.getStringSet(FAVOURITE_ROOMS_DELTA, new TreeSet<>());
                break;

            default:
                temporalSet = new TreeSet<>();
                break;

        }

        favouriteDeltaIDsList.addAll(temporalSet);

        return favouriteDeltaIDsList;

    }

    /**
     * Sends the id to the back end when it is in the favourites set now, and deletes it there when
     * it is not.
     */
    public static void addOrRemoveINObjectToOrFromFavoritesInINProfile(Context context, String objectsId, String favoritesKey) {
        // Send versus delete is decided from current membership, not from the delta. An id toggled
        // on, off and on again is therefore sent once as a favourite.
        boolean isFavourite = getFavouriteINObjectIdsFromSharedPreferences(context, favoritesKey).contains(objectsId);
        // Long.valueOf throws NumberFormatException for ids that are not decimal numbers, so every
        // id reaching this method has to parse as a long.
        Long id = Long.valueOf(objectsId);

        switch (favoritesKey) {
            case FAVORITE_OWNERS:
                if (isFavourite) {
                    // The null second argument means the request is issued with no result handling
                    // here.
                    INCore.getInstance().getService().sendFavoriteOwner(createFavouriteOwner(id), null);
                } else {
                    INCore.getInstance().getService().deleteFavoriteOwner(createFavouriteOwner(id), null);
                }
                break;

            case FAVOURITE_BUILDINGS:
                if (isFavourite) {
                    INCore.getInstance().getService().sendFavoriteBuilding(createFavouriteBuilding(id), null);
                } else {
                    INCore.getInstance().getService().deleteFavoriteBuilding(createFavouriteBuilding(id), null);
                }
                break;

            case FAVOURITE_ROOMS:
                if (isFavourite) {
                    INCore.getInstance().getService().sendFavoriteRoom(createFavouriteRoom(id), null);
                } else {
                    INCore.getInstance().getService().deleteFavoriteRoom(createFavouriteRoom(id), null);
                }
                break;
        }
    }

    /**
     * Builds the request body. Only OwnerId and ApplicationId carry values; the timestamps,
     * Deleted and UserId are zeroed.
     */
    private static INFavouriteOwner createFavouriteOwner(Long favouriteINOwnerId) {
        INFavouriteOwner owner = new INFavouriteOwner();

        owner.OwnerId = favouriteINOwnerId;

        // Reads currentApplication from the service on each call, so it has to be set before any
        // favourite is pushed.
        owner.ApplicationId = INCore.getInstance().getService().currentApplication.getId();
        owner.CreatedAt = 0L;
        owner.UpdatedAt = 0L;
        owner.Deleted = 0;
        owner.UserId = 0L;

        return owner;

    }

    /**
     * Same shape as createFavouriteOwner, filling BuildingId instead of OwnerId.
     */
    private static INFavouriteBuilding createFavouriteBuilding(Long favouriteINBuildingId) {
        INFavouriteBuilding building = new INFavouriteBuilding();

        building.BuildingId = favouriteINBuildingId;

        building.ApplicationId = INCore.getInstance().getService().currentApplication.getId();
        building.CreatedAt = 0L;
        building.UpdatedAt = 0L;
        building.Deleted = 0;
        building.UserId = 0L;

        return building;

    }

    /**
     * Same shape as createFavouriteOwner, filling RoomId instead of OwnerId.
     */
    private static INFavouriteRoom createFavouriteRoom(Long favouriteINRoomId) {
        INFavouriteRoom room = new INFavouriteRoom();

        room.RoomId = favouriteINRoomId;

        room.ApplicationId = INCore.getInstance().getService().currentApplication.getId();
        room.CreatedAt = 0L;
        room.UpdatedAt = 0L;
        room.Deleted = 0;
        room.UserId = 0L;

        return room;

    }

    /**
     * Pushes owners, then buildings, then rooms. Each id in a delta set becomes exactly one send
     * or delete call.
     */
    public static void updateFavouritesInBackEndFromSharedPreferences(Context context) {
        ArrayList<String> ownerIDs = getFavouriteINObjectDeltaIdsFromSharedPreferences(context, FAVORITE_OWNERS_DELTA);

        for (String ownerID : ownerIDs) {
            addOrRemoveINObjectToOrFromFavoritesInINProfile(context, ownerID, FAVORITE_OWNERS);
        }

        ArrayList<String> buildingIDs = getFavouriteINObjectDeltaIdsFromSharedPreferences(context, FAVOURITE_BUILDINGS_DELTA);

        for (String buildingID : buildingIDs) {
            addOrRemoveINObjectToOrFromFavoritesInINProfile(context, buildingID, FAVOURITE_BUILDINGS);
        }

        ArrayList<String> roomIDs = getFavouriteINObjectDeltaIdsFromSharedPreferences(context, FAVOURITE_ROOMS_DELTA);

        for (String roomID : roomIDs) {
            addOrRemoveINObjectToOrFromFavoritesInINProfile(context, roomID, FAVOURITE_ROOMS);
        }

        // Runs once every call has been issued. Because the calls pass no callback, the deltas are
        // cleared whatever the calls' outcome.
        cleanDeltaData(context);

    }

    /**
     * Removing the keys makes later reads fall back to empty sets, so the next toggle of any id
     * starts a fresh delta.
     */
    private static void cleanDeltaData(Context context) {
        SharedPreferences favouritesSharedPreferences =
                context.getSharedPreferences(INMallsApplication.class.getSimpleName(), android.content.Context.MODE_PRIVATE);

        favouritesSharedPreferences.edit().remove(FAVORITE_OWNERS_DELTA).apply();
        favouritesSharedPreferences.edit().remove(FAVOURITE_BUILDINGS_DELTA).apply();
        favouritesSharedPreferences.edit().remove(FAVOURITE_ROOMS_DELTA).apply();

    }

    /**
     * One-shot check: the missing key reads as true, and that first call stores false. Later calls
     * return false until the key is removed or the preferences are cleared.
     */
    public static boolean shouldUpdateSharedPrefsFromBackEnd(Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(INMallsApplication.class.getSimpleName(), android.content.Context.MODE_PRIVATE);

        boolean shouldUpdate = sharedPreferences.getBoolean(FAVOURITES_INITIAL_UPDATES, true);

        if (shouldUpdate) {
            Log.d(TAG, "shouldUpdateSharedPrefsFromBackEnd: AGA, my TIPA DELAEM DIRIZHABL'");
            context.getSharedPreferences(INMallsApplication.class.getSimpleName(), android.content.Context.MODE_PRIVATE)
                    .edit().putBoolean(FAVOURITES_INITIAL_UPDATES, false).apply();
        }

        return shouldUpdate;
    }

    /**
     * Snapshots the three local sets before starting the three loads. Each callback adds the
     * received ids to its snapshot and commits it, so local ids are only added to, never dropped.
     * An empty response leaves that stored set as it was.
     */
    public static void updateFavouritesInSharedPreferencesFromBackEnd(Context context) {
        final SharedPreferences favouritesSharedPreferences =
                context.getSharedPreferences(INMallsApplication.class.getSimpleName(), android.content.Context.MODE_PRIVATE);

        final Set<String> favouriteINOwnerIds = new TreeSet<>(favouritesSharedPreferences.getStringSet(FAVORITE_OWNERS, new TreeSet<>()));
        final Set<String> favouriteINBuildingIds = new TreeSet<>(favouritesSharedPreferences.getStringSet(FAVOURITE_BUILDINGS, new TreeSet<>()));
        final Set<String> favouriteINRoomIds = new TreeSet<>(favouritesSharedPreferences.getStringSet(FAVOURITE_ROOMS, new TreeSet<>()));

        INCore.getInstance().getService().loadFavoriteOwners(INCore.getInstance().getService().currentApplication,
                favoriteOwners -> {
                    // The callback's argument is cast to ArrayList, so the service has to hand
                    // back an ArrayList of the matching model type, or a ClassCastException is
                    // thrown here.
                    ArrayList<INFavouriteOwner> receivedOwnerFavourites = (ArrayList<INFavouriteOwner>) favoriteOwners;
                    Log.d("VYZUVAEM", "updateFavouritesInSharedPreferencesFromBackEnd: VYZYVAEM DLINNU POLUCHENNUYOU " + receivedOwnerFavourites.size());
                    ArrayList<String> receivedOwnerIds = new ArrayList<>();

                    for (INFavouriteOwner owner : receivedOwnerFavourites) {
                        // Ids become strings by concatenation, which gives the decimal form that
                        // Long.valueOf parses back when pushing.
                        String ownerID = "" + owner.getOwnerId();
                        receivedOwnerIds.add(ownerID);
                    }

                    if (!receivedOwnerIds.isEmpty()) {
                        favouriteINOwnerIds.addAll(receivedOwnerIds);
                        favouritesSharedPreferences.edit().remove(FAVORITE_OWNERS);
                        // commit writes synchronously, replacing the stored owner set with the
                        // snapshot plus the received ids.
                        favouritesSharedPreferences.edit().putStringSet(FAVORITE_OWNERS, favouriteINOwnerIds).commit();
                    }

                });

        INCore.getInstance().getService().loadFavoriteBuildings(INCore.getInstance().getService().currentApplication,
                favoriteBuildings -> {
                    ArrayList<String> favouriteBuildingIds = new ArrayList<>();
                    ArrayList<INFavouriteBuilding> receivedBuildingFavourites = (ArrayList<INFavouriteBuilding>) favoriteBuildings;

                    for (INFavouriteBuilding building : receivedBuildingFavourites) {
                        String buildingID = "" + building.getBuildingId();
                        favouriteBuildingIds.add(buildingID);
                    }

                    // Tests the model list rather than the id list; the two always have equal
                    // size, since each model adds one id.
                    if (!receivedBuildingFavourites.isEmpty()) {
                        favouriteINBuildingIds.addAll(favouriteBuildingIds);
                        favouritesSharedPreferences.edit().remove(FAVOURITE_BUILDINGS);
                        favouritesSharedPreferences.edit().putStringSet(FAVOURITE_BUILDINGS, favouriteINBuildingIds).commit();
                    }

                });

        INCore.getInstance().getService().loadFavoriteRooms(INCore.getInstance().getService().currentApplication,
                favoriteRooms -> {
                    ArrayList<String> favouriteRoomIds = new ArrayList<>();
                    ArrayList<INFavouriteRoom> receivedRoomFavourites = (ArrayList<INFavouriteRoom>) favoriteRooms;

                    for (INFavouriteRoom room : receivedRoomFavourites) {
                        String roomID = "" + room.getRoomId();
                        favouriteRoomIds.add(roomID);
                    }

                    if (!receivedRoomFavourites.isEmpty()) {
                        favouriteINRoomIds.addAll(favouriteRoomIds);
                        favouritesSharedPreferences.edit().remove(FAVOURITE_ROOMS);
                        favouritesSharedPreferences.edit().putStringSet(FAVOURITE_ROOMS, favouriteINRoomIds).commit();
                    }

                });
    }

    /**
     * Callback type for getFavouriteINOwnersFromINProfile. It receives the service's raw result as
     * an Object, not converted id strings.
     */
    public interface OnFavouriteObjectsReceivedListener {
        void onFavouriteObjectReceived(Object favouriteINObjectIds);
    }

    /**
     * Forwards the owner load straight to the listener through a method reference and leaves the
     * local sets untouched.
     */
    public static void getFavouriteINOwnersFromINProfile(final OnFavouriteObjectsReceivedListener favouriteINOwnersReceivedListener) {
        INCore.getInstance().getService().loadFavoriteOwners(INCore.getInstance().getService().currentApplication,
                favouriteINOwnersReceivedListener::onFavouriteObjectReceived);
    }

}
