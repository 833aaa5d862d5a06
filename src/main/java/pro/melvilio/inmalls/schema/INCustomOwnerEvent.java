/*
 * Pairs one owner with a list of its events. The constructor sets both fields and the setters can
 * replace either one later.
 */
package pro.melvilio.inmalls.schema;

import java.util.ArrayList;

import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.indoorssdk.model.INOwnerEvent;

public class INCustomOwnerEvent {
    private INOwner inOwner;
    private ArrayList<INOwnerEvent> inOwnerEvents;

    public INCustomOwnerEvent(INOwner inOwner, ArrayList<INOwnerEvent> ownerEvents) {
        this.inOwner = inOwner;
        // The list is stored as passed, not copied, so later changes made through the caller's
        // reference show up in getInOwnerEvents.
        this.inOwnerEvents = ownerEvents;
    }

    public void setINOwner(INOwner owner) {
        this.inOwner = owner;
    }

    public void setINOwnerEvent(ArrayList<INOwnerEvent> inOwnerEvent) {
        this.inOwnerEvents = inOwnerEvent;
    }

    public INOwner getInOwner() {
        return inOwner;
    }

    public ArrayList<INOwnerEvent> getInOwnerEvents() {
        return inOwnerEvents;
    }

}
