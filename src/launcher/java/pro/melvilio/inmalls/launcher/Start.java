/*
 * Drives the app under Robolectric from StartActivity onward and prints each screen's visible
 * texts. Host.prepare runs first, then StartActivity is built. A loop then settles the main
 * looper, prints the activity's simple name and the shown texts under its window, and builds the
 * activity it started next, stopping when it starts none. main runs all this as a JUnit class and
 * turns the result into the process exit code.
 */
package pro.melvilio.inmalls.launcher;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import pro.melvilio.inmalls.screen.StartActivity;

/**
 * Starts the app under Robolectric, Android's host here: the real INMallsApplication and
 * StartActivity, then each activity that the shown one starts, printing the texts each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        // Going through JUnit lets RobolectricTestRunner set up the Android environment that run()
        // needs before any activity is built.
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // Exit code 0 only when every test passed, 1 otherwise, after each failure's trace is
        // printed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Host.prepare();
        // setup() takes the activity through create, start and resume, so its layout exists before
        // texts are read.
        Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        while (activity != null) {
            // Runs callbacks posted during setup, such as fragment transactions, so the printed
            // texts are those the screen settles on.
            shadowOf(getMainLooper()).idle();
            System.out.println("== " + activity.getClass().getSimpleName());
            texts(activity.getWindow().getDecorView()).forEach(text -> System.out.println("  " + text));
            // getNextStartedActivity hands out each recorded start once; null means this screen
            // started nothing and ends the loop.
            Intent next = shadowOf(activity).getNextStartedActivity();
            activity = next == null ? null
                    : Robolectric.buildActivity(classOf(next), next).setup().get();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The class is taken from the intent's explicit component; a ClassNotFoundException is
            // rethrown as an unchecked IllegalStateException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts shown under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree adds
        // nothing.
        if (view.isShown()) {
            // Empty texts are skipped; TextView subclasses such as buttons and edit fields count
            // too.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0)
                texts.add(((TextView) view).getText().toString());
            // Depth-first in child order, so a parent's text precedes its children's.
            if (view instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
