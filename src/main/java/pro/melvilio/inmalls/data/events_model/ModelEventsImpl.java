/*
 * Requests the events of the owners in the current building and collects them per owner for an
 * EventsListener. Each method walks the category tree two levels deep, top categories and then
 * their children, and asks the SDK service for each owner's events. Every request raises a shared
 * counter and every completion lowers it. The listener is called once the counter is back at zero,
 * so results arrive as one list rather than owner by owner.
 */
package pro.melvilio.inmalls.data.events_model;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import pro.melvilio.indoorssdk.core.INCompletionBlock;
import pro.melvilio.indoorssdk.core.INCore;
import pro.melvilio.indoorssdk.model.INCategory;
import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.indoorssdk.model.INOwnerEvent;
import pro.melvilio.inmalls.data.ModelListener;
import pro.melvilio.inmalls.schema.INCustomOwnerEvent;

public class ModelEventsImpl implements ModelEvents {

    private static final String TAG = "ModelEventsImpl";
    /**
     * Holds one entry per owner with at least one event of the last request.
     */
    ArrayList<INCustomOwnerEvent> inCustomOwnerEventsCache;
    /**
     * Number of owner-event requests sent and not yet completed. All three loading methods share
     * it, and the callbacks take its return to zero as the sign that the last answer has arrived.
     */
    private int processingRequestCounter = 0;

    /**
     * Receives the collected list, or, from loadINEvents, the owner ids one event at a time; it is
     * not checked for null.
     */
    ModelListener.EventsListener listener;

    public ModelEventsImpl(ModelListener.EventsListener listener) {
        inCustomOwnerEventsCache = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public void getINEvents() {
        // A new list for each request, so a list asked for again does not repeat its events.
        inCustomOwnerEventsCache = new ArrayList<>();
        // Unlike getINEventsByIds, this does not check for null, so it needs a current building
        // with a category tree. Only owners of second-level categories are requested; owners
        // attached directly to a top-level category are not visited.
        ArrayList<INCategory> categoryTree = INCore.getInstance().getService().currentApplication.CurrentBuilding.CategoryTree;
        for (INCategory category: categoryTree){
            for (INCategory childCategory: category.Children){
                for (INOwner owner: childCategory.Owners){
                        // The request is counted before it is sent, so its own completion always
                        // finds it included in the counter.
                        processingRequestCounter++;
                        INCore.getInstance().getService().loadOwnerEvents(owner, new INCompletionBlock() {
                            @Override
                            public void onComplete(Object o) {
                                processingRequestCounter--;
                                // The completion object is taken to be the list of this owner's
                                // events; the cast is unchecked.
                                ArrayList<INOwnerEvent> inOwnerEvents = (ArrayList<INOwnerEvent>) o;
                                for (INOwnerEvent inOwnerEvent: inOwnerEvents){

                                    Log.d(TAG, "onComplete: " +
                                            childCategory.Name +
                                            " TITLE EVENTA: " +
                                            inOwnerEvent.getTitle() +
                                            " AND ID: " +
                                            inOwnerEvent.getId() +
                                            " ОУНЕРЫ " +
                                            owner.getId());
                                }
                                // Owners that returned no events get no entry, so the list holds
                                // one entry per answer that had events.
                                if (!inOwnerEvents.isEmpty()){
                                    inCustomOwnerEventsCache.add(new INCustomOwnerEvent(owner, inOwnerEvents));
                                }
                                // The listener is called only after the last outstanding answer,
                                // and only if some owner returned events. For example, three
                                // owners answering with empty lists bring the counter from 3 to 0
                                // with an empty list, and no callback is made.
                                if (processingRequestCounter == 0 && !inCustomOwnerEventsCache.isEmpty()){
                                    listener.onEventsReceived(inCustomOwnerEventsCache);
                                }
                            }
                        });

                }
            }
        }
    }

    @Override
    public void getINEventsByIds(Set<String> ownerIdsWithEvent) {
        inCustomOwnerEventsCache = new ArrayList<>();
        // A missing building or category tree only logs a message and requests nothing, so the
        // listener is not called.
        if (INCore.getInstance().getService().currentApplication.CurrentBuilding != null) {
            ArrayList<INCategory> categoryTree = INCore.getInstance().getService().currentApplication.CurrentBuilding.CategoryTree;
            if (categoryTree != null) {
                Log.d(TAG, "getINEventsByIds: POEKHALI, OWNER IDS WITH EVENTS: " + ownerIdsWithEvent);
                for (INCategory category : categoryTree) {
                    for (INCategory childCategory : category.Children) {
                        for (INOwner owner : childCategory.Owners) {
                            // Ids are compared by the owner id's string form, so the set must hold
                            // the ids as text.
                            if (ownerIdsWithEvent.contains("" + owner.getId())) {
                                processingRequestCounter++;
                                INCore.getInstance().getService().loadOwnerEvents(owner, o -> {
                                    processingRequestCounter--;
                                    ArrayList<INOwnerEvent> inOwnerEvents = (ArrayList<INOwnerEvent>) o;
                                    for (INOwnerEvent inOwnerEvent : inOwnerEvents) {

                                        Log.d(TAG, "onComplete: " +
                                                childCategory.Name +
                                                " TITLE EVENTA: " +
                                                inOwnerEvent.getTitle() +
                                                " AND ID: " +
                                                inOwnerEvent.getId() +
                                                " ОУНЕРЫ " +
                                                owner.getId());
                                    }
                                    if (!inOwnerEvents.isEmpty()) {
                                        inCustomOwnerEventsCache.add(new INCustomOwnerEvent(owner, inOwnerEvents));
                                    }
                                    if (processingRequestCounter == 0 && !inCustomOwnerEventsCache.isEmpty()) {
                                        listener.onEventsReceived(inCustomOwnerEventsCache);
                                    }
                                });
                            }
                        }
                    }
                }
                // None of the stored owners is in this mall (another mall was chosen since): all
                // of its events are requested instead.
                if (processingRequestCounter == 0) getINEvents();
            } else Log.d(TAG, "getINEventsByIds: OOOPS POOSTOJ POKACHTO MALL ZHDEMS ZAGRUZKI");
        } else Log.d(TAG, "getINEventsByIds: KATEGORYTYPE POOSTOJ DLYA BUILDINGS");
    }

    /**
     * Reports owner ids instead of collecting lists. It makes one onEventIdLoaded call per event,
     * so an owner with two events is reported twice. It calls onLastEventIdLoaded once the counter
     * returns to zero, even if no owner had any events.
     */
    private void loadINEvents() {
        Log.d(TAG, "loadINEvents: VYZUVAEM LOADINEVENTS");
        ArrayList<INCategory> categoryTree = INCore.getInstance().getService().currentApplication.CurrentBuilding.CategoryTree;
        // The counter is reset before counting, so counts left from other requests do not hold
        // back the final callback.
        processingRequestCounter = 0;

        for (INCategory category: categoryTree){
            for (INCategory childCategory: category.Children){
                for (INOwner owner: childCategory.Owners){
                    processingRequestCounter++;//считаем, сколько запросов по владельцам ещё ждём
                    INCore.getInstance().getService().loadOwnerEvents(owner, new INCompletionBlock() {
                        @Override
                        public void onComplete(Object o) {
                            processingRequestCounter--;

                            ArrayList<INOwnerEvent> inOwnerEvents = (ArrayList<INOwnerEvent>) o;
                            if (!inOwnerEvents.isEmpty()){
                                for (INOwnerEvent inOwnerEvent: inOwnerEvents){
                                    Log.d(TAG, "onComplete: OP, DABALYAEM " + inOwnerEvent.getOwnerId());
                                    listener.onEventIdLoaded(inOwnerEvent.getOwnerId() + "");
                                }
                            }
                            if (processingRequestCounter == 0){
                                Log.d(TAG, "onComplete: POSLEDNIJ SRABOTAL");
                                listener.onLastEventIdLoaded();
                            }
                        }
                    });
                }
            }
        }
    }
}
