/*
 * Supplies the building list and loads a chosen building's content for the listeners registered on
 * this observable. fetchINMalls takes the service's cached Buildings when present or loads them.
 * It then moves buildings whose ids are in ListOfConstants.activeBuildings to the front and hands
 * the list to each Listener. fetchINMallContent makes the given building the service's
 * CurrentBuilding and loads it unless it is already current with a CategoryTree. During the load
 * it reports jittered progress fractions, and at the end it reports only the loaded building's id.
 * The state in currentApplication is shared with every other user of the same INService.
 */
package pro.melvilio.inmalls.usecase;

import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

import pro.melvilio.indoorssdk.model.INBuilding;
import pro.melvilio.indoorssdk.services.INService;
import pro.melvilio.inmalls.core.BaseObservable;
import pro.melvilio.inmalls.utils.ListOfConstants;

public class FetchINMallsUC extends BaseObservable<FetchINMallsUC.Listener> {

    private static final String TAG = "FetchINMallsUC";
    private final INService inService;
    /**
     * Shared progress counter, reset to 0 at the start of each fetchINMallContent load.
     */
    private int loadProgress;
    public interface Listener {
        void onFetchINMallsUseCaseSucceeded(ArrayList<INBuilding> buildings);

        void onFetchINMallsUseCaseFailed();

        void onFetchINMallContentUseCaseSucceeded(long id);

        void onFetchINMallContentUseCaseProgressUpdate(float progress);

        void onFetchINMallContentUseCaseFailed();
    }

    public FetchINMallsUC(INService inService) {
        this.inService = inService;
    }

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

    private void notifySucceeded(ArrayList<INBuilding> buildings) {
        for (Listener listener : getListeners()) {
            // Sorting runs once per listener on the same list; after the first pass the active
            // buildings are already at the front, so later passes keep that order. On the cached
            // path this reorders inService.currentApplication.Buildings itself.
            listener.onFetchINMallsUseCaseSucceeded(sortINBuildings(buildings));
        }
    }

    private void notifyProgress(float progress) {
        for (Listener listener : getListeners()) {
            listener.onFetchINMallContentUseCaseProgressUpdate(progress);
        }
    }

    private void notifyFailed() {
        Log.d(TAG, "notifyFailed: ARRAY OF RECEIVED INBUILDINGS IS EMPTY!");
    }

    public void fetchINMallContent(INBuilding building) {
        // Counts as already loaded when the current building has the same id and a non-null
        // CategoryTree; listeners then get its id at once.
        if (inService.currentApplication.CurrentBuilding != null && inService.currentApplication.CurrentBuilding.getId() == building.getId() && inService.currentApplication.CurrentBuilding.CategoryTree != null) {
            notifySucceededINBuildingLoaded(inService.currentApplication.CurrentBuilding);
        } else {
            inService.currentApplication.CurrentBuilding = building;
            loadProgress = 0;
            // Sends 0 before loading so listeners start from an empty progress bar.
            notifyProgress(loadProgress);
            inService.loadBuilding(inService.currentApplication.CurrentBuilding,
                    result -> {
                        Log.d(TAG, "onComplete: PROGRESS BLOCK " + result + " I LOAD PROGRESS " + loadProgress);
                        loadProgress += 1;
                        if (loadProgress < 15) {
                            // Example: the 10th progress call reports (10 + jitter)/15, which lies
                            // between 9.6/15 = 0.64 and 10.4/15 ≈ 0.693; calls 15 and later report
                            // nothing.
                            notifyProgress((loadProgress + new Random().nextFloat() * 0.8f - 0.4f) / 15.0f);
                        }
                    },
                    result -> {
                        Log.d(TAG, "onComplete: ON COMPLETE " + result);
                        // The completion result is cast to INBuilding, and listeners receive only
                        // its id.
                        notifySucceededINBuildingLoaded((INBuilding) result);
                    });
        }
    }

    private void notifySucceededINBuildingLoaded(INBuilding building) {
        for (Listener listener : getListeners()) {
            listener.onFetchINMallContentUseCaseSucceeded(building.getId());
        }
    }

    // Moves the active buildings to the front of the list, keeping their order
    private ArrayList<INBuilding> sortINBuildings(ArrayList<INBuilding> buildings) {
        INBuilding building;
        int mallsIdIndex = 0;
        for (int i = 0; i < buildings.size(); i++) {
            if (ListOfConstants.activeBuildings.contains(buildings.get(i).getId())) {
                // Swaps each active building into the next free front slot. Example: ids [4, 8, 6]
                // with only 6 active give [6, 8, 4].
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
