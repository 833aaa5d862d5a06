/*
 * Finds the back button and title in a fragment's view, then sets their click action, text and
 * icon; instantiateSearchlessToolbar must run first, once that view exists, because every other
 * method uses the fields it fills.
 */
package pro.melvilio.inmalls.screen.common;

import android.support.v4.app.Fragment;
import android.widget.ImageButton;
import android.widget.TextView;

import pro.melvilio.inmalls.R;

/**
 * Wraps the back button and title of a fragment's toolbar layout, without the search magnifier.
 */
public class SearchlessToolbar {

    private Fragment fragment;

    private TextView tvTitle;
    private ImageButton ibBack;

    public SearchlessToolbar(Fragment fragment) {
        this.fragment = fragment;
    }

    public void instantiateSearchlessToolbar() {
        ibBack = fragment.getView().findViewById(R.id.image_button_toolbar_back);
        tvTitle = fragment.getView().findViewById(R.id.text_view_toolbar_title);
    }

    public void setOnClickListeners() {
        // Acts as system Back would, through the activity's own onBackPressed.
        ibBack.setOnClickListener(view -> fragment.getActivity().onBackPressed());
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setIbBackSource(int resId) {
        ibBack.setImageResource(resId);
    }
}
