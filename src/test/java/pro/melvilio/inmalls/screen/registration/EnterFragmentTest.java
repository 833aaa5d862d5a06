/*
 * Checks the sign-in form reached from Welcome's enter link. enter launches with FIRST_RUN off,
 * taps enter and returns the form. signIn fills e-mail and password, taps enter and returns the
 * latest toast, which is null when none was shown.
 */
package pro.melvilio.inmalls.screen.registration;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import pro.melvilio.indoorssdk.core.INCore;
import pro.melvilio.inmalls.AppTest;
import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.screen.MainActivity;
import pro.melvilio.inmalls.screen.inmalls.INMallsListFragment;
import pro.melvilio.inmalls.screen.main.MainMenuFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class EnterFragmentTest extends AppTest {

    /**
     * Set by enter, so checks on the screen are valid only after enter has run.
     */
    private MainActivity main;

    /** Welcome, then its "enter". */
    private View enter() {
        context.getSharedPreferences("pro.melvilio.inmalls", Context.MODE_PRIVATE)
                .edit().putBoolean("FIRST_RUN", false).commit();
        main = (MainActivity) launch();
        click(shown(main).getView(), R.id.tvEnter);
        assertTrue(shown(main) instanceof EnterFragment);
        return shown(main).getView();
    }

    private String signIn(View view, String email, String password) {
        ((EditText) view.findViewById(R.id.etEmail)).setText(email);
        ((EditText) view.findViewById(R.id.etPassword)).setText(password);
        // Reset so that a toast from an earlier attempt in the same test can't be taken for this
        // one; null then means this attempt showed none.
        ShadowToast.reset();
        click(view, R.id.tvEnter);
        return ShadowToast.getTextOfLatestToast();
    }

    // The right e-mail and password sign in; special offers then skip Welcome.
    @Test
    public void rightCredentialsSignInAndUnlockSpecialOffers() {
        // Success shows no toast at all and loads the account's profile into the service.
        assertNull(signIn(enter(), "test@inmalls.ru", "password123"));
        assertEquals("Анна", INCore.getInstance().getService().currentProfile.getFirstName());
        assertTrue(shown(main) instanceof MainMenuFragment);
        click(shown(main).getView(), R.id.image_special_offers);
        assertTrue(shown(main) instanceof INMallsListFragment);
    }

    // Each refusal shows its toast and signs nobody in.
    @Test
    public void refusedInputShowsItsToast() {
        View view = enter();
        String empty = "Все поля должны быть заполнены";
        // Either field left empty gives the same fill-everything toast.
        assertEquals(empty, signIn(view, "", "password123"));
        assertEquals(empty, signIn(view, "test@inmalls.ru", ""));
        // An address without a top-level domain gets the malformed-mailbox toast.
        assertEquals("Некорректный почтовый ящик", signIn(view, "test@inmalls", "password123"));
        String refused = "Проверьте логин или/и пароль";
        // A wrong password and an unknown address both give the same check-your-credentials toast.
        assertEquals(refused, signIn(view, "test@inmalls.ru", "password12"));
        assertEquals(refused, signIn(view, "anna@inmalls.ru", "password123"));
        // After all five refusals no profile is set and the form is still on screen.
        assertNull(INCore.getInstance().getService().currentProfile);
        assertTrue(shown(main) instanceof EnterFragment);
    }
}
