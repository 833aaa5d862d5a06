/*
 * Groups two callbacks that each pass the name of a newly shown fragment as a String: one alerts
 * the bottom menu, and one notifies a listener.
 */
package pro.melvilio.inmalls.interfaces;

public interface BottomMenuStateHandler {
    interface HeraldOfTheNewFragment {
        void alertBottomMenuAboutNewFragment(String fragmentName);
    }

    public interface OnNewFragmentListener {
        void onNewFragment(String fragmentStringName);
    }

}
