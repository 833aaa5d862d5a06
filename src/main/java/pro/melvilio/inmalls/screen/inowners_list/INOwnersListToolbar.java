/*
 * Wraps the list screen's toolbar widgets, found in the fragment's view: the back button calls the
 * activity's onBackPressed, the magnifier reports to a MagnifierClickListener, and the title is
 * set by the caller.
 */
package pro.melvilio.inmalls.screen.inowners_list;

import android.support.v4.app.Fragment;
import android.widget.ImageButton;
import android.widget.TextView;

import pro.melvilio.inmalls.R;

public class INOwnersListToolbar {
    private Fragment fragment;
    private TextView tvTitle;
    private ImageButton ibBack, ibSearchMagnifier;
    private MagnifierClickListener listener;

    public INOwnersListToolbar(Fragment fragment, MagnifierClickListener listener){
        this.fragment = fragment;
        this.listener = listener;
    }

    /**
     * Needs the fragment's view to exist and must run before setOnClickListeners or setTitle,
     * which use the fields it fills.
     */
    public void instantiateToolbarCategoriesUi() {
        ibBack = fragment.getView().findViewById(R.id.image_button_toolbar_back);
        tvTitle = fragment.getView().findViewById(R.id.text_view_toolbar_title);
        ibSearchMagnifier = fragment.getView().findViewById(R.id.image_button_search_magnifier);
    }

    public void setOnClickListeners(){
        ibBack.setOnClickListener(view -> fragment.getActivity().onBackPressed());
        ibSearchMagnifier.setOnClickListener(view -> listener.onMagnifierClicked());
    }

    public interface MagnifierClickListener{
        void onMagnifierClicked();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
