/*
 * Wraps the owner list's toolbar. It finds the back button, title and search magnifier inside the
 * host fragment's view, then wires the back button to the activity's back press and the magnifier
 * to a MagnifierClickListener. instantiateToolbarCategoriesUi must run before the other methods,
 * because they all use the views it finds.
 */
package pro.melvilio.inmalls.screen.inowners;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import pro.melvilio.inmalls.R;

public class INOwnerListToolbar {

    private Fragment fragment;

    private TextView tvTitle;
    private ImageButton ibBack, ibSearchMagnifier;
    private MagnifierClickListener listener;

    public interface MagnifierClickListener {
        void onMagnifierClicked();
    }

    public INOwnerListToolbar(Fragment fragment, MagnifierClickListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    public void instantiateToolbarCategoriesUi() {
        // fragment.getView() is null before onCreateView returns, so this must be called from
        // onViewCreated or later.
        ibBack = fragment.getView().findViewById(R.id.image_button_toolbar_back);
        tvTitle = fragment.getView().findViewById(R.id.text_view_toolbar_title);
        ibSearchMagnifier = fragment.getView().findViewById(R.id.image_button_search_magnifier);
    }

    public void hideMagnifier() {
        ibSearchMagnifier.setVisibility(View.GONE);
    }

    public void setOnClickListeners() {
        ibBack.setOnClickListener(view -> fragment.getActivity().onBackPressed());

        // The listener is dereferenced only on click, so it must be non-null by the time the user
        // taps the magnifier.
        ibSearchMagnifier.setOnClickListener(view -> listener.onMagnifierClicked());

    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
