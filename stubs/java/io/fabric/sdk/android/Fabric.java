package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stands in for Fabric, the crash-reporting service's entry point. The service is gone, so with()
 * starts no kit and the app goes on.
 */
public class Fabric {

    public static void with(Context context, Kit... kits) {
    }
}
