/*
 * Email and password sign-in screen with links to registration and to skipping to the main menu.
 * Tapping enter runs the emptiness check and then the address check; each one shows its own toast
 * and stops on failure. Only when both pass is authenticateInApplication called for the service's
 * current application. A true reply stores "email" as the sign-in method in the welcome screen's
 * preferences and opens the main menu, and anything else shows a credentials toast.
 */
package pro.melvilio.inmalls.screen.registration;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import pro.melvilio.indoorssdk.core.INCore;
import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.core.FragmentFactory;
import pro.melvilio.inmalls.screen.main.MainMenuFragment;
import pro.melvilio.inmalls.screen.profile.WelcomeToINMallsFragment;

public class EnterFragment extends Fragment{
    private static final String TAG = "EnterFragment";
    private SharedPreferences sharedPreferences;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_enter,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Same preferences file as WelcomeToINMallsFragment, so both screens write the one
        // SIGN_IN_METHOD entry.
        sharedPreferences = getActivity().getSharedPreferences(WelcomeToINMallsFragment.PREFERENCES, Context.MODE_PRIVATE);
        TextView skip = (TextView)view.findViewById(R.id.tvSkip);
        TextView enter = (TextView)view.findViewById(R.id.tvEnter);
        TextView register = (TextView)view.findViewById(R.id.tvRegister);
        EditText email = (EditText)view.findViewById(R.id.etEmail);
        EditText password = (EditText)view.findViewById(R.id.etPassword);

        skip.setOnClickListener(v->((FragmentFactory)getActivity()).startFragmentReplace(MainMenuFragment.class));
        register.setOnClickListener(v->((FragmentFactory)getActivity()).startFragmentReplace(RegistrationFragment.class));
        enter.setOnClickListener(v->{
            if(checkForEmptiness(email,password)){
                if(checkForCorrectEmail(email.getText().toString())){
                    INCore.getInstance().getService().authenticateInApplication(INCore.getInstance().getService().currentApplication, email.getText().toString(), password.getText().toString(), object -> {
                        // True means authenticated; false, or no result on a failure, shows the
                        // credentials toast.
                        if(Boolean.TRUE.equals(object)){
                            Log.d(TAG, "onActivityResult: "+INCore.getInstance().getService().currentProfile);
                            sharedPreferences.edit().putString(WelcomeToINMallsFragment.SIGN_IN_METHOD, "email").apply();
                            // The sign-in is kept even when the screen was left before the reply.
                            if (getActivity() != null) ((FragmentFactory)getActivity()).startFragmentReplace(MainMenuFragment.class);
                        } else if (getContext() != null)
                            Toast.makeText(getContext(), "Проверьте логин или/и пароль", Toast.LENGTH_LONG).show();

                    });
                }
            }
        });
    }
    /**
     * Stops at the first empty field, so only one toast appears however many fields are empty.
     * length counts characters, so a field holding only spaces passes. For email "" and password
     * "abc", the first field fails and no request is sent.
     */
    private boolean checkForEmptiness(EditText... texts) {
        for(EditText editText: texts)
        if (editText.length() == 0) {
            Toast.makeText(getActivity(), "Все поля должны быть заполнены", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }
    private boolean checkForCorrectEmail(String emailString) {
        if (!Patterns.EMAIL_ADDRESS.matcher(emailString).matches()) {
            Toast.makeText(getActivity(), "Некорректный почтовый ящик", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }
}
