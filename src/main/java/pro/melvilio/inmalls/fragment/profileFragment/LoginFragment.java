/*
 * Hosts the login screen and its Facebook sign-in. onCreate makes the CallbackManager that
 * onActivityResult feeds, which lets the Facebook callback registered in onCreateView fire. On
 * success, the Facebook access token is linked to the account through INCore's service. The reply
 * to that call reloads favorites, marks LoginManager as logged in, tells the host through
 * LoginFragmentInterface and records an action stamp. The host activity must implement
 * LoginFragmentInterface, which is cast in onAttach and cleared in onDetach.
 */
package pro.melvilio.inmalls.fragment.profileFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import pro.melvilio.indoorssdk.core.INCore;
import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.core.FavoriteObjects;
import pro.melvilio.inmalls.core.LoginManager;

        public class LoginFragment extends Fragment {
    /**
     * Created in onCreate, before onCreateView registers the Facebook callback on it. It is fed
     * every activity result, which is how login results reach that callback.
     */
    private CallbackManager callbackManager;
    LoginFragmentInterface loginFragmentInterface;
    private EditText etEmail;
    private EditText etPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welcome_to_inmalls, container, false);

        initializeEnterButton(view);
        initializeFacebookLoginButton(view);
        initializeSignUpButton(view);
        // Runs only after all three button setups, so logged-in data is applied to an already
        // prepared view.
        if (LoginManager.isLoggedIn()) {
            setLoggedInData();
        }
        return view;
    }

    private void setLoggedInData() {

    }

    private void initializeFacebookLoginButton(View view) {
        // The button is found in the inflated view, where the Facebook entry forwards its taps to
        // it. setFragment sends the login result back to this fragment's onActivityResult.
        LoginButton loginButton = (LoginButton) view.findViewById(R.id.lbFacebook);
        view.findViewById(R.id.clFbAuto).setOnClickListener(v -> loginButton.performClick());
        loginButton.setReadPermissions("email");
        loginButton.setFragment(this);
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                // The Facebook token is sent under the provider name "facebook", with null as the
                // third argument. The toast below is shown right after this call is made, whatever
                // its reply.
                INCore.getInstance().getService().linkSocialAccount("facebook", loginResult.getAccessToken().getToken(), null, result -> {
                    // A response that arrives after onDetach, which sets the listener to null, is
                    // dropped.
                    if (getActivity() == null) return;
                    // Favorites are reloaded and the logged-in flag is set before the host is told
                    // through onLoggedIn.
                    FavoriteObjects.get(getContext()).loadFavorites(null);
                    LoginManager.setIsLoggedIn(true);
                    loginFragmentInterface.onLoggedIn();
                    // The reply to the action stamp is ignored.
                    INCore.getInstance().getService().saveActionStamp("INPROFILE_LOGGED_IN_VIA_FACEBOOK", res -> {
                    });
                });
                Toast.makeText(getContext(), "onSuccess", Toast.LENGTH_SHORT).show();
            }

            // Cancel and error only show a toast and change no login state.
            @Override
            public void onCancel() {
                Toast.makeText(getContext(), "onCancel", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException exception) {
                Toast.makeText(getContext(), "onError", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initializeEnterButton(View view) {

    }

    private void initializeSignUpButton(View view) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to callbackManager first, so the LoginButton's registered
        // FacebookCallback receives it; the super call then handles anything else.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context does not implement
        // LoginFragmentInterface, so attaching fails at once rather than later at login.
        loginFragmentInterface = (LoginFragmentInterface) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the detached host.
        loginFragmentInterface = null;
    }
}
