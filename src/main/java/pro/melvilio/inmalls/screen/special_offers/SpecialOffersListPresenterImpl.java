/*
 * Presenter for the special offers list. It fetches events through ModelEventsImpl and, when the
 * current building is not ready, first loads that building through ModelMallsImpl. Each non-null
 * event list goes to the view and replaces the stored owner ids with the owners of those events. A
 * null list or the last loaded id makes the view request events by id again.
 */
package pro.melvilio.inmalls.screen.special_offers;

import android.util.Log;

import java.util.ArrayList;
import java.util.Set;

import pro.melvilio.indoorssdk.core.INCore;
import pro.melvilio.indoorssdk.model.INBuilding;
import pro.melvilio.inmalls.data.ModelListener;
import pro.melvilio.inmalls.data.events_model.ModelEvents;
import pro.melvilio.inmalls.data.events_model.ModelEventsImpl;
import pro.melvilio.inmalls.data.malls_model.ModelMallsImpl;
import pro.melvilio.inmalls.data.shared_preferences_handler.INEventsHandler;
import pro.melvilio.inmalls.schema.INCustomOwnerEvent;

public class SpecialOffersListPresenterImpl
        implements SpecialOffersListContract.Presenter, ModelListener.EventsListener, ModelListener.LoadedMallListener {

    private static final String TAG = "SpecialOffersListPresen";

    SpecialOffersListContract.View view;
    ModelEvents model;

    @Override
    public void attachView(SpecialOffersListContract.View view) {
        this.view = view;
        model = new ModelEventsImpl(this);
        // A mall chosen just now is not loaded yet: its events are requested in onMallLoaded.
        INBuilding building = INCore.getInstance().getService().currentApplication.CurrentBuilding;
        if (!building.isReady()) {
            new ModelMallsImpl(this).loadBuildingContent(building.getId());
        }
    }

    /**
     * View and model are cleared together, so the view check in onMallLoaded also keeps getEvents
     * away from a cleared model.
     */
    @Override
    public void detachView() {
        view = null;
        model = null;
    }

    @Override
    public SpecialOffersListContract.View getView() {
        return view;
    }


    @Override
    public void getEvents() {
        this.model.getINEvents();
    }

    @Override
    public void getINEventsByIds(Set<String> ownerIdsWithEvent) {
        this.model.getINEventsByIds(ownerIdsWithEvent);
    }

    @Override
    public void onEventsReceived(ArrayList<INCustomOwnerEvent> events) {
        Log.d(TAG, "onEventsReceived: ");
        if (view != null) {
            if (events != null) {
                view.setReceivedEvents(events);

                // Clearing first keeps ids from an earlier list out of the store. Each owner id is
                // turned into a string with + "".
                INEventsHandler.clearINEventsData(view.getActivity());
                for (INCustomOwnerEvent event : events) {
                    INEventsHandler.addINOwnerEventToSharedPreferences(
                            view.getActivity(),
                            event.getInOwner().getId() + "");
                }
            } else {
                // A null list shows nothing and instead triggers the same request by id again.
                view.callGetINEventsByIdsOnceAgain();
            }
        }
    }

    @Override
    public void onLastEventIdLoaded() {
        if (view != null) view.callGetINEventsByIdsOnceAgain();
    }

    @Override
    public void onEventIdLoaded(String eventId) {
        // Ids that arrive one by one are stored only while a view is attached, since its activity
        // supplies the context.
        if (view != null) INEventsHandler.addINOwnerEventToSharedPreferences(view.getActivity(), eventId);
    }

    @Override
    public void onMallLoaded() {
        // Once the mall has loaded, all events are requested from the model, unless the view
        // was detached meanwhile.
        if (view != null) getEvents();
    }
}
