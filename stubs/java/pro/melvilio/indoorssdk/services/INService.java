package pro.melvilio.indoorssdk.services;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import pro.melvilio.indoorssdk.core.INCompletionBlock;
import pro.melvilio.indoorssdk.model.INApplication;
import pro.melvilio.indoorssdk.model.INBuilding;
import pro.melvilio.indoorssdk.model.INCategory;
import pro.melvilio.indoorssdk.model.INFavouriteBuilding;
import pro.melvilio.indoorssdk.model.INFavouriteOwner;
import pro.melvilio.indoorssdk.model.INFavouriteRoom;
import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.indoorssdk.model.INOwnerEvent;
import pro.melvilio.indoorssdk.model.INProfile;
import pro.melvilio.indoorssdk.model.INRoom;

/**
 * Stands in for the SDK's service and its server: answers come from the JSON data file, users,
 * favourites and stamps are kept in memory, and every callback is posted to the main looper.
 */
public class INService {

    public INApplication currentApplication;
    public INProfile currentProfile;

    private JSONObject data;
    private File media;
    private Handler handler;
    private JSONObject client;
    private final Map<Long, JSONObject> applications = new HashMap<>();
    private final Map<Long, JSONObject> buildings = new HashMap<>();
    private final Map<Long, JSONObject> owners = new HashMap<>();
    private final Map<Long, Long> roomOwners = new HashMap<>();
    private final ArrayList<Account> accounts = new ArrayList<>();
    private final Map<String, Integer> actionStamps = new LinkedHashMap<>();

    private static class Account {
        final long applicationId;
        final INProfile profile = new INProfile();
        String email;
        String password;
        String provider;
        String token;
        JSONObject favouriteIds;
        final Map<String, Set<Long>> favourites = new HashMap<>();

        Account(long applicationId, long id) {
            this.applicationId = applicationId;
            profile.Id = id;
        }
    }

    public void start(File dataFile) {
        try {
            data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("indoorssdk.data: " + dataFile, e);
        }
        media = new File(dataFile.getAbsoluteFile().getParentFile(), "media");
        handler = new Handler(Looper.getMainLooper());
        currentApplication = null;
        currentProfile = null;
        client = null;
        applications.clear();
        buildings.clear();
        owners.clear();
        roomOwners.clear();
        accounts.clear();
        actionStamps.clear();
        for (JSONObject application : list(data, "applications")) {
            long applicationId = application.optLong("id");
            applications.put(applicationId, application);
            account(applicationId, 0).favouriteIds = application.optJSONObject("guestFavourites");
            for (JSONObject user : list(application, "users")) {
                Account account = account(applicationId, user.optLong("id"));
                account.email = user.optString("email", null);
                account.password = user.optString("password", null);
                account.provider = user.optString("provider", null);
                account.token = user.optString("token", null);
                account.profile.FirstName = user.optString("firstName");
                account.profile.LastName = user.optString("lastName");
                account.profile.Image = user.optString("image", null);
                account.favouriteIds = user.optJSONObject("favourites");
            }
            for (JSONObject building : list(application, "buildings")) {
                buildings.put(building.optLong("id"), building);
                for (JSONObject type : list(building, "categories")) {
                    for (JSONObject category : list(type, "children")) {
                        for (JSONObject owner : list(category, "owners")) {
                            owners.put(owner.optLong("id"), owner);
                        }
                    }
                }
                for (JSONObject room : list(building, "rooms")) {
                    roomOwners.put(room.optLong("id"), room.optLong("owner"));
                }
            }
        }
    }

    public Map<String, Integer> getActionStamps() {
        return actionStamps;
    }

    public void authorizeApplicationWithClientId(String clientId, String clientSecret, INCompletionBlock completion) {
        client = null;
        for (JSONObject candidate : list(data, "clients")) {
            if (candidate.optString("id").equals(clientId) && candidate.optString("secret").equals(clientSecret)) {
                client = candidate;
            }
        }
        post(completion, client != null);
    }

    public void loadApplicationsWithCompletionBlock(INCompletionBlock completion) {
        ArrayList<INApplication> result = new ArrayList<>();
        JSONArray allowed = client == null ? null : client.optJSONArray("applications");
        for (int i = 0; allowed != null && i < allowed.length(); i++) {
            if (applications.containsKey(allowed.optLong(i))) {
                INApplication application = new INApplication();
                application.Id = allowed.optLong(i);
                result.add(application);
            }
        }
        if (!result.isEmpty()) {
            currentApplication = result.get(0);
        }
        post(completion, result);
    }

    public void loadBuildingsOfApplication(INApplication application, INCompletionBlock completion) {
        ArrayList<INBuilding> result = new ArrayList<>();
        for (JSONObject json : list(applications.get(application.getId()), "buildings")) {
            INBuilding building = new INBuilding();
            building.Id = json.optLong("id");
            building.ApplicationId = application.getId();
            building.Name = json.optString("name");
            building.Address = json.optString("address");
            building.Image = json.optString("image", null);
            building.Lat = json.optDouble("lat");
            building.Lon = json.optDouble("lon");
            result.add(building);
        }
        post(completion, result);
    }

    /**
     * One step per category type, then the rooms; the building is filled at the last step.
     */
    public void loadBuilding(INBuilding building, INCompletionBlock progress, INCompletionBlock completion) {
        JSONObject json = buildings.get(building.Id);
        ArrayList<JSONObject> types = list(json, "categories");
        ArrayList<INCategory> tree = new ArrayList<>();
        Map<Long, INOwner> buildingOwners = new LinkedHashMap<>();
        float steps = types.size() + 1;
        for (JSONObject type : types) {
            handler.post(() -> {
                tree.add(categoryType(type, tree.size(), building.ApplicationId, buildingOwners));
                if (progress != null) {
                    progress.onComplete(tree.size() / steps);
                }
            });
        }
        handler.post(() -> {
            if (!building.isReady()) {
                building.Rooms = rooms(json, building.ApplicationId, buildingOwners);
                building.Owners = new ArrayList<>(buildingOwners.values());
                building.CategoryTree = tree;
            }
            if (progress != null) {
                progress.onComplete(1f);
            }
            completion.onComplete(building);
        });
    }

    public void loadOwnerEvents(INOwner owner, INCompletionBlock completion) {
        ArrayList<INOwnerEvent> events = new ArrayList<>();
        for (JSONObject offer : list(owners.get(owner.getId()), "offers")) {
            INOwnerEvent event = new INOwnerEvent();
            event.Id = offer.optLong("id");
            event.OwnerId = owner.getId();
            event.Title = offer.optString("title");
            event.Description = offer.optString("description");
            event.Image = offer.optString("image", null);
            event.CreatedAt = offer.optLong("createdAt");
            events.add(event);
        }
        post(completion, events);
    }

    public void loadImageNamed(String imageName, INCompletionBlock completion) {
        File file = new File(media, String.valueOf(imageName));
        post(completion, imageName != null && file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null);
    }

    public void saveActionStamp(String actionName, INCompletionBlock completion) {
        actionStamps.merge(actionName, 1, Integer::sum);
        post(completion, true);
    }

    public void cancelAllRequests() {
        handler.removeCallbacksAndMessages(null);
    }

    public void authenticateInApplication(INApplication application, String email, String password, INCompletionBlock completion) {
        Account account = accountWithEmail(applicationId(application), email);
        boolean valid = account != null && account.password != null && account.password.equals(password);
        if (valid) {
            currentProfile = account.profile;
        }
        post(completion, valid);
    }

    public void registerWithEmail(String email, String password, String passwordConfirmation,
                                  String firstName, String lastName, INCompletionBlock completion) {
        long applicationId = applicationId(null);
        boolean valid = accountWithEmail(applicationId, email) == null && password.equals(passwordConfirmation);
        if (valid) {
            Account account = account(applicationId, nextUserId());
            account.email = email;
            account.password = password;
            account.profile.FirstName = firstName;
            account.profile.LastName = lastName;
        }
        post(completion, valid);
    }

    public void linkSocialAccount(String provider, String accessToken, JSONObject profileData, INCompletionBlock completion) {
        long applicationId = applicationId(null);
        Account linked = null;
        for (Account account : accounts) {
            if (account.applicationId == applicationId && provider.equals(account.provider) && accessToken.equals(account.token)) {
                linked = account;
            }
        }
        if (linked == null) {
            linked = account(applicationId, nextUserId());
            linked.provider = provider;
            linked.token = accessToken;
            linked.profile.FirstName = "";
            linked.profile.LastName = "";
        }
        currentProfile = linked.profile;
        post(completion, linked.profile);
    }

    public void updateProfileImageWithCompletionBlock(INProfile profile, File image, INCompletionBlock completion) {
        INProfile updated = null;
        for (Account account : accounts) {
            if (account.applicationId == applicationId(null) && account.profile.Id == profile.getId() && account.profile.Id != 0) {
                account.profile.Image = Uri.fromFile(image).toString();
                updated = currentProfile = account.profile;
            }
        }
        post(completion, updated);
    }

    public void loadFavoriteOwners(INApplication application, INCompletionBlock completion) {
        long applicationId = applicationId(application);
        ArrayList<INFavouriteOwner> result = new ArrayList<>();
        for (long id : favourites(applicationId, "owners")) {
            INFavouriteOwner favourite = new INFavouriteOwner();
            favourite.OwnerId = id;
            favourite.ApplicationId = applicationId;
            favourite.UserId = userId();
            result.add(favourite);
        }
        post(completion, result);
    }

    public void loadFavoriteBuildings(INApplication application, INCompletionBlock completion) {
        long applicationId = applicationId(application);
        ArrayList<INFavouriteBuilding> result = new ArrayList<>();
        for (long id : favourites(applicationId, "buildings")) {
            INFavouriteBuilding favourite = new INFavouriteBuilding();
            favourite.BuildingId = id;
            favourite.ApplicationId = applicationId;
            favourite.UserId = userId();
            result.add(favourite);
        }
        post(completion, result);
    }

    public void loadFavoriteRooms(INApplication application, INCompletionBlock completion) {
        long applicationId = applicationId(application);
        ArrayList<INFavouriteRoom> result = new ArrayList<>();
        for (long id : favourites(applicationId, "rooms")) {
            INFavouriteRoom favourite = new INFavouriteRoom();
            favourite.RoomId = id;
            favourite.OwnerId = roomOwners.getOrDefault(id, 0L);
            favourite.ApplicationId = applicationId;
            favourite.UserId = userId();
            result.add(favourite);
        }
        post(completion, result);
    }

    public void sendFavoriteOwner(INFavouriteOwner favourite, INCompletionBlock completion) {
        favourite.UserId = userId();
        favourites(favourite.ApplicationId, "owners").add(favourite.OwnerId);
        post(completion, favourite);
    }

    public void sendFavoriteBuilding(INFavouriteBuilding favourite, INCompletionBlock completion) {
        favourite.UserId = userId();
        favourites(favourite.ApplicationId, "buildings").add(favourite.BuildingId);
        post(completion, favourite);
    }

    public void sendFavoriteRoom(INFavouriteRoom favourite, INCompletionBlock completion) {
        favourite.UserId = userId();
        favourites(favourite.ApplicationId, "rooms").add(favourite.RoomId);
        post(completion, favourite);
    }

    public void deleteFavoriteOwner(INFavouriteOwner favourite, INCompletionBlock completion) {
        favourites(favourite.ApplicationId, "owners").remove(favourite.OwnerId);
        post(completion, favourite);
    }

    public void deleteFavoriteBuilding(INFavouriteBuilding favourite, INCompletionBlock completion) {
        favourites(favourite.ApplicationId, "buildings").remove(favourite.BuildingId);
        post(completion, favourite);
    }

    public void deleteFavoriteRoom(INFavouriteRoom favourite, INCompletionBlock completion) {
        favourites(favourite.ApplicationId, "rooms").remove(favourite.RoomId);
        post(completion, favourite);
    }

    private void post(INCompletionBlock completion, Object result) {
        if (completion != null) {
            handler.post(() -> completion.onComplete(result));
        }
    }

    private long applicationId(INApplication application) {
        return (application != null ? application : currentApplication).getId();
    }

    private long userId() {
        return currentProfile == null ? 0 : currentProfile.getId();
    }

    private long nextUserId() {
        long id = 0;
        for (Account account : accounts) {
            id = Math.max(id, account.profile.Id);
        }
        return id + 1;
    }

    private Account account(long applicationId, long userId) {
        for (Account account : accounts) {
            if (account.applicationId == applicationId && account.profile.Id == userId) {
                return account;
            }
        }
        Account account = new Account(applicationId, userId);
        accounts.add(account);
        return account;
    }

    private Account accountWithEmail(long applicationId, String email) {
        for (Account account : accounts) {
            if (account.applicationId == applicationId && email.equalsIgnoreCase(account.email)) {
                return account;
            }
        }
        return null;
    }

    /** The signed-in user's (or the guest's) favourite ids of one kind, first taken from the data file. */
    private Set<Long> favourites(long applicationId, String kind) {
        Account account = account(applicationId, userId());
        return account.favourites.computeIfAbsent(kind, k -> {
            Set<Long> ids = new LinkedHashSet<>();
            JSONArray stored = account.favouriteIds == null ? null : account.favouriteIds.optJSONArray(kind);
            for (int i = 0; stored != null && i < stored.length(); i++) {
                ids.add(stored.optLong(i));
            }
            return ids;
        });
    }

    /** A category type with its sub-categories; its own Owners hold every owner of its sub-categories. */
    private INCategory categoryType(JSONObject json, int index, long applicationId, Map<Long, INOwner> buildingOwners) {
        INCategory type = category(json, index, index + 1);
        for (JSONObject child : list(json, "children")) {
            INCategory category = category(child, child.optLong("id"), index + 1);
            for (JSONObject ownerJson : list(child, "owners")) {
                INOwner owner = buildingOwners.get(ownerJson.optLong("id"));
                if (owner == null) {
                    owner = owner(ownerJson, category, applicationId);
                    buildingOwners.put(owner.Id, owner);
                }
                category.Owners.add(owner);
                if (!type.Owners.contains(owner)) {
                    type.Owners.add(owner);
                }
            }
            type.Children.add(category);
        }
        return type;
    }

    private static INCategory category(JSONObject json, long id, long typeId) {
        INCategory category = new INCategory();
        category.Id = id;
        category.Name = json.optString("name");
        category.Image = json.optString("image", null);
        category.CategoryTypeId = typeId;
        return category;
    }

    private static INOwner owner(JSONObject json, INCategory category, long applicationId) {
        INOwner owner = new INOwner();
        owner.Id = json.optLong("id");
        owner.ApplicationId = applicationId;
        owner.Name = json.optString("name");
        owner.Category = category;
        owner.Address = json.optString("address");
        owner.Phone = json.optString("phone");
        owner.Website = json.optString("website");
        owner.Description = json.optString("description");
        owner.Image = json.optString("image", null);
        owner.Keywords = json.optString("keywords");
        return owner;
    }

    private static ArrayList<INRoom> rooms(JSONObject json, long applicationId, Map<Long, INOwner> buildingOwners) {
        ArrayList<INRoom> rooms = new ArrayList<>();
        for (JSONObject roomJson : list(json, "rooms")) {
            INRoom room = new INRoom();
            room.Id = roomJson.optLong("id");
            room.Name = roomJson.optString("name");
            room.OwnerId = roomJson.optLong("owner");
            room.ApplicationId = applicationId;
            room.Owner = buildingOwners.get(room.OwnerId);
            rooms.add(room);
        }
        return rooms;
    }

    private static ArrayList<JSONObject> list(JSONObject json, String key) {
        ArrayList<JSONObject> list = new ArrayList<>();
        JSONArray array = json == null ? null : json.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optJSONObject(i));
        }
        return list;
    }
}
