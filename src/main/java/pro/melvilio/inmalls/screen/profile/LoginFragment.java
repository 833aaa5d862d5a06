/*
 * Login screen fragment that inflates its layout and, when created, tells the host activity's
 * bottom menu that it is shown; the host must implement HeraldOfTheNewFragment.
 */
package pro.melvilio.inmalls.screen.profile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.interfaces.BottomMenuStateHandler;

public class LoginFragment extends Fragment {

    private static final String TAG = "LoginFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        BottomMenuStateHandler.HeraldOfTheNewFragment heraldOfTheNewFragment = (((BottomMenuStateHandler.HeraldOfTheNewFragment) getActivity()));
        // The key is only the simple class name, with no bottom menu type appended from the
        // arguments.
        String currentFragmentClassName = getClass().getSimpleName();
        heraldOfTheNewFragment.alertBottomMenuAboutNewFragment(currentFragmentClassName);

        View view = inflater.inflate(R.layout.fragment_login, container, false);
        return view;
    }

}
