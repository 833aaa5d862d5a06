package pro.melvilio.indoorssdk.utils;

import android.content.res.Resources;

/** Stands in for the SDK's helpers: dp to pixels on the system display. */
public class INUtils {

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
