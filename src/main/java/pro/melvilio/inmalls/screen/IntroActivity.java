/*
 * Shows a three-slide intro on top of the intro library's activity, hiding the library's back and
 * next buttons but keeping its page indicator. The next button is kept in a field so other code
 * can advance the slides through performForwardButtonClick. onCreate also sends an intro-loaded
 * action stamp to the SDK service, with a callback that does nothing.
 */
package pro.melvilio.inmalls.screen;

import agency.tango.materialintroscreen.MaterialIntroActivity;
import agency.tango.materialintroscreen.widgets.InkPageIndicator;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import pro.melvilio.indoorssdk.core.INCompletionBlock;
import pro.melvilio.indoorssdk.core.INCore;
import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.fragment.customIntroFragment.CustomIntroFragmentBuilder;

public class IntroActivity extends MaterialIntroActivity {

    private static final String TAG = "IntroActivity";
    private SharedPreferences sharedPreferences;
    private ImageButton forwardButton;
    private InkPageIndicator pageIndicator;
    private ImageButton finishButton;

    public static Intent newIntent(Context packageContext) {
        return new Intent(packageContext, IntroActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // Slides appear in the order they are added, so screen item 0 is the first page and 2 is
        // the last.
        addSlide(new CustomIntroFragmentBuilder()
                .setScreenItem(0)
                .build());

        addSlide(new CustomIntroFragmentBuilder()
                .setScreenItem(1)
                .build());

        addSlide(new CustomIntroFragmentBuilder()
                .setScreenItem(2)
                .build());
        // Runs after super.onCreate and after the slides are added, because it looks up the
        // library's button and indicator views by id. If either lookup returned null, the
        // setVisibility calls would throw.
        makeRedundantViewsInvisible();

        INCore.getInstance().getService().saveActionStamp("INTRO_ACTIVITY_LOADED", new INCompletionBlock() {
            @Override
            public void onComplete(Object result) {

            }
        });

    }

    public void performForwardButtonClick() {
        // forwardButton is assigned in makeRedundantViewsInvisible during onCreate, so this must
        // not be called before then. The button is only invisible, and performClick still runs its
        // click listener.
        forwardButton.performClick();
    }

    private void makeRedundantViewsInvisible() {
        forwardButton = ((ImageButton) findViewById(R.id.button_next));
        pageIndicator = ((InkPageIndicator) findViewById(R.id.indicator));

        hideBackButton();
        forwardButton.setVisibility(View.INVISIBLE);
        pageIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBackButton() {
        super.hideBackButton();
        // Adds a debug log and otherwise leaves hiding to the library.
        Log.d(TAG, "hideBackButton: HIDE");
    }
}
