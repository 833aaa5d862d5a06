package pro.melvilio.inmalls.core;

/**
 * All actions which can happen inside the app
 */

public enum Action {

    /**
     * Constants are matched by identity; renaming one changes its name() string.
     */
    backButtonPress,
    startGoogleMapFragment,
    startMallsWithShopFragment,
    showShopInMap,
    loadBuilding,
}
