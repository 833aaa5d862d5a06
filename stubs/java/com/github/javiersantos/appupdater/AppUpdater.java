package com.github.javiersantos.appupdater;

import android.content.Context;

import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.Duration;

/**
 * Stands in for AppUpdater's app-store update check: the store here answers that no newer version
 * is out, so start() shows nothing, whatever the display and duration.
 */
public class AppUpdater {

    public AppUpdater(Context context) {
    }

    public AppUpdater setDisplay(Display display) {
        return this;
    }

    public AppUpdater setDuration(Duration duration) {
        return this;
    }

    public void start() {
    }
}
