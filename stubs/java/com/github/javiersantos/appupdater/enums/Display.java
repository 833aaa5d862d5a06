package com.github.javiersantos.appupdater.enums;

/** Stands in for AppUpdater's Display: how an available update would be shown. */
public enum Display {
    SNACKBAR
}
