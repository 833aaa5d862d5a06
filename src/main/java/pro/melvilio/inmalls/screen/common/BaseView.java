/*
 * A view returns its Activity and sets up its presenter.
 */
package pro.melvilio.inmalls.screen.common;

import android.app.Activity;

public interface BaseView {
    Activity getActivity();

    void initializePresenter();
}
