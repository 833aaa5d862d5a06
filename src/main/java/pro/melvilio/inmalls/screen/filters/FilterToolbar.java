/*
 * Binds the filter screen's back and reset buttons: back calls the activity's onBackPressed, and
 * reset calls the listener given at construction.
 */
package pro.melvilio.inmalls.screen.filters;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import pro.melvilio.inmalls.R;

public class FilterToolbar {

  private Button bBack;
  private Button bReset;
  private Fragment fragment;
  private ResetButtonToolbarClicked listener;

  public FilterToolbar(Fragment fragment, ResetButtonToolbarClicked listener) {
    this.fragment = fragment;
    this.listener = listener;
  }

  /**
   * Must run after the fragment has a view, since both buttons are looked up through getView().
   * setOnClickListeners needs this to have run first.
   */
  public void instantiateToolbarCategoriesUi() {
    bBack = fragment.getView().findViewById(R.id.image_button_toolbar_back);
    bReset = fragment.getView().findViewById(R.id.button_toolbar_reset);
  }

  public void setOnClickListeners() {
    bBack.setOnClickListener((view) -> {
      fragment.getActivity().onBackPressed();
    });
    bReset.setOnClickListener(view -> {
      listener.onResetClicked();
    });
  }

  interface ResetButtonToolbarClicked {
    void onResetClicked();
  }
}
