package pro.melvilio.inmalls.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import pro.melvilio.indoorssdk.core.INCompletionBlock;
import pro.melvilio.indoorssdk.core.INCore;
import pro.melvilio.indoorssdk.model.INApplication;
import pro.melvilio.indoorssdk.model.INBuilding;
import pro.melvilio.indoorssdk.model.INCategory;
import pro.melvilio.indoorssdk.model.INFavouriteBuilding;
import pro.melvilio.indoorssdk.model.INFavouriteOwner;
import pro.melvilio.indoorssdk.model.INFavouriteRoom;
import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.indoorssdk.model.INRoom;
import pro.melvilio.indoorssdk.services.INService;

// Класс для работы с избранными объектами. Весь код в нем  рассчитан на работу только с одним current
// объектом за раз.

public class FavoriteObjects {

    /**
     * Process-wide single instance. Only the Context from the first get() call is kept; later
     * calls ignore theirs.
     */
    private static FavoriteObjects favoriteObjects;

    private INService service;
    private Context context;

    private INApplication application; // Параметры приложения

    private SharedPreferencesHelper prefHelperBuildings;
    private SharedPreferencesHelper prefHelperOwners;
    private SharedPreferencesHelper prefHelperRooms;

    /**
     * Set by the preference listeners and cleared only by the matching sync method. A sync does
     * nothing while its flag is false.
     */
    private boolean isPrefHelperBuildingsChanged; // Флаг изменения списка избранных зданий и через него заходим делать синхронизацию с сервером
    private boolean isPrefHelperOwnersChanged; // Флаг изменения списка избранных точек внтри зданий или торговых центров и через него заходим делать синхронизацию с сервером
    private boolean isPrefHelperRoomsChanged; // Флаг изменения списка избранных помещений и через него заходим делать синхронизацию с сервером

    /**
     * createFavoriteBuilding searches this list, so it must be filled before a building sync can
     * send anything.
     */
    private ArrayList<INBuilding> buildings; // При синхронизации коллекции избранных зданий нужно иметь весь список зданий

    // current объекты для использования в синхронизации
    private INBuilding currentBuilding;
    /**
     * createFavoriteOwner searches only this category's Owners, so owner ids outside it are never
     * sent.
     */
    private INCategory currentCategory;

    // Listeners
    private SharedPreferences.OnSharedPreferenceChangeListener buildingsPrefChangeListener;
    /**
     * Held in fields so the same instances can be passed to unregisterPrefChangedListeners.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener ownersPrefChangeListener;
    private SharedPreferences.OnSharedPreferenceChangeListener roomsPrefChangeListener;

    // Получить Singleton-объект
    public static FavoriteObjects get(Context context) {
        if(favoriteObjects == null) {
            favoriteObjects = new FavoriteObjects(context);
        }
        return favoriteObjects;
    }

    // Конструктор
    private FavoriteObjects(Context context) {
        this.context = context;
        // The service is fetched once here and reused by every load and sync.
        service = INCore.getInstance().getService();
        application = service.currentApplication; // Приложение, загруженное при старте

        // На каждый вид объектов (здания, точки внутри зданий или тызговых центров и помещения)
        // используется своя коллекция сохраняемых настроек
        prefHelperBuildings = new SharedPreferencesHelper(context, "favoritesBuildings");
        // One store per kind. Keys are object ids as strings, and a value of true marks a
        // favourite.
        prefHelperOwners = new SharedPreferencesHelper(context, "favoritesOwners");
        prefHelperRooms = new SharedPreferencesHelper(context, "favoritesRooms");

        isPrefHelperBuildingsChanged = false; // По умолчанию, настройки избранных зданий не менялись
        // isPrefHelperOwnersChanged is not set here and relies on the Java default of false.
        isPrefHelperRoomsChanged = false;

        // Регистрация listeners
        registerPrefChangedListeners();
    }

    // Регистрация listeners отслеживающих изменение настроек избранных объектов в сохраняемых настройках
    private void registerPrefChangedListeners() {
        // Listener для избранных зданий
        buildingsPrefChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            // Any key change counts, including the clear and rewrite done by
            // loadFavoriteBuildings. So the first sync after a load still runs.
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
                // Любое изменение считаем изменением списка избранных зданий
                isPrefHelperBuildingsChanged = true;
            }
        };

        // Listener для избранных точек внутри зданий или торговых центров
        ownersPrefChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
                // Любое изменение считаем изменением списка избранных точек
                isPrefHelperOwnersChanged = true;
            }
        };

        // Listener для избранных помещений
        roomsPrefChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
                // Любое изменение считаем изменением списка избранных помещений
                isPrefHelperRoomsChanged = true;
            }
        };

        // Регистрация listeners
        prefHelperBuildings.registerPrefListener(buildingsPrefChangeListener);
        prefHelperOwners.registerPrefListener(ownersPrefChangeListener);
        prefHelperRooms.registerPrefListener(roomsPrefChangeListener);
    }

    // Снятие регистрации listeners отслеживающих изменение настроек избранных объектов в сохраняемых настройках
    public void unregisterPrefChangedListeners() {
        // Снятие регистрации с listeners
        prefHelperBuildings.unregisterPrefListener(buildingsPrefChangeListener);
        prefHelperOwners.unregisterPrefListener(ownersPrefChangeListener);
        prefHelperRooms.unregisterPrefListener(roomsPrefChangeListener);
    }

    // Синхронизация избранных зданий с сервером
    public void syncFavoriteBuildingsWithServer() {
        // Each guard returns before the flag is cleared, so a skipped sync keeps the pending
        // change for later.
        if(isPrefHelperBuildingsChanged == false) return; // Если не внесено новых изменений в избранное, то ничего не делаем
        // Если пользователь не залогинен, то ничего не делаем
        if(LoginManager.isLoggedIn() == false) return;
        if(application == null) return; // Если не определен application, то ничего не делаем
        buildings = application.Buildings; // Список зданий приложения, в котором ищет createFavoriteBuilding
        // Cleared before the async request, so edits made while it runs set the flag again.
        // Nothing here sets it back, so a sync that never completes waits for the next preference
        // change.
        isPrefHelperBuildingsChanged = false; // Сбрасываем флаг сразу чтобы еще раз на входил когад повторные действия будет делать с его применением

        // Поехали запрашивать список избранных зданий у сервера
        service.loadFavoriteBuildings(application, new INCompletionBlock() {
            @Override
            public void onComplete(Object o) {
                // Expects an ArrayList of favourites. A null or another type throws here or at
                // size().
                ArrayList<INFavouriteBuilding> favouriteBuildings = (ArrayList<INFavouriteBuilding>)o;

                // Empty server list: every local favourite is uploaded as new.
                if(favouriteBuildings.size() == 0) {
                    // Если на сервере ничего нет, то берем все что есть у нас в сохраняймых настройках
                    Map<String, ?> mapValues = prefHelperBuildings.getAll();
                    Set<String> keysValues = mapValues.keySet();
                    for(String key : keysValues) {
                        Object object = mapValues.get(key);
                        // Only Boolean true values are favourites; false and non-Boolean entries
                        // are skipped.
                        if(object instanceof Boolean && (Boolean) object) { // Если это избранное здание, то есть запись в SharedPreferences со значением true

                            // Если не можем найти такое здание, то пропускаем его
                            INFavouriteBuilding favoriteBuilding = createFavoriteBuilding(key);
                            // Ids missing from buildings are dropped for this sync without retry.
                            if(favoriteBuilding == null) continue;

                            // Отправляем новую запись об избранном здании
                            service.sendFavoriteBuilding(favoriteBuilding, new INCompletionBlock() {
                                @Override
                                public void onComplete(Object object) {
                                    // Получили новое здание или ошибку, но нас оно не интересует
                                    INFavouriteBuilding favoriteBuilding = (INFavouriteBuilding)object;
                                }
                            });
                        }
                    }

                } else {
                    // Если спиок пришел не пустой, то алгоритм следующий
                    for(INFavouriteBuilding favouriteBuilding : favouriteBuildings) {
                        // Server entries whose local pref reads false are deleted. Example: server
                        // has 3 and 5, local has 5=true, 7=true, 3=false; 3 is deleted here and 7
                        // is sent below.
                        boolean pref = prefHelperBuildings.getBooleanPref(String.valueOf(favouriteBuilding.BuildingId));
                        if(pref == false) {
                            // Если в настройках здание не отмечено избранным, то удаляем такой объект с сервера
                            service.deleteFavoriteBuilding(favouriteBuilding, null);
                        }
                    }

                    // Second pass: upload local favourites the server list lacks.
                    Map<String, ?> mapValues = prefHelperBuildings.getAll();
                    Set<String> keysValues = mapValues.keySet();
                    for(String key : keysValues) {
                        Object object = mapValues.get(key);
                        if(object instanceof Boolean && (Boolean) object) { // Если это избранное здание, то есть запись в SharedPreferences со значением true

                            // Создаем переменную-флаг, чтобы узнать есть ли такая запись на сервере
                            // вообще. Если же записи действительно не будет на сервере, тогда будем
                            // ее создавать
                            boolean isFavBuildingExist = false;
                            for(INFavouriteBuilding favouriteBuilding : favouriteBuildings) {
                                // Ids are compared as strings because pref keys are strings: id 12
                                // matches key "12".
                                if(key.equals(String.valueOf(favouriteBuilding.BuildingId))) {
                                    isFavBuildingExist = true;
                                    break;
                                }
                            }

                            if(isFavBuildingExist == false) {
                                // Если не можем найти такое здание, то пропускаем его
                                INFavouriteBuilding favoriteBuilding = createFavoriteBuilding(key);
                                if(favoriteBuilding == null) continue;
                                // Отправляем новую запись об избранном здании
                                service.sendFavoriteBuilding(favoriteBuilding, null);
                            }
                        }
                    }
                }
            }
        });
    }

    // Создание объекта класса INFavouriteBuilding по идентификатору здания (не favouriteBuilding!)
    private INFavouriteBuilding createFavoriteBuilding(String key) {
        INBuilding building = null;
        // No break, so if ids repeat the last match wins.
        for(INBuilding buildingItem : buildings) {
            if(String.valueOf(buildingItem.Id).equals(key)) {
                building = buildingItem;
            }
        }
        if(building == null) return null;
        // Иначе составление сущности избранного здания все же состоится
        INFavouriteBuilding favoriteBuilding = new INFavouriteBuilding();
        favoriteBuilding.BuildingId = building.Id;
        favoriteBuilding.ApplicationId = building.ApplicationId;
        // Only the ids come from the building. Timestamps, Deleted and UserId are sent as 0.
        favoriteBuilding.CreatedAt = 0;
        favoriteBuilding.UpdatedAt = 0;
        favoriteBuilding.Deleted = 0;
        favoriteBuilding.UserId = 0;
        return favoriteBuilding;
    }

    // Загрузка списка здания и перезапись его в сохраняемые настройки
    public void loadFavoriteBuildings(INCompletionBlock completionBlock) {
        // Если пользователь не залогинен, то ничего не делаем
        if(LoginManager.isLoggedIn() == false) return;

        // When not logged in the method has already returned, so completionBlock is never called.
        service.loadFavoriteBuildings(application, new INCompletionBlock() {
            @Override
            public void onComplete(Object o) {
                ArrayList<INFavouriteBuilding> favouriteBuildings = (ArrayList<INFavouriteBuilding>)o;
                // Если массив не пустой, то сохраняем все данные в преференции
                if(favouriteBuildings.size() > 0) {
                    // Clearing before the rewrite drops local favourites the server lacks, so the
                    // server list wins.
                    prefHelperBuildings.clearAllPreferences(); // Чистим все cохраненные ранее настройки
                    for(INFavouriteBuilding favouriteBuilding : favouriteBuildings) {
                        // Записываем избранный ресурс
                        String pref = String.valueOf(favouriteBuilding.BuildingId);
                        prefHelperBuildings.saveBooleanPref(pref, true);
                    }
                }

                // Receives the raw server list, including when it is empty.
                if(completionBlock != null) completionBlock.onComplete(o);
            }
        });
    }

    // Синхронизация избранных помещениий с сервером
    // Код должен соответствовать коду метода по синхронизации зданий
    public void syncFavoriteRoomsWithServer() {
        if(isPrefHelperRoomsChanged == false) return; // Если не внесено новых изменений в избранное, то ничего не делаем
        // Если пользователь не залогинен, то ничего не делаем
        if(LoginManager.isLoggedIn() == false) return;
        if(application == null) return; // Если не определен application, то ничего не делаем
        currentBuilding = application.CurrentBuilding; // Текущее здание, в котором ищет createFavoriteRoom
        // Same rule as the building sync: cleared before the request, so edits during it trigger
        // the next sync.
        isPrefHelperRoomsChanged = false; // Сбрасываем флаг сразу чтобы еще раз не входили когад повторные действия будет делать с его применением

        // Поехали запрашивать список избранных помещений у сервера
        service.loadFavoriteRooms(application, new INCompletionBlock() {
            @Override
            public void onComplete(Object o) {
                ArrayList<INFavouriteRoom> favouriteRooms = (ArrayList<INFavouriteRoom>)o;

                // Prefs are read once, before any server deletes run. Both branches use this
                // snapshot.
                Map<String, ?> mapValues = prefHelperRooms.getAll();
                Set<String> keysValues = mapValues.keySet();

                if(favouriteRooms.size() == 0) {
                    // Если на сервере ничего нет, то берем все что есть у нас в сохраняймых настройках

                    for(String key : keysValues) {
                        Object object = mapValues.get(key);
                        if(object instanceof Boolean && (Boolean) object) { // Если это избранное помещение, то есть запись в SharedPreferences со значением true

                            // Если не можем найти такое помещение, то пропускаем его
                            INFavouriteRoom favoriteRoom = createFavoriteRoom(key);
                            if(favoriteRoom == null) continue;

                            // Отправляем новую запись об избранном помещении
                            service.sendFavoriteRoom(favoriteRoom, null);
                        }
                    }
                } else {

                    // Если спиок пришел не пустой, то алгоритм следующий
                    for(INFavouriteRoom favouriteRoom : favouriteRooms) {
                        // Server rooms whose local pref reads false are deleted.
                        boolean pref = prefHelperRooms.getBooleanPref(String.valueOf(favouriteRoom.RoomId));
                        if(pref == false) {
                            // Если в настройках помещение не отмечено избранным, то удаляем такой объект с сервера
                            service.deleteFavoriteRoom(favouriteRoom, null);
                        }
                    }

                    for(String key : keysValues) {
                        Object object = mapValues.get(key);
                        // Rooms marked true locally and missing on the server are sent as new.
                        if(object instanceof Boolean && (Boolean) object) { // Если это избранное помещение, то есть запись в SharedPreferences со значением true
                            boolean isFavouriteRoomExist = false; // По умолчанию считаем что не сушествует избраноого помещения с таким идентиикатором
                            for(INFavouriteRoom favouriteRoom : favouriteRooms) {
                                if(String.valueOf(favouriteRoom.RoomId).equals(key)) {
                                    isFavouriteRoomExist = true;
                                    break;
                                }
                            }

                            if(isFavouriteRoomExist == false) {
                                // Если не можем найти такое помещение, то пропускаем его
                                INFavouriteRoom favoriteRoom = createFavoriteRoom(key);
                                if(favoriteRoom == null) continue;
                                // Отправляем новую запись об избранном помещении
                                service.sendFavoriteRoom(favoriteRoom, null);
                            }
                        }
                    }
                }
            }
        });
    }

    // Создание объекта класса INFavouriteRoom по идентификатору помещения (не favouriteRoom)
    private INFavouriteRoom createFavoriteRoom(String key) {
        // Needs currentBuilding with both Owners and Rooms set, although only Rooms is searched.
        if(currentBuilding == null && currentBuilding == null) return null;
        // Если не определены списки точек или помещений здания, то выходим
        if(currentBuilding.Owners == null) return null;
        if(currentBuilding.Rooms == null) return null;

        // Поиск помещения с нужным идентификатором
        INRoom room = null;
        for(INRoom roomItem : currentBuilding.Rooms) {
            if(String.valueOf(roomItem.Id).equals(key)) {
                room = roomItem;
                break;
            }
        }
        if(room == null) return null;

        // Иначе будем создавать новый объект
        INFavouriteRoom favouriteRoom = new INFavouriteRoom();
        favouriteRoom.RoomId = room.Id;
        // OwnerId comes from the room itself. Timestamps and UserId are sent as 0 as for
        // buildings.
        favouriteRoom.OwnerId = room.OwnerId;
        favouriteRoom.ApplicationId = room.ApplicationId;
        favouriteRoom.CreatedAt = 0;
        favouriteRoom.UpdatedAt = 0;
        favouriteRoom.Deleted = 0;
        favouriteRoom.UserId = 0;
        return favouriteRoom;
    }

    // Загрузка списка избранных помещений и перезапись его в сохраняемые настройки
    // Методика должна соответствовать методике метода loadFavoriteBuildings()
    public void loadFavoriteRooms(INCompletionBlock completionBlock) {
        // Если пользователь не залогинен, то ничего не делаем
        if(LoginManager.isLoggedIn() == false) return;

        service.loadFavoriteRooms(application, new INCompletionBlock() {
            @Override
            public void onComplete(Object o) {
                ArrayList<INFavouriteRoom> favouriteRooms = (ArrayList<INFavouriteRoom>)o;
                // Empty result keeps local prefs, so unsynced favourites are not lost.
                if(favouriteRooms.size() > 0) {
                    // Clear and rewrite fire the rooms listener, so the next rooms sync runs.
                    prefHelperRooms.clearAllPreferences(); // Чистим все cохраненные ранее настройки
                    for(INFavouriteRoom favouriteRoom : favouriteRooms) {
                        // Записываем избранный ресурс
                        String pref = String.valueOf(favouriteRoom.RoomId);
                        prefHelperRooms.saveBooleanPref(pref, true);
                    }
                }

                // Called only after a request was made, since the login check returns first.
                if(completionBlock != null) completionBlock.onComplete(o);
            }
        });
    }

    // Синхронизация избранных точек внутри зданий или торговых центров с сервером
    // Код должен соответствовать коду метода по синхронизации зданий
    public void syncFavoriteOwnersWithServer() {
        if(isPrefHelperOwnersChanged == false) return; // Если не внесено новых изменений в избранное, то ничего не делаем
        // Если пользователь не залогинен, то ничего не делаем
        if(LoginManager.isLoggedIn() == false) return;
        if(application == null) return; // Если не определен application, то ничего не делаем
        // Same rule as the building sync: cleared before the request.
        isPrefHelperOwnersChanged = false; // Сбрасываем флаг сразу чтобы еще раз не входили когад повторные действия будет делать с его применением

        // Поехали запрашивать список избранных точек внутри зданий у сервера
        service.loadFavoriteOwners(application, new INCompletionBlock() {
            @Override
            public void onComplete(Object o) {
                ArrayList<INFavouriteOwner> favouriteOwners = (ArrayList<INFavouriteOwner>)o;

                // Empty server list: upload every local owner favourite found in currentCategory.
                if(favouriteOwners.size() == 0) {
                    // Если на сервере ничего нет, то берем все что есть у нас в сохраняймых настройках
                    Map<String, ?> mapValues = prefHelperOwners.getAll();
                    Set<String> keysValues = mapValues.keySet();

                    for(String key : keysValues) {
                        Object object = mapValues.get(key);
                        if(object instanceof Boolean && (Boolean) object) { // Если это избранная точка, то есть запись в SharedPreferences со значением true

                            // Если не можем найти такую точку, то пропускаем ее
                            INFavouriteOwner favoriteOwner = createFavoriteOwner(key);
                            if(favoriteOwner == null) continue;

                            // Отправляем новую запись об избранной точке
                            service.sendFavoriteOwner(favoriteOwner, null);
                        }
                    }

                } else {
                    // Если спиок пришел не пустой, то алгоритм следующий
                    for(INFavouriteOwner favouriteOwner : favouriteOwners) {
                        // Server owners whose local pref reads false are deleted.
                        boolean pref = prefHelperOwners.getBooleanPref(String.valueOf(favouriteOwner.OwnerId));
                        if(pref == false) {
                            // Если в настройках точка не отмечена избранной, то удаляем такой объект с сервера
                            service.deleteFavoriteOwner(favouriteOwner, null);
                        }
                    }

                    Map<String, ?> mapValues = prefHelperOwners.getAll();
                    Set<String> keysValues = mapValues.keySet();
                    for(String key : keysValues) {
                        Object object = mapValues.get(key);
                        // Owners marked true locally and absent on the server are sent as new.
                        if(object instanceof Boolean && (Boolean) object) { // Если это избранная точка, то есть запись в SharedPreferences со значением true

                            // По умолчанию предполагаем, что точки нет среди избранных на сервере
                            boolean isFavoriteOwnerExist = false;
                            for(INFavouriteOwner favouriteOwner : favouriteOwners) {
                                // String comparison, because pref keys are strings.
                                if(String.valueOf(favouriteOwner.OwnerId).equals(key)) {
                                    isFavoriteOwnerExist = true;
                                    break;
                                }
                            }

                            if(isFavoriteOwnerExist == false) {
                                // Если не можем найти такую точку, то пропускаем ее
                                INFavouriteOwner favouriteOwner = createFavoriteOwner(key);
                                // Owners not in currentCategory are skipped for this sync.
                                if(favouriteOwner == null) continue;
                                // Отправляем новую запись об избранной точке
                                service.sendFavoriteOwner(favouriteOwner, null);
                            }
                        }
                    }
                }
            }
        });
    }

    // Создание объекта класса INFavouriteOwner по идентификатору точки (не favouriteOwner)
    private INFavouriteOwner createFavoriteOwner(String key) {
        // Without a current category no owner can be built, so no owner is sent.
        if(currentCategory == null) return null;
        if(currentCategory.Owners == null) return null;
        // Поиск точки в текущей категории с заданным идентификатором
        INOwner owner = null;
        for(INOwner ownerItem : currentCategory.Owners) {
            if(String.valueOf(ownerItem.Id).equals(key)) {
                owner = ownerItem;
                break;
            }
        }

        // Если точка не найдена, то нет смысла дальше продолжать с ней работу. Иначе заполняем
        // новый объект избранной точки
        if(owner == null) return null;

        INFavouriteOwner favouriteOwner = new INFavouriteOwner();
        favouriteOwner.OwnerId = owner.Id;
        favouriteOwner.ApplicationId = owner.ApplicationId;
        favouriteOwner.CreatedAt = 0;
        favouriteOwner.UpdatedAt = 0;
        favouriteOwner.Deleted = 0;
        // Timestamps, Deleted and UserId are sent as 0; only the ids come from the owner.
        favouriteOwner.UserId = 0;
        return favouriteOwner;
    }

    // Загрузка списка избранных точкек внутри здания и перезапись его в сохраняемые настройки
    // Методика должна соответствовать методике метода loadFavoriteBuildings()
    public void loadFavoriteOwners(INCompletionBlock completionBlock) {
        // Если пользователь не залогинен, то ничего не делаем
        if(LoginManager.isLoggedIn() == false) return;

        service.loadFavoriteOwners(application, new INCompletionBlock() {
            @Override
            public void onComplete(Object o) {
                ArrayList<INFavouriteOwner> favouriteOwners = (ArrayList<INFavouriteOwner>)o;
                if(favouriteOwners.size() > 0) {
                    // Clear and rewrite fire the owners listener, so the next owners sync runs.
                    prefHelperOwners.clearAllPreferences(); // Чистим все cохраненные ранее настройки
                    for(INFavouriteOwner favouriteOwner : favouriteOwners) {
                        // Записываем избранный ресурс
                        String pref = String.valueOf(favouriteOwner.OwnerId);
                        prefHelperOwners.saveBooleanPref(pref, true);
                    }
                }

                if(completionBlock != null) completionBlock.onComplete(o);
            }
        });
    }

    // Загрузка настроек избранных зданий, помещений и точек внтри зданий и их перезапись в преференции
    public void loadFavorites(INCompletionBlock completionBlock) {
        // Three independent async loads. completionBlock may be called up to three times, once per
        // kind and in any order, each time with that kind's list.
        loadFavoriteBuildings(completionBlock);
        loadFavoriteRooms(completionBlock);
        loadFavoriteOwners(completionBlock);
    }
}
