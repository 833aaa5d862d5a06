/*
 * Launches a first run into IntroActivity and taps through its slides. The service counts the
 * intro's stamp once. Each of the first two taps moves the pager on without starting anything, and
 * the tap on the last slide starts MainActivity, which shows the welcome fragment.
 */
package pro.melvilio.inmalls.screen;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Test;

import pro.melvilio.indoorssdk.core.INCore;
import pro.melvilio.inmalls.AppTest;
import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.screen.profile.WelcomeToINMallsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IntroActivityTest extends AppTest {

    private static void tapSlide(IntroActivity intro, int position) {
        // The tag is the one FragmentPagerAdapter gives a page's fragment, so each slide is found
        // by its position; only pages the pager has already created can be found.
        click(intro.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.mis_pager + ":" + position).getView(),
                R.id.introscreen_image_background);
    }

    // Three slides, each tap moves on, the last opens MainActivity; the stamp is kept.
    @Test
    public void tappingThroughTheSlidesOpensTheMainScreen() {
        IntroActivity intro = (IntroActivity) launch();
        assertEquals(Integer.valueOf(1), INCore.getInstance().getService().getActionStamps().get("INTRO_ACTIVITY_LOADED"));
        ViewPager pager = intro.findViewById(R.id.mis_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Tapping slide n moves the pager to n + 1: slide 0 leads to 1, slide 1 leads to 2.
        for (int slide = 0; slide < 2; slide++) {
            tapSlide(intro, slide);
            assertEquals(slide + 1, pager.getCurrentItem());
            assertNull(shadowOf(intro).getNextStartedActivity());
        }
        tapSlide(intro, 2);
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // start builds MainActivity with that intent.
        assertTrue(shown((MainActivity) start(next)) instanceof WelcomeToINMallsFragment);
    }
}
