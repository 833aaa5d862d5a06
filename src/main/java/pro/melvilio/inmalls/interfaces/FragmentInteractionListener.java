/*
 * Callback through which a fragment passes a String result together with an Action to its
 * listener.
 */
package pro.melvilio.inmalls.interfaces;

import pro.melvilio.inmalls.core.Action;

public interface FragmentInteractionListener {
    void onFragmentInteraction(String result, Action action);
}
