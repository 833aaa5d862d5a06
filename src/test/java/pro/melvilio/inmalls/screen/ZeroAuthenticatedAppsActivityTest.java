/*
 * Checks the screen shown when the start is refused, and its try-again button. startOn writes a
 * JSON file with one client and one application, points the indoorssdk.data property at it and
 * re-initialises INCore. The shadow records the restart intents instead of restarting, so the test
 * can replay the first one by hand. restoreData clears the process-wide property after each test
 * so later tests do not read a file TemporaryFolder has deleted.
 */
package pro.melvilio.inmalls.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jakewharton.processphoenix.ProcessPhoenix;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import pro.melvilio.indoorssdk.core.INCore;
import pro.melvilio.indoorssdk.core.INCoreConfiguration;
import pro.melvilio.inmalls.AppTest;
import pro.melvilio.inmalls.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = ZeroAuthenticatedAppsActivityTest.ShadowProcessPhoenix.class)
public class ZeroAuthenticatedAppsActivityTest extends AppTest {

    /** The library's restart, less the process exit that would end the test run. */
    @Implements(ProcessPhoenix.class)
    public static class ShadowProcessPhoenix {
        /**
         * Static, so the shadowed static method can store into it and the test can read it back.
         * It is reset before the click so a value from an earlier run cannot pass the length
         * check.
         */
        static Intent[] restart;

        @Implementation
        protected static void triggerRebirth(Context context, Intent... intents) {
            restart = intents;
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void restoreData() {
        System.clearProperty("indoorssdk.data");
    }

    /**
     * The property is set before INCore is re-initialised, the order this setup relies on.
     */
    private void startOn(String clientSecret, String applications) throws Exception {
        File data = folder.newFile();
        // applications is spliced in as raw JSON text, so callers pass an array literal such as
        // "[1]" or "[]". The top-level list always holds id 1.
        Files.write(data.toPath(), ("{\"clients\":[{\"id\":\"YOUR_CLIENT_ID\",\"secret\":\"" + clientSecret
                + "\",\"applications\":" + applications + "}],\"applications\":[{\"id\":1}]}")
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty("indoorssdk.data", data.getPath());
        INCore.initializeWithConfiguration(INCoreConfiguration.defaultConfiguration(context));
    }

    // Refused credentials or no application lead to "try again", which restarts the launch.
    @Test
    public void refusedStartOffersTryAgainThatRestartsTheLaunch() throws Exception {
        startOn("other", "[1]");
        assertTrue(launch() instanceof ZeroAuthenticatedAppsActivity);
        startOn("YOUR_CLIENT_SECRET", "[]");
        Activity refused = launch();
        assertTrue(refused instanceof ZeroAuthenticatedAppsActivity);

        ShadowProcessPhoenix.restart = null;
        click(refused.getWindow().getDecorView(), R.id.button_try_again);
        // Exactly one intent is expected from the try-again button.
        assertEquals(1, ShadowProcessPhoenix.restart.length);
        // Clearing the property and re-initialising puts INCore back on its default data, so the
        // replayed launch gets past the refusal.
        System.clearProperty("indoorssdk.data");
        INCore.initializeWithConfiguration(INCoreConfiguration.defaultConfiguration(context));
        Activity restarted = start(ShadowProcessPhoenix.restart[0]);
        assertTrue(restarted instanceof StartActivity);
        assertEquals(IntroActivity.class.getName(),
                shadowOf(restarted).getNextStartedActivity().getComponent().getClassName());
    }
}
