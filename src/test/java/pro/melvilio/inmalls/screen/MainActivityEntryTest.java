/*
 * Tests entry into MainActivity: the update check leaves the main menu uncovered, VK sign-in
 * results arrive through onActivityResult, and the SDK's service counts each screen's stamp.
 * launchMain marks the intro and welcome screens as seen, while the VK test sets only FIRST_RUN so
 * the welcome fragment shows. signOut logs out of VK after each test, so a token saved in one test
 * is gone in the next.
 */
package pro.melvilio.inmalls.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKSdk;
import com.vk.sdk.VKServiceActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

import pro.melvilio.indoorssdk.core.INCore;
import pro.melvilio.inmalls.AppTest;
import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.screen.main.MainMenuFragment;
import pro.melvilio.inmalls.screen.profile.ProfileFragment;
import pro.melvilio.inmalls.screen.profile.WelcomeToINMallsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityEntryTest extends AppTest {

    @After
    public void signOut() {
        VKSdk.logout();
    }

    private static boolean hasSnackbar(View view) {
        // Matching on the class name finds any Snackbar class without depending on its type; the
        // search covers the whole tree depth-first.
        if (view.getClass().getName().contains("Snackbar")) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (hasSnackbar(((ViewGroup) view).getChildAt(i))) return true;
        return false;
    }

    // MainActivity runs the update check; with no newer version nothing covers the main menu.
    @Test
    public void updateCheckShowsNothingOverTheMainMenu() {
        MainActivity main = launchMain();
        assertTrue(shown(main) instanceof MainMenuFragment);
        assertFalse(hasSnackbar(main.getWindow().getDecorView()));
    }

    // A cancelled VK login changes nothing; a granted one reaches onActivityResult, signs in on the backend and the profile shows the user.
    @Test
    public void vkLoginResultSignsInAndOpensTheMainMenu() {
        // Only FIRST_RUN is set and INITIAL_ENTER is left alone, so the launch skips the intro and
        // ends on the welcome fragment.
        context.getSharedPreferences("pro.melvilio.inmalls", Context.MODE_PRIVATE)
                .edit().putBoolean("FIRST_RUN", false).commit();
        MainActivity main = (MainActivity) launch();
        click(shown(main).getView(), R.id.clVkAuto);
        // The VK button starts VKServiceActivity; Robolectric records the start without running
        // it, so the test gives the result itself.
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(VKServiceActivity.class.getName(), login.getComponent().getClassName());
        // A cancelled result with no data: the welcome fragment stays and no sign-in method is
        // stored.
        shadowOf(main).receiveResult(login, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(shown(main) instanceof WelcomeToINMallsFragment);
        assertNull(context.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE).getString("SIGN_IN_METHOD", null));

        click(shown(main).getView(), R.id.clVkAuto);
        login = shadowOf(main).getNextStartedActivity();
        // What VK's sign-in leaves before it answers RESULT_OK: the user's token.
        Map<String, String> token = new HashMap<>();
        token.put(VKAccessToken.ACCESS_TOKEN, "vk-token");
        token.put(VKAccessToken.USER_ID, "7");
        token.put(VKAccessToken.EMAIL, "anna@vk.com");
        // Saved before the result arrives, so the RESULT_OK handling finds a token.
        VKAccessToken.tokenFromParameters(token).save();
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, new Intent());
        idle();
        // A granted login opens the main menu, stores "vk" as the sign-in method and leaves a
        // current profile on the service.
        assertTrue(shown(main) instanceof MainMenuFragment);
        assertEquals("vk", context.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE).getString("SIGN_IN_METHOD", null));
        assertNotNull(INCore.getInstance().getService().currentProfile);
        click(main.getWindow().getDecorView(), R.id.action_profile);
        // The profile screen of the signed-in user shows its take-picture text.
        assertEquals("Сделать фото", ((TextView) main.findViewById(R.id.tvEnterProfileTakePicture)).getText().toString());
    }

    // Each screen's stamp reaches the backend and is counted there, under its own name.
    @Test
    public void stampsAreKeptByTheBackend() {
        MainActivity main = launchMain();
        // The same map is read after each click, so the later counts rely on the service updating
        // this map.
        Map<String, Integer> stamps = INCore.getInstance().getService().getActionStamps();
        assertEquals(Integer.valueOf(1), stamps.get("APPLICATION_LOADED"));
        assertEquals(Integer.valueOf(1), stamps.get("MAIN_MENU_FRAGMENT_LOADED"));
        click(main.getWindow().getDecorView(), R.id.action_profile);
        assertTrue(shown(main) instanceof ProfileFragment);
        assertEquals(Integer.valueOf(1), stamps.get("PROFILE_FRAGMENT_LOADED"));
        click(main.getWindow().getDecorView(), R.id.action_main_menu);
        // Returning to the main menu counts its stamp again, raising it from 1 to 2.
        assertEquals(Integer.valueOf(2), stamps.get("MAIN_MENU_FRAGMENT_LOADED"));
    }
}
