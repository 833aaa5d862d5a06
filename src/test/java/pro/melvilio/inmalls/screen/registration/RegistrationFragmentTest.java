/*
 * Checks the registration form reached from Welcome through the sign-in screen. register fills all
 * five fields with a fixed first name, taps the register button and returns the latest toast.
 * signsIn then asks the service directly whether a pair of credentials authenticates. A refused
 * attempt leaves the form in place, so eachFieldRuleShowsItsToast reuses one view for all of its
 * cases.
 */
package pro.melvilio.inmalls.screen.registration;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import pro.melvilio.indoorssdk.core.INCore;
import pro.melvilio.indoorssdk.services.INService;
import pro.melvilio.inmalls.AppTest;
import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.screen.MainActivity;
import pro.melvilio.inmalls.screen.main.MainMenuFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RegistrationFragmentTest extends AppTest {

    /**
     * Set by registration and read by the assertions on which screen is shown.
     */
    private MainActivity main;

    /** Welcome, "enter", then "register". */
    private View registration() {
        context.getSharedPreferences("pro.melvilio.inmalls", Context.MODE_PRIVATE)
                .edit().putBoolean("FIRST_RUN", false).commit();
        main = (MainActivity) launch();
        click(shown(main).getView(), R.id.tvEnter);
        click(shown(main).getView(), R.id.tvRegister);
        assertTrue(shown(main) instanceof RegistrationFragment);
        return shown(main).getView();
    }

    private String register(View view, String email, String lastName, String password, String again) {
        // values and ids are paired by index, so the two arrays must list the fields in the same
        // order.
        String[] values = {email, "Иван", lastName, password, again};
        int[] ids = {R.id.etEmail, R.id.etFirstName, R.id.etLastName, R.id.etPassword, R.id.etPasswordAgain};
        for (int i = 0; i < ids.length; i++) ((EditText) view.findViewById(ids[i])).setText(values[i]);
        // Reset so that the returned toast belongs to this attempt; null would mean none was
        // shown.
        ShadowToast.reset();
        click(view, R.id.tvLogin);
        return ShadowToast.getTextOfLatestToast();
    }

    private static boolean signsIn(String email, String password) {
        INService service = INCore.getInstance().getService();
        // The one-element array lets the callback lambda store the Boolean; idle gives the
        // callback its turn before the value is read, and false stays if the callback never runs.
        boolean[] valid = new boolean[1];
        service.authenticateInApplication(service.currentApplication, email, password, result -> valid[0] = (Boolean) result);
        idle();
        return valid[0];
    }

    // A new e-mail is registered on the backend, the letter is announced, the main menu opens.
    @Test
    public void newEmailIsRegistered() {
        assertEquals("Письмо для подтверждения отправлено на вашу почту",
                register(registration(), "ivan@inmalls.ru", "Петров", "secret123", "secret123"));
        assertTrue(shown(main) instanceof MainMenuFragment);
        // Authenticating with the new pair shows that the backend stored the account, not only
        // that the letter toast appeared.
        assertTrue(signsIn("ivan@inmalls.ru", "secret123"));
        // The registration action stamp must have been counted exactly once.
        assertEquals(Integer.valueOf(1), INCore.getInstance().getService().getActionStamps().get("INPROFILE_REGISTERED"));
    }

    // Each field rule and a taken e-mail give their toast and register nothing.
    @Test
    public void eachFieldRuleShowsItsToast() {
        View view = registration();
        String email = "ivan@inmalls.ru";
        // An empty last name triggers the toast that asks for every field.
        assertEquals("Все поля должны быть заполнены", register(view, email, "", "secret123", "secret123"));
        assertEquals("Некорректный почтовый ящик", register(view, "ivan@", "Петров", "secret123", "secret123"));
        assertEquals("Пароли должны совпадать", register(view, email, "Петров", "secret123", "secret124"));
        // secret1 has seven characters, one short of the eight-character minimum.
        assertEquals("Пароль должен быть не короче восьми символов", register(view, email, "Петров", "secret1", "secret1"));
        // ж is a Cyrillic letter, which passwords may not contain.
        assertEquals("В пароле не должно быть кириллицы", register(view, email, "Петров", "secretж12", "secretж12"));
        // 12345678 passes the length and Cyrillic rules but has no Latin letter.
        assertEquals("В пароле должна быть хотя бы одна латинская буква", register(view, email, "Петров", "12345678", "12345678"));
        // The account already signed into elsewhere is refused as taken, and the form stays on
        // screen.
        assertEquals("Этот почтовый ящик уже зарегистрирован", register(view, "test@inmalls.ru", "Петров", "secret123", "secret123"));
        assertTrue(shown(main) instanceof RegistrationFragment);
        // ё (U+0451) lies outside the contiguous range а–я (U+0430–U+044F), so this checks that
        // the Cyrillic rule catches it too.
        assertEquals("В пароле не должно быть кириллицы", register(view, email, "Петров", "secretё12", "secretё12"));
        assertTrue(shown(main) instanceof RegistrationFragment);
    }
}
