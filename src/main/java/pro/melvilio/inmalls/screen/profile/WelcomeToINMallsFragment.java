/*
 * Welcome screen that offers Facebook or VK sign-in, email entry, or skipping to the main menu.
 * onViewCreated hides the bottom bar, which onDestroy shows again, wires the buttons and records a
 * load stamp. The Facebook login result comes back to this fragment's onActivityResult and is
 * forwarded to a CallbackManager, which passes it to the FacebookCallback set up in setFacebook.
 * That callback links the token with the INCore service, then reloads favorites, marks the user
 * logged in and opens the main menu. It also stores "facebook" as the sign-in method in shared
 * preferences.
 */
package pro.melvilio.inmalls.screen.profile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.vk.sdk.VKSdk;

import pro.melvilio.indoorssdk.core.INCore;
import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.core.FavoriteObjects;
import pro.melvilio.inmalls.core.FragmentFactory;
import pro.melvilio.inmalls.core.LoginManager;
import pro.melvilio.inmalls.screen.MainActivity;
import pro.melvilio.inmalls.screen.main.MainMenuFragment;
import pro.melvilio.inmalls.screen.registration.EnterFragment;

public class WelcomeToINMallsFragment extends Fragment {

    private static final String TAG = "WelcomeToINMallsFragmen";
    /**
     * The preferences file name and key are shared with EnterFragment, which stores "email" under
     * SIGN_IN_METHOD where this class stores "facebook".
     */
    public static final String PREFERENCES = "PREFERENCES";
    public static final String SIGN_IN_METHOD = "SIGN_IN_METHOD";
    SharedPreferences sharedPreferences;

    private LoginButton lbFacebook;
    private CallbackManager callbackManager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Log.d(TAG, "onCreateView: onCREATED");

        return inflater.inflate(R.layout.fragment_welcome_to_inmalls, container, false);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the Facebook login activity's result to the callback registered in setFacebook;
        // callbackManager is only assigned in onViewCreated, so this relies on the view having
        // been created first.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Undoes the hideBottomBar call made in onViewCreated.
        super.onDestroy();
        ((MainActivity)getActivity()).showBottomBar();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity)getActivity()).setStatusBarWhite();
        sharedPreferences= getActivity().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        lbFacebook = (LoginButton) view.findViewById(R.id.lbFacebook);
        // Makes the LoginButton start login from this fragment, so the result returns to this
        // fragment's onActivityResult.
        lbFacebook.setFragment(this);
        // Must exist before setFacebook runs, because that method registers the callback on it.
        callbackManager = CallbackManager.Factory.create();

        Log.d(TAG, "onViewCreated: ALLLO");

        setFacebook();


        ConstraintLayout vkAutoLayout = (ConstraintLayout)view.findViewById(R.id.clVkAuto);
        ConstraintLayout fbAutoLayout = (ConstraintLayout)view.findViewById(R.id.clFbAuto);
        TextView enter = (TextView)view.findViewById(R.id.tvEnter);
        TextView skip = (TextView)view.findViewById(R.id.tvSkip);

        skip.setOnClickListener(v->((FragmentFactory)getActivity()).startFragmentReplace(MainMenuFragment.class));
        enter.setOnClickListener(v->((FragmentFactory)getActivity()).startFragmentReplace(EnterFragment.class));
        fbAutoLayout.setOnClickListener(v->{
            // The custom layout reuses the LoginButton's click, so both start the same Facebook
            // flow and end in the same callback.
            lbFacebook.performClick();
        });
        vkAutoLayout.setOnClickListener(v->{
            // VK login is started from the activity with three permission scopes; nothing in this
            // class handles its result.
            VKSdk.login(getActivity(), "friends", "email", "photos");
            Log.d(TAG, "onViewCreated: PROZHALI VK");
        });

        ((MainActivity)getActivity()).hideBottomBar();
        INCore.getInstance().getService().saveActionStamp("WELCOMING_FRAGMENT_LOADED",(Object object)->{});
    }

    private void setFacebook() {

        Log.d(TAG, "setFacebook: SETTIM FACEBOOK");
        lbFacebook.setReadPermissions("email");
        lbFacebook.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d(TAG, "onSuccess: ACCESSTOPTOKEN received");
                // Sends the Facebook access token string with a null third argument; the reply's
                // object is not inspected, so any reply leads to the favorites reload, login flag
                // and navigation.
                INCore.getInstance().getService().linkSocialAccount("facebook", loginResult.getAccessToken().getToken(), null, object -> {
                    // A reply that arrives after the screen was left is dropped.
                    if (getActivity() == null) return;
                    FavoriteObjects.get(getContext()).loadFavorites(null);
                    LoginManager.setIsLoggedIn(true);
                    Log.d(TAG, "onSuccess: "+INCore.getInstance().getService().currentProfile);
                    Log.d(TAG, "onSuccess: ACCESS TOKEN received");
                    ((FragmentFactory) getActivity()).startFragmentReplace(MainMenuFragment.class);
                    INCore.getInstance().getService().saveActionStamp("INPROFILE_LOGGED_IN_VIA_FACEBOOK",(Object stamp)->{});
                });

                // Written right after the link request is sent, without waiting for its reply, so
                // the preference says facebook whatever the reply turns out to be.
                sharedPreferences.edit().putString(SIGN_IN_METHOD,"facebook").apply();
                Log.d(TAG, "onResult: facheboochny: "+sharedPreferences.getString(SIGN_IN_METHOD,"NE FACEBOOK"));
            }

            @Override
            public void onCancel() {
                Log.i(TAG, "cancel");
            }

            @Override
            public void onError(FacebookException error) {
                Log.i(TAG, "error " + error.toString());
            }
        });

    }

}
