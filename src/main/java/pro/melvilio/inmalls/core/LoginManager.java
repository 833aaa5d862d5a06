/*
 * Process-wide static login state. It keeps the indoor SDK profile and a logged-in flag that
 * callers set and read, and it checks Facebook login through the SDK's current access token. Both
 * fields reset to null and false whenever the process restarts.
 */
package pro.melvilio.inmalls.core;

import android.util.Log;

import com.facebook.AccessToken;

import pro.melvilio.indoorssdk.core.INCore;
import pro.melvilio.indoorssdk.model.INProfile;

public class LoginManager {

    private static final String TAG = "LoginManager";

    private static INProfile indoorsProfile;
    private static boolean isLoggedIn = false;

    /**
     * Only logs the SDK's current profile. It changes no state here.
     */
    public static void checkIfLoggedIn(){
        Log.d(TAG, "onActivityResult: " + INCore.getInstance().getService().currentProfile);
    }

    /**
     * True only when a current token exists and has not expired.
     */
    public static boolean isFacebookLoggedIn(){
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return !(accessToken == null || accessToken.isExpired());
    }

    public static INProfile getIndoorsProfile() {
        return indoorsProfile;
    }

    public static void setIndoorsProfile(INProfile indoorsProfile) {
        LoginManager.indoorsProfile = indoorsProfile;
    }

    public static boolean isLoggedIn() {
        return isLoggedIn;
    }

    public static void setIsLoggedIn(boolean isLoggedIn) {
        LoginManager.isLoggedIn = isLoggedIn;
    }
}
