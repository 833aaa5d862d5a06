/*
 * Single callback, with no arguments, invoked when events have been loaded.
 */
package pro.melvilio.inmalls.interfaces;

public interface EventsWereLoadedListener {

    void onEventsWereLoaded();

}
