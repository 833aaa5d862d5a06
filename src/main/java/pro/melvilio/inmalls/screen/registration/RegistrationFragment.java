/*
 * Registration screen that collects an email, a first and last name and a password typed twice.
 * The login button runs six checks in a fixed order: emptiness, email form, password match,
 * length, no Cyrillic letters, at least one Latin letter. The first check that fails shows its
 * string-resource toast and ends the chain. Only when all six pass does enterApp send the data to
 * registerWithEmail. A true reply records a registration stamp, tells the user a verification
 * letter was sent and opens the main menu.
 */
package pro.melvilio.inmalls.screen.registration;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pro.melvilio.indoorssdk.core.INCore;
import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.core.FragmentFactory;
import pro.melvilio.inmalls.screen.main.MainMenuFragment;

public class RegistrationFragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_registration, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView skip = (TextView)view.findViewById(R.id.tvSkip);
        TextView login = (TextView)view.findViewById(R.id.tvLogin);
        EditText email = (EditText)view.findViewById(R.id.etEmail);
        EditText firstName = (EditText)view.findViewById(R.id.etFirstName);
        EditText lastName = (EditText)view.findViewById(R.id.etLastName);
        EditText password = (EditText)view.findViewById(R.id.etPassword);
        EditText passwordAgain = (EditText)view.findViewById(R.id.etPasswordAgain);

        skip.setOnClickListener(v->((FragmentFactory)getActivity()).startFragmentReplace(MainMenuFragment.class));
        login.setOnClickListener(v->{
            // The nested ifs set the order. For "пароль12" typed twice, emptiness, email and match
            // pass, length 8 passes, and the Cyrillic check stops it. "12345678" reaches the Latin
            // check and fails there, and "abc12345" passes all six.
            if(checkForEmptiness(email,firstName,lastName,password,passwordAgain)){
                if(checkEmailForCorrectness(email)){
                    if(checkForPassword(password,passwordAgain)){
                        if(checkForPasswordLength(password))
                            if(checkForCyrillicLetters(password))
                                if(checkForLatinLetters(password)){
                                enterApp(email.getText().toString(),
                                        password.getText().toString(),
                                        firstName.getText().toString(),
                                        lastName.getText().toString());
                            }
                    }
                }
            }
        });
    }

    private boolean checkEmailForCorrectness(EditText email) {
        String emailString = email.getText().toString();
        // The whole text must match Patterns.EMAIL_ADDRESS, so surrounding spaces make it fail.
        if (!Patterns.EMAIL_ADDRESS.matcher(emailString).matches()) {
            Toast.makeText(getActivity(), getString(R.string.registration_alert_enter_correct_email), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;


    }

    /**
     * Returns at the first empty field, so only one toast shows; a field holding only spaces
     * counts as filled.
     */
    private boolean checkForEmptiness(EditText... texts) {
        for(EditText editText: texts)
            if (editText.length() == 0) {
                Toast.makeText(getActivity(), getString(R.string.registration_alert_all_fields_must_be_filled), Toast.LENGTH_LONG).show();
                return false;
            }
        return true;
    }


    private boolean checkForPassword(EditText password, EditText passwordAgain) {
        String passwordString = password.getText().toString();
        String passwordAgainString = passwordAgain.getText().toString();
        // The comparison is exact and case-sensitive, so "Abc12345" against "abc12345" fails.
        if (!passwordString.equals(passwordAgainString)) {
            Toast.makeText(getActivity(), getString(R.string.registration_alert_passwords_must_match_each_other), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }


    private boolean checkForCyrillicLetters(EditText password) {
        String passwordString = password.getText().toString();
        // The leading and trailing .* let matches() succeed when any single Cyrillic letter
        // appears anywhere, ё and Ё included, so one such letter rejects the password.
        Pattern p = Pattern.compile(".*[а-яА-ЯёЁ]+.*");
        Matcher m = p.matcher(passwordString);
        if (m.matches()) {
            Toast.makeText(getActivity(), getString(R.string.there_must_be_no_cyrillic_symbols), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }


    private boolean checkForLatinLetters(EditText password) {
        String passwordString = password.getText().toString();
        // Uses the same wrapping as the Cyrillic check, but here failure means there is no ASCII
        // Latin letter at all, so digits and symbols alone are rejected.
        Pattern p = Pattern.compile(".*[a-zA-Z]+.*");
        Matcher m = p.matcher(passwordString);

        if (!m.matches()) {
            Toast.makeText(getActivity(), getString(R.string.registration_alert_in_password_there_have_to_be_at_least_one_latin_symbol), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    private boolean checkForPasswordLength(EditText password) {
        String passwordString = password.getText().toString();
        // Counts UTF-16 chars, so exactly 8 passes and 7 fails; this check runs before the two
        // letter checks.
        if(passwordString.length()<8){
            Toast.makeText(getActivity(), getString(R.string.registration_alert_password_must_not_be_shorter_than_eight_symbols), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    private void enterApp(String email, String password, String firstName, String lastName) {

        // The password goes into both password arguments, since the two entries were already
        // compared in checkForPassword.
        INCore.getInstance().getService().registerWithEmail(email, password, password, firstName, lastName, (Object object) -> {
            // Any result other than true, none included, shows the already-registered message.
            if(Boolean.TRUE.equals(object)){
                // The stamp is saved before the activity check, so it is recorded even when the
                // screen was already left.
                INCore.getInstance().getService().saveActionStamp("INPROFILE_REGISTERED",(Object stamp)->{});
                // Nothing more is shown when the screen was left before the reply.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(),R.string.verification_letter_was_sent_to_your_email,Toast.LENGTH_SHORT).show();
                ((FragmentFactory) getActivity()).startFragmentReplace(MainMenuFragment.class);
            } else if (getActivity() != null) {
                Toast.makeText(getActivity(),getString(R.string.registration_alert_this_email_was_registered),Toast.LENGTH_LONG).show();
            }

        });
    }
}
