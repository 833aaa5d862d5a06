/*
 * Declares the two ways to request owner events: all of them, or only those of the given owner
 * ids.
 */
package pro.melvilio.inmalls.data.events_model;

import java.util.Set;

public interface ModelEvents {
    void getINEvents();
    void getINEventsByIds(Set<String> ownerIdsWithEvent);
}
