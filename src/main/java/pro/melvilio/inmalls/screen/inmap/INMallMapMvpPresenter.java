/*
 * Passes data between FetchINMallMapUC and the map view. The constructor injects the use case and
 * registers this presenter as its listener. setMap and getRooms start fetches, and the success
 * callbacks send buildings and rooms to the view. detachView clears the view, unregisters and
 * stops the use case; registration happens only in the constructor, so a detached instance
 * receives no more results.
 */
package pro.melvilio.inmalls.screen.inmap;

import android.util.Log;

import java.util.ArrayList;

import javax.inject.Inject;

import pro.melvilio.indoorssdk.model.INBuilding;
import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.indoorssdk.model.INRoom;
import pro.melvilio.inmalls.data.ModelListener;
import pro.melvilio.inmalls.dependencyinjection.data.DataComponent;
import pro.melvilio.inmalls.usecase.FetchINMallMapUC;

public class INMallMapMvpPresenter implements INMallMapMvpContract.Presenter, FetchINMallMapUC.Listener,
        ModelListener.ModelInMapFragmentListener, ModelListener.RoomListener {


    private final static String TAG = "INMallMapMvpPresenter";
    INMallMapMvpContract.View view;

    @Inject
    FetchINMallMapUC fetchINMallMapUC;

    INMallMapMvpPresenter(DataComponent dataComponent) {
        // Injection must come first, because fetchINMallMapUC is null until it runs.
        dataComponent.inject(this);
        fetchINMallMapUC.registerListener(this);
    }


    @Override
    public void setMap() {
        fetchINMallMapUC.fetchCurrentINBuilding();
    }

    @Override
    public void getRooms(INOwner owner) {
        Log.d(TAG, "getRooms: TIPA GETTIM ROOMSY ZACHEM TO");
        fetchINMallMapUC.fetchINRoomsForINOwner(owner);
    }

    @Override
    public void attachView(INMallMapMvpContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
        fetchINMallMapUC.unregisterListener(this);
        fetchINMallMapUC.ceaseOperations();
    }

    @Override
    public INMallMapMvpContract.View getView() {
        return view;
    }

    /**
     * This method and onFetchCurrentINMallSucceeded both send a building to showMap.
     */
    @Override
    public void onInMapFragmentReceived(INBuilding building) {
        view.showMap(building);
    }

    @Override
    public void onRoomsReceived(ArrayList<INRoom> rooms) {
        // Passes rooms on without the null or empty check used in onFetchINRoomsSucceeded.
        view.showRooms(rooms);
    }


    @Override
    public void onFetchCurrentINMallSucceeded(INBuilding inBuilding) {
        view.showMap(inBuilding);
    }

    @Override
    public void onFetchCurrentINMallFailed() {

    }

    @Override
    public void onFetchINRoomsSucceeded(ArrayList<INRoom> rooms) {
        // A null or empty result leaves the current room selection unchanged.
        if(rooms != null && !rooms.isEmpty()) {
            getView().showRooms(rooms);
        }
    }

    @Override
    public void onFetchRoomFailed() {

    }
}
