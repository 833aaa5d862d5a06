package com.github.javiersantos.appupdater.enums;

/** Stands in for AppUpdater's Duration: how long an available update would stay shown. */
public enum Duration {
    NORMAL
}
