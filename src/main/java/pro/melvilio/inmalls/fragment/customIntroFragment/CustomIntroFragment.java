/*
 * Shows one of three onboarding slides inside the intro screen's slide pager.
 * CustomIntroFragmentBuilder supplies a screen number, which createInstance stores in the
 * arguments Bundle. After the layout is inflated, onViewCreated looks up the background image and
 * the three info containers. initializeView then reads the number back, and updateViewsWithValues
 * picks the background and the visible container. Tapping the background on slide 2 opens
 * MainActivity, and on any other slide it asks IntroActivity to move forward.
 */
package pro.melvilio.inmalls.fragment.customIntroFragment;

import agency.tango.materialintroscreen.SlideFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.screen.IntroActivity;
import pro.melvilio.inmalls.screen.MainActivity;

public class CustomIntroFragment extends SlideFragment {

    private static final String TAG = "CustomIntroFragment";
    /**
     * Bundle key under which createInstance stores the screen number and initializeView reads it
     * back, so both sides must use this one constant.
     */
    private static final String INTRO_SCREEN_NUMBER = "INTRO_SCREEN_NUMBER";
    /**
     * Name of the private SharedPreferences file opened in initializeView.
     */
    private static final String INITIAL_ENTER = "INITIAL_ENTER";
    private int introScreenNumber;
    private ImageView ivBackground;
    private ConstraintLayout firstScreenInfo;
    private ConstraintLayout secondScreenInfo;
    private ConstraintLayout thirdScreenInfo;
    private SharedPreferences sharedPreferences;


    /**
     * Only the builder's screen number goes into the arguments. Because it lives in the arguments
     * Bundle rather than a field, the system keeps it when it recreates the fragment.
     */
    public static CustomIntroFragment createInstance(CustomIntroFragmentBuilder customIntroFragmentBuilder) {
        CustomIntroFragment introFragment = new CustomIntroFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(INTRO_SCREEN_NUMBER, customIntroFragmentBuilder.screenItem);
        introFragment.setArguments(bundle);
        return introFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_custom_intro_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
       ivBackground = view.findViewById(R.id.introscreen_image_background);
       firstScreenInfo = view.findViewById(R.id.introscreen_first_container);
       secondScreenInfo = view.findViewById(R.id.introscreen_second_container);
       thirdScreenInfo = view.findViewById(R.id.introscreen_third_container);
       // initializeView must run only after all four views are found, because
       // updateViewsWithValues writes to each of them.
       initializeView();
    }

    @Override
    public void initializeView() {
        sharedPreferences = getActivity().getSharedPreferences(INITIAL_ENTER,
                Context.MODE_PRIVATE);
        // Reads the number stored by createInstance. getInt gives 0 if the bundle lacks the key.
        introScreenNumber = getArguments().getInt(INTRO_SCREEN_NUMBER);
        updateViewsWithValues();
    }

    private void updateViewsWithValues(){
        // Each case loads its background with fit().centerCrop(), which scales the image to the
        // ImageView's measured size and crops it to fill, and makes exactly one of the three
        // containers visible. A number other than 0, 1 or 2 matches no case, so the image and
        // visibilities stay as the layout inflated them, but the click listener below is still
        // set.
        switch (introScreenNumber){
            case 0:
                Picasso.get().load(R.color.transparent).placeholder(R.drawable.introscreen_first_background).
                        fit().centerCrop().into(ivBackground);
                firstScreenInfo.setVisibility(View.VISIBLE);
                secondScreenInfo.setVisibility(View.GONE);
                thirdScreenInfo.setVisibility(View.GONE);
                break;
            case 1:
                Picasso.get().load(R.drawable.introscreen_second_background).placeholder
                        (R.drawable.introscreen_second_background).fit().centerCrop().into(ivBackground);
                firstScreenInfo.setVisibility(View.GONE);
                secondScreenInfo.setVisibility(View.VISIBLE);
                thirdScreenInfo.setVisibility(View.GONE);
                break;
            case 2:
                Picasso.get().load(R.drawable.introscreen_third_background).placeholder
                        (R.drawable.introscreen_third_background).fit().centerCrop().into(ivBackground);
                firstScreenInfo.setVisibility(View.GONE);
                secondScreenInfo.setVisibility(View.GONE);
                thirdScreenInfo.setVisibility(View.VISIBLE);
                break;
        }
        // The listener reads introScreenNumber at tap time. For example, on slide 1 a tap calls
        // performForwardButtonClick, and the cast throws ClassCastException unless the host
        // activity is an IntroActivity.
        ivBackground.setOnClickListener(view -> {
            if (introScreenNumber == 2){
                startActivity(MainActivity.newIntent(getActivity()));
            } else {
                Log.d(TAG, "updateViewsWithValues: ");
                ((IntroActivity) getActivity()).performForwardButtonClick();
            }
        });
    }

    /**
     * The slide pager takes the transparent color as this slide's background and, below, bluish
     * for its buttons.
     */
    @Override
    public int backgroundColor() {
        return R.color.transparent;
    }

    @Override
    public int buttonsColor() {
        return R.color.bluish;
    }

}
