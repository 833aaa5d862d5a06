package pro.melvilio.inmalls.screen.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import pro.melvilio.indoorssdk.core.INCore;
import pro.melvilio.indoorssdk.services.INService;
import pro.melvilio.inmalls.AppTest;
import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.screen.MainActivity;

/** Steps the tests of the main screens share. */
public abstract class ShownScreens extends AppTest {

    protected MainActivity main;

    /** A later run, with this mall stored unless null. */
    protected View launch(Long mallId) {
        if (mallId != null)
            prefs().edit().putLong("CHOSEN_INMALL_ID", mallId).commit();
        main = launchMain();
        return main.findViewById(R.id.main_fragment_container);
    }

    protected SharedPreferences prefs() {
        return context.getSharedPreferences("INMallsApplication", Context.MODE_PRIVATE);
    }

    /** The state e-mail sign-in leaves: a profile on the backend and SIGN_IN_METHOD. */
    protected void signIn() {
        service().authenticateInApplication(null, "test@inmalls.ru", "password123", r -> { });
        idle();
        context.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE).edit()
                .putString("SIGN_IN_METHOD", "email").commit();
    }

    protected static INService service() {
        return INCore.getInstance().getService();
    }

    protected void bottom(int itemId) {
        click(main.findViewById(R.id.bottom_navigation_menu), itemId);
    }
}
