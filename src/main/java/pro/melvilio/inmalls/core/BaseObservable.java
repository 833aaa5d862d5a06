/*
 * Keeps a concurrent set of listeners that subclasses read through a read-only view. Registering
 * the same listener twice keeps one entry.
 */
package pro.melvilio.inmalls.core;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseObservable<LISTENER_CLASS> {

    private Set<LISTENER_CLASS> listeners =
            Collections.newSetFromMap(new ConcurrentHashMap<LISTENER_CLASS, Boolean>(1));

    public final void registerListener(LISTENER_CLASS listener) {
        // The map behind the set is a ConcurrentHashMap, so a null listener throws
        // NullPointerException.
        listeners.add(listener);
    }

    public final void unregisterListener(LISTENER_CLASS listener) {
        listeners.remove(listener);
    }

    protected final Set<LISTENER_CLASS> getListeners() {
        // This is a view, not a copy, so it reflects later registrations.
        return Collections.unmodifiableSet(listeners);
    }
}
