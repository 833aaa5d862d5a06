/*
 * Declares the callback interfaces through which the model classes return loaded data to their
 * callers. Each nested interface covers one kind of result, such as buildings, rooms, owner events
 * or categories. A model is built with one or more of these listeners and calls them when its
 * requests finish, so a caller must implement the matching interface before asking for data.
 */
package pro.melvilio.inmalls.data;

import java.util.ArrayList;

import pro.melvilio.indoorssdk.model.INBuilding;
import pro.melvilio.indoorssdk.model.INCategory;
import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.indoorssdk.model.INRoom;
import pro.melvilio.indoorssdk.model.INRoomEvent;
import pro.melvilio.inmalls.schema.INCustomOwnerEvent;

public interface ModelListener {
    interface ModelInMapFragmentListener{
        void onInMapFragmentReceived(INBuilding inBuilding);
    }
    interface RoomListener{
        void onRoomsReceived(ArrayList<INRoom> roomList);
    }
    interface RoomEventListener{
        void onRoomEventsReceived(ArrayList <INRoomEvent> listOfRoomEvents);
    }
    interface FavouriteINOwnerListener{
        void onBuildingWasLoaded();
    }
    interface MallsModelListener{
        void onMallsReceived(ArrayList<INBuilding> list);
    }
    interface LoadedMallListener{
        void onMallLoaded();
    }
    interface InOwnerListSizeListener{
        void onListSizeReceived(int listSize, boolean isEvents);
    }
    interface EventsListener{
        /**
         * onEventsReceived gets the whole collected list at once, while the two id callbacks below
         * report owner ids one event at a time and then signal the end.
         */
        void onEventsReceived(ArrayList<INCustomOwnerEvent> listOfINOwnerEvents);
        void onEventIdLoaded(String idEvent);
        void onLastEventIdLoaded();
    }
    interface INOwnersModelListener{
        void onINOwnersReceived(ArrayList<INOwner> list);
    }
    interface AllCategoriesListener{
        void onAllCategoriesReceived(ArrayList<String> categories);
    }
    interface INCategoryModelListener{
        void onCategoryModelListenerReceived(ArrayList<INCategory> categories);
        void onCategoryParentModelListenerReceived(ArrayList<INCategory> categories);
    }
}
