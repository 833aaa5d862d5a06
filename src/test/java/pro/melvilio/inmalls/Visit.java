package pro.melvilio.inmalls;

import android.Manifest;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import pro.melvilio.inmalls.screen.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/** A later run of the app, optionally with a stored chosen mall, and lookups by text. */
public abstract class Visit extends AppTest {

    protected MainActivity open(long mallId) {
        // Granted, as a user answers the main menu's request, so the malls show their distances.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        if (mallId != 0)
            context.getSharedPreferences("INMallsApplication", Context.MODE_PRIVATE).edit().putLong("CHOSEN_INMALL_ID", mallId).commit();
        return launchMain();
    }

    protected static View screen(MainActivity activity) {
        return shown(activity).getView();
    }

    /** Goes back to the main menu through the bottom menu. */
    protected static void menu(MainActivity activity) {
        click(activity.getWindow().getDecorView(), R.id.action_main_menu);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the view with this id in each row of the list, in order. */
    protected static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }
}
