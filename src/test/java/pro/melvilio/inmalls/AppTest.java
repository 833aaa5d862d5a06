package pro.melvilio.inmalls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import pro.melvilio.inmalls.launcher.Host;
import pro.melvilio.inmalls.screen.MainActivity;
import pro.melvilio.inmalls.screen.StartActivity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as the start does: the real INMallsApplication from the manifest, StartActivity and
 * the activities it starts, on the mall data of stubs/ unless a test starts the SDK on its own.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Context context;

    @Before
    public void prepareHost() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Host.prepare();
    }

    /** Lets every posted callback run, as the main looper would. */
    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** A new process: pending preference writes end, and the preferences are read again from their files. */
    protected static void restart() throws Exception {
        ReflectionHelpers.callStaticMethod(Class.forName("android.app.QueuedWork"), "waitToFinish");
        ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null);
    }

    /** Starts StartActivity and follows the activities started, returning the last one. */
    protected Activity launch() {
        Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle();
        Intent next;
        // A system screen, like a permission request, has no component of the app's.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() != null) {
            activity = start(next);
        }
        return activity;
    }

    protected Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A later run: the intro and the welcome screen were seen, so MainActivity opens the main menu. */
    protected MainActivity launchMain() {
        context.getSharedPreferences("pro.melvilio.inmalls", Context.MODE_PRIVATE)
                .edit().putBoolean("FIRST_RUN", false).commit();
        context.getSharedPreferences("INITIAL_ENTER", Context.MODE_PRIVATE)
                .edit().putBoolean("INITIAL_ENTER", false).commit();
        return (MainActivity) launch();
    }

    protected static Fragment shown(MainActivity activity) {
        idle();
        return activity.getCurrentFragment();
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** The shown view with this text, or the list row holding it. */
    protected static View find(View root, String text) {
        if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View row = root;
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView))
                row = (View) row.getParent();
            return row.getParent() instanceof RecyclerView ? row : root;
        }
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    protected static void tap(View root, String text) {
        find(root, text).performClick();
        idle();
    }
}
