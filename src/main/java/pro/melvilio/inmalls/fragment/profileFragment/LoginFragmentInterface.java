/*
 * Callbacks a host activity implements so that LoginFragment can report login, registration and
 * logout events.
 */
package pro.melvilio.inmalls.fragment.profileFragment;

public interface LoginFragmentInterface {
    void onLoggedIn();

    void onRegistrationClick();

    void onLogOut();
}
