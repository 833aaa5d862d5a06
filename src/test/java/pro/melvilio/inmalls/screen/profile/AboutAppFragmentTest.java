/*
 * Opens About from the profile and checks its title, version and build line, and the current year.
 * Its two buttons must start VIEW intents for the agreement and privacy addresses. opened reads
 * the intent just started and checks its action.
 */
package pro.melvilio.inmalls.screen.profile;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import java.util.Calendar;
import java.util.List;

import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.launcher.Start;
import pro.melvilio.inmalls.screen.common.ShownScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AboutAppFragmentTest extends ShownScreens {

    // About shows version, build and year; its buttons open the agreement and the privacy policy.
    @Test
    public void versionYearAndLinks() {
        // null stores no mall; About is reached without one.
        View shown = launch(null);
        bottom(R.id.action_profile);
        click(shown, R.id.tvAboutApp);
        assertTrue(shown(main) instanceof AboutAppFragment);
        List<String> texts = Start.texts(shown);
        assertTrue(texts.contains("О приложении"));
        assertTrue(texts.contains("Version 1.0 Build 1"));
        // The year is read at test time, so the check follows the clock rather than a fixed year.
        assertTrue(texts.contains("© " + Calendar.getInstance().get(Calendar.YEAR)));
        click(shown, R.id.ibPersData);
        assertEquals("https://app-maker.example/agreement/", opened());
        click(shown, R.id.ibConfPol);
        assertEquals("https://app-maker.example/privacy-policy/", opened());
    }

    private String opened() {
        // Each call takes the next started intent off the queue, so successive calls read
        // successive clicks.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }
}
