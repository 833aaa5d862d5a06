package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/** Stands in for Crashlytics, the crash-reporting kit handed to Fabric.with. */
public class Crashlytics extends Kit {
}
