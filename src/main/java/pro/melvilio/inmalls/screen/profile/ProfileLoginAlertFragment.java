/*
 * Shows a static login-prompt layout with no listeners or state. When created, it tells the host
 * activity's bottom menu which fragment is now shown, and it logs when its view is destroyed.
 */
package pro.melvilio.inmalls.screen.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.interfaces.BottomMenuStateHandler;

public class ProfileLoginAlertFragment extends Fragment {
    private static final String TAG = "ProfileLoginAlertFragme";

    /**
     * The host activity must implement BottomMenuStateHandler.HeraldOfTheNewFragment, or the cast
     * here throws ClassCastException. Being in onCreate, the notice is sent once per instance, not
     * on each view re-creation.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BottomMenuStateHandler.HeraldOfTheNewFragment) getActivity()).alertBottomMenuAboutNewFragment(this.getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_login_alert, container, false);
    }

    public static ProfileLoginAlertFragment newInstance() {
        return new ProfileLoginAlertFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView: DESTROYED PROFILE");

    }
}
