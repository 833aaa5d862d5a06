package pro.melvilio.inmalls.core;

import android.view.View;

import org.junit.Test;

import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.screen.common.ShownScreens;
import pro.melvilio.inmalls.screen.inowners.INOwnersFragment;
import pro.melvilio.inmalls.screen.main.MainMenuFragment;
import pro.melvilio.inmalls.screen.profile.AboutAppFragment;
import pro.melvilio.inmalls.screen.profile.ProfileFragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FragmentFactoryTest extends ShownScreens {

    // The toolbar arrow and system Back go to the previous screen; on the first one Back closes the activity.
    @Test
    public void backGoesToThePreviousScreen() {
        View shown = launch(null);
        bottom(R.id.action_profile);
        click(shown, R.id.tvAboutApp);
        assertTrue(shown(main) instanceof AboutAppFragment);
        click(shown, R.id.image_button_toolbar_back);
        assertTrue(shown(main) instanceof ProfileFragment);
        main.onBackPressed();
        assertTrue(shown(main) instanceof MainMenuFragment);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    // Back stack names and tags: a section list and a place card (their own tags) are popped in turn.
    @Test
    public void placeAndSectionArePopped() {
        View shown = launch(10232L);
        click(shown, R.id.image_food);
        tap(shown, "Кофейня Зерно");
        click(shown, R.id.image_button_toolbar_back);
        assertTrue(shown(main) instanceof INOwnersFragment);
        main.onBackPressed();
        assertTrue(shown(main) instanceof MainMenuFragment);
        assertFalse(main.isFinishing());
    }
}
