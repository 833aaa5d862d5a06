/*
 * Supplies the map screen with the current building and with the rooms that belong to a chosen
 * owner. Both are read from the SDK service's current application and passed back through listener
 * callbacks rather than returned. Which listeners are set depends on the constructor used.
 */
package pro.melvilio.inmalls.data.inmap_fragment;

import java.util.ArrayList;
import java.util.Objects;

import pro.melvilio.indoorssdk.core.INCore;
import pro.melvilio.indoorssdk.model.INBuilding;
import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.indoorssdk.model.INRoom;
import pro.melvilio.inmalls.data.ModelListener;

public class ModelInMapFragmentImpl implements ModelInMapFragment {

    ModelListener.ModelInMapFragmentListener modelListener;
    ModelListener.RoomListener roomListener;

    public ModelInMapFragmentImpl(ModelListener.ModelInMapFragmentListener modelListener, ModelListener.RoomListener roomListener) {
        this.modelListener = modelListener;
        this.roomListener = roomListener;
    }

    /**
     * This constructor leaves modelListener null, so getCurrentInBuilding may only be used after
     * the two-argument constructor.
     */
    public ModelInMapFragmentImpl(ModelListener.RoomListener roomListener) {
        this.roomListener = roomListener;
    }

    @Override
    public void getCurrentInBuilding(){
            // Hands over the current building without checking it for null.
            modelListener.onInMapFragmentReceived(INCore.getInstance().getService().currentApplication.CurrentBuilding);
    }

    @Override
    public void getRooms(INOwner inOwner){
        ArrayList<INRoom> listOfInRooms = INCore.getInstance().getService().currentApplication.CurrentBuilding.Rooms;
        ArrayList<INRoom> rooms = new ArrayList<>();
        for (INRoom inRoom: listOfInRooms){
            if (inRoom != null) {
                if (inRoom.Owner != null) {
                    // Rooms are matched by owner name, not by owner object or id, so rooms of
                    // different owners that share a name are all returned. Null rooms and rooms
                    // without an owner are skipped.
                    if (Objects.equals(inRoom.Owner.Name, inOwner.Name)) {
                        rooms.add(inRoom);
                    }
                }
            }
        }
        // The listener is called even when nothing matched, with an empty list.
        roomListener.onRoomsReceived(rooms);
    }

    /**
     * Frees ready buildings other than the current one, but only once at least two of them are
     * ready. With current A and ready B and C, both B and C are cleaned up; with only B ready,
     * nothing happens.
     */
    private void cleanUpStadiums(INBuilding currentBuilding){
        int buildingCount = 0;
        for (INBuilding building : INCore.getInstance().getService().currentApplication.Buildings) {
            if (building.isReady()) {
                if (currentBuilding != building) {
                    buildingCount += 1;
                    if (buildingCount >= 2) {
                        for (INBuilding loadedBuilding : INCore.getInstance().getService().currentApplication.Buildings) {
                            if (loadedBuilding.isReady()) {
                                if (loadedBuilding != currentBuilding) {
                                    loadedBuilding.cleanup();
                                }
                            }
                        }
                        // Stops the outer loop, since the inner loop has already cleaned up every
                        // candidate.
                        break;
                    }
                }
            } else continue;
        }
    }
}
