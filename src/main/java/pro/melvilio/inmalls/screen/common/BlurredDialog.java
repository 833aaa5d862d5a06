/*
 * Shows a ProgressTextView as the dialog's only content, built in the constructor with the given
 * theme, and passes progress on to it.
 */
package pro.melvilio.inmalls.screen.common;

import android.app.Dialog;
import android.content.Context;

import pro.melvilio.inmalls.custom_view_elements.ProgressTextView;

/**
 * Shows the loading progress of a mall over the screen.
 */
public class BlurredDialog extends Dialog {

    private ProgressTextView progressTextView;

    public BlurredDialog(Context context, int themeResId) {
        super(context, themeResId);
        progressTextView = new ProgressTextView(context);
        setContentView(progressTextView);
    }

    public void setProgress(float value) {
        // Scaled by 100, so a value of 0.42 reaches the view as 42.
        progressTextView.setProgress(value * 100);
    }
}
