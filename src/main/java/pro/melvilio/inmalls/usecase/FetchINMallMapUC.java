/*
 * Works on the shared INService state: setCurrentINBuilding and fetchINMallContent write
 * currentApplication.CurrentBuilding, and fetchCurrentINBuilding reads it back.
 * fetchINRoomsForINOwner takes the current building from INCore.getInstance().getService() and
 * passes the rooms whose owner name equals the given owner's name to each listener through
 * onFetchINRoomsSucceeded. fetchINMallContent keeps an already loaded current building when the
 * ids match; otherwise it makes the given building current, asks the service to load it and counts
 * the service's progress callbacks in loadProgress. ceaseOperations hands cancellation to the
 * service.
 */
package pro.melvilio.inmalls.usecase;

import android.util.Log;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

import pro.melvilio.indoorssdk.core.INCore;
import pro.melvilio.indoorssdk.model.INBuilding;
import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.indoorssdk.model.INRoom;
import pro.melvilio.indoorssdk.services.INService;
import pro.melvilio.inmalls.core.BaseObservable;
import pro.melvilio.inmalls.utils.ListOfConstants;

public class FetchINMallMapUC extends BaseObservable<FetchINMallMapUC.Listener> {

    private static final String TAG = "FetchINMallMapUC";
    private final INService inService;
    /**
     * Counts progress callbacks of a fetchINMallContent load and is reset to 0 when each load
     * starts; loads that overlap on one instance share this single counter.
     */
    private int loadProgress;
    public interface Listener {
        void onFetchCurrentINMallSucceeded(INBuilding building);

        void onFetchCurrentINMallFailed();

        void onFetchINRoomsSucceeded(ArrayList<INRoom> rooms);
        void onFetchRoomFailed();
    }

    public FetchINMallMapUC(INService inService) {
        this.inService = inService;
    }

    /**
     * Uses the service's cached Buildings list when it is non-empty; otherwise asks the service to
     * load it and, in the callback, casts the result to ArrayList<INBuilding>, sending an empty
     * result to notifyFailed.
     */
    public void fetchINMalls() {
        if (inService.currentApplication.Buildings != null && !inService.currentApplication.Buildings.isEmpty()) {
            notifySucceeded(inService.currentApplication.Buildings);
        } else {
            inService.loadBuildingsOfApplication(inService.currentApplication,
                    result -> {
                        if (!((ArrayList<INBuilding>) result).isEmpty()) {
                            notifySucceeded((ArrayList<INBuilding>) result);
                        } else {
                            notifyFailed();
                        }
                    });
        }
    }


    public void setCurrentINBuilding(INBuilding currentINMall) {
        inService.currentApplication.CurrentBuilding = currentINMall;
    }


    public void fetchCurrentINBuilding() {
        // Passes the stored CurrentBuilding as it is, including null when none has been set.
        notifyFetchCurrentINBuildingSucceeded(inService.currentApplication.CurrentBuilding);
    }

    /**
     * Compares Owner.Name with Objects.equals, so two null names count as a match; null rooms and
     * rooms without an Owner are skipped. Example: rooms owned by A, B, A with an owner named A
     * give the first and third rooms, in list order. An owner with no rooms still produces a
     * notification, with an empty list.
     */
    public void fetchINRoomsForINOwner(INOwner owner){
        ArrayList<INRoom> INRooms;
        ArrayList<INRoom> INRoomsForOwner = new ArrayList<>();
        INRooms = INCore.getInstance().getService().currentApplication.CurrentBuilding.Rooms;
        for(INRoom room: INRooms){
            if(room != null) {
                if (room.Owner != null && Objects.equals(room.Owner.Name, owner.Name)) {
                    INRoomsForOwner.add(room);
                }
            }
        }
        notifyFetchCurrentINRoomSucceeded(INRoomsForOwner);
    }



    private void notifyFetchCurrentINRoomSucceeded(ArrayList<INRoom> INRooms){
        for (Listener listener : getListeners()) {
            listener.onFetchINRoomsSucceeded(INRooms);
        }
    }

    private void notifyFetchCurrentINBuildingSucceeded(INBuilding currentINMall) {
        for (Listener listener : getListeners()) {
            listener.onFetchCurrentINMallSucceeded(currentINMall);
        }
    }

    private void notifySucceeded(ArrayList<INBuilding> buildings) {
        for (Listener listener : getListeners()) {
        }
    }

    private void notifyProgress(float progress) {
        for (Listener listener : getListeners()) {
        }
    }

    private void notifyFailed() {
        Log.d(TAG, "notifyFailed: ARRAY OF RECEIVED INBUILDINGS IS EMPTY!");
    }

    public void fetchINMallContent(INBuilding building) {
        // Skips loading only when the current building has the same id and its CategoryTree is
        // filled; any other building replaces CurrentBuilding before the load starts.
        if (inService.currentApplication.CurrentBuilding != null && inService.currentApplication.CurrentBuilding.getId() == building.getId() && inService.currentApplication.CurrentBuilding.CategoryTree != null) {
            notifySucceededINBuildingLoaded(inService.currentApplication.CurrentBuilding);
        } else {
            inService.currentApplication.CurrentBuilding = building;
            loadProgress = 0;
            notifyProgress(loadProgress);
            inService.loadBuilding(inService.currentApplication.CurrentBuilding,
                    result -> {
                        Log.d(TAG, "onComplete: PROGRESS BLOCK " + result + " I LOAD PROGRESS " + loadProgress);
                        // Each call of the first callback raises the shared count by one; the
                        // second callback receives the loaded building.
                        loadProgress += 1;
                        if (loadProgress < 15) {
                            // The fraction assumes about 15 calls: the count plus jitter in [-0.4,
                            // 0.4) from nextFloat, divided by 15. Example: the 3rd call gives a
                            // value between 2.6/15 ≈ 0.173 and 3.4/15 ≈ 0.227. From the 15th call
                            // on nothing is reported.
                            notifyProgress((loadProgress + new Random().nextFloat() * 0.8f - 0.4f) / 15.0f);
                        }
                    },
                    result -> {
                        Log.d(TAG, "1onComplete: ON COMPLETE " + result);
                        notifySucceededINBuildingLoaded((INBuilding) result);
                    });
        }
    }

    private void notifySucceededINBuildingLoaded(INBuilding building) {
        for (Listener listener : getListeners()) {
        }
    }

    // Moves the active buildings to the front of the list, keeping their order
    private ArrayList<INBuilding> sortINBuildings(ArrayList<INBuilding> buildings) {
        INBuilding building;
        int mallsIdIndex = 0;
        for (int i = 0; i < buildings.size(); i++) {
            if (ListOfConstants.activeBuildings.contains(buildings.get(i).getId())) {
                // Swaps the active building at i into the next front slot, and the building there
                // moves back to i. Example: ids [5, 7, 9] with 7 and 9 active become [7, 5, 9],
                // then [7, 9, 5]. The list is changed in place and the same list is returned.
                building = buildings.get(mallsIdIndex);
                buildings.set(mallsIdIndex, buildings.get(i));
                buildings.set(i, building);
                Log.d(TAG, "getAllMalls: " +
                        "ADDRESS " + buildings.get(mallsIdIndex).getAddress() + " " +
                        "index to swap: " + mallsIdIndex);
                mallsIdIndex ++;
            }
        }
        return buildings;
    }

    public void ceaseOperations() {
        inService.cancelAllRequests();
    }
}
