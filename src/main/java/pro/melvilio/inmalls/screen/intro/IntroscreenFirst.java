/*
 * First slide of the material intro screen sequence. It inflates fragment_introscreen_first as its
 * content and supplies the slide's background and button colours.
 */
package pro.melvilio.inmalls.screen.intro;

import agency.tango.materialintroscreen.SlideFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pro.melvilio.inmalls.R;

/**
 *  First slide of custom intro screen
 */

public class IntroscreenFirst extends SlideFragment {

    private static final String TAG = "IntroscreenFirst";

    public static final IntroscreenFirst newInstance() {
        return new IntroscreenFirst();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_introscreen_first, container, false);
        return view;
    }


    @Override
    public int backgroundColor() {
        // Returns a colour resource id, not a colour value, so the slide's background lets
        // whatever lies behind it show through.
        return R.color.transparent;
    }


    @Override
    public int buttonsColor() {
        return R.color.bluish;
    }
}
