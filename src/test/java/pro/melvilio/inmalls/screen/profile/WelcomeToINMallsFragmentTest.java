/*
 * Checks the Welcome screen shown on the first entry: its enter and skip links, and Facebook login
 * run through the real Facebook SDK with only the result of its login activity faked. welcome
 * writes two preference flags before launching and asserts that Welcome comes up. signOut runs
 * after each test, so the login flag and the SDK's current token, both static, don't carry over
 * into the next test.
 */
package pro.melvilio.inmalls.screen.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.appevents.AppEventsLogger;

import java.lang.reflect.Method;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import pro.melvilio.indoorssdk.core.INCore;
import pro.melvilio.inmalls.AppTest;
import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.core.LoginManager;
import pro.melvilio.inmalls.screen.MainActivity;
import pro.melvilio.inmalls.screen.main.MainMenuFragment;
import pro.melvilio.inmalls.screen.registration.EnterFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WelcomeToINMallsFragmentTest extends AppTest {

    private MainActivity welcome() {
        // FIRST_RUN false and INITIAL_ENTER true are committed before launch; together they bring
        // up Welcome, as the assertion below checks.
        context.getSharedPreferences("pro.melvilio.inmalls", Context.MODE_PRIVATE)
                .edit().putBoolean("FIRST_RUN", false).commit();
        context.getSharedPreferences("INITIAL_ENTER", Context.MODE_PRIVATE)
                .edit().putBoolean("INITIAL_ENTER", true).commit();
        MainActivity main = (MainActivity) launch();
        assertTrue(shown(main) instanceof WelcomeToINMallsFragment);
        return main;
    }

    /**
     * Null means no sign-in method has been recorded.
     */
    private String signInMethod() {
        return context.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE).getString("SIGN_IN_METHOD", null);
    }

    @After
    public void signOut() {
        // Both the app's login flag and the SDK's access token are static and outlive the
        // activity, so they are reset here.
        LoginManager.setIsLoggedIn(false);
        AccessToken.setCurrentAccessToken(null);
    }

    // The first entry shows Welcome without the bottom bar; "enter" and "skip" lead on.
    @Test
    public void welcomeLeadsToSignInOrTheMainMenu() {
        MainActivity main = welcome();
        click(shown(main).getView(), R.id.tvEnter);
        assertTrue(shown(main) instanceof EnterFragment);

        // A fresh launch is needed because the first half of the test has already left Welcome.
        main = welcome();
        // The bottom bar is hidden while Welcome shows and must be visible again once skip reaches
        // the main menu.
        View bar = main.findViewById(R.id.include_bottom_menu);
        assertEquals(View.GONE, bar.getVisibility());
        click(shown(main).getView(), R.id.tvSkip);
        assertTrue(shown(main) instanceof MainMenuFragment);
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    // A cancelled Facebook login changes nothing; a granted one links the account.
    @Test
    public void facebookLoginResultLinksTheAccountAndOpensTheMainMenu() throws Exception {
        // With EXPLICIT_ONLY, the SDK's event logger sends queued events only when flush is
        // called, so it does not send them on its own during the test.
        AppEventsLogger.setFlushBehavior(AppEventsLogger.FlushBehavior.EXPLICIT_ONLY);
        MainActivity main = welcome();
        click(shown(main).getView(), R.id.clFbAuto);
        // The tap starts the SDK's FacebookActivity, which Robolectric records instead of running.
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), login.getComponent().getClassName());
        // A cancelled result with no data must leave Welcome on screen and store no sign-in
        // method.
        shadowOf(main).receiveResult(login, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(shown(main) instanceof WelcomeToINMallsFragment);
        assertNull(signInMethod());

        click(shown(main).getView(), R.id.clFbAuto);
        login = shadowOf(main).getNextStartedActivity();
        // The SDK's pending login request travels in the started intent; it is read back so that
        // the faked result answers that same request.
        Object request = login.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // Token fb-token for app id 1 and user 42, granting only the email permission, with source
        // FACEBOOK_APPLICATION_WEB and no expiry given.
        AccessToken token = new AccessToken("fb-token", "1", "42", Collections.singleton("email"), null,
                AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        // The SDK then reads the profile from its cache, not from the network.
        Method cache = Class.forName("com.facebook.internal.ProfileInformationCache")
                .getMethod("putProfileInformation", String.class, JSONObject.class);
        // The profile cache is keyed by the token string, so the key here must equal the token's
        // fb-token.
        cache.setAccessible(true);
        cache.invoke(null, "fb-token", new JSONObject("{\"id\":\"42\",\"name\":\"Fb User\"}"));
        // createTokenResult builds the success result for the request read above; it is reached by
        // reflection, and the Parcelable it returns goes back as the login activity's result.
        Method result = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        result.setAccessible(true);
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, new Intent()
                .putExtra("com.facebook.LoginFragment:Result", (Parcelable) result.invoke(null, request, token)));
        idle();
        // Success opens the main menu, records facebook as the sign-in method, puts a profile on
        // the service and counts exactly one logged-in-via-Facebook action stamp.
        assertTrue(shown(main) instanceof MainMenuFragment);
        assertEquals("facebook", signInMethod());
        assertNotNull(INCore.getInstance().getService().currentProfile);
        assertEquals(Integer.valueOf(1), INCore.getInstance().getService().getActionStamps().get("INPROFILE_LOGGED_IN_VIA_FACEBOOK"));
    }
}
