package agency.tango.materialintroscreen;

import android.support.v4.app.Fragment;

/**
 * Stands in for material-intro-screen's SlideFragment: one slide of a MaterialIntroActivity, naming
 * the colour resources the activity shows behind it and on its buttons.
 */
public abstract class SlideFragment extends Fragment {

    public void initializeView() {
    }

    public abstract int backgroundColor();

    public abstract int buttonsColor();
}
