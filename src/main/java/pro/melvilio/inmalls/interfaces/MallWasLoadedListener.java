/*
 * Single callback, with no arguments, invoked when a mall has been loaded.
 */
package pro.melvilio.inmalls.interfaces;

public interface MallWasLoadedListener {

    void onMallWasLoaded();

}
