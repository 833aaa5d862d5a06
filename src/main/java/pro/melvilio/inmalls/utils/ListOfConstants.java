/*
 * Holds constants shared across the app: a list of building ids and a set of string keys whose
 * values equal their own names.
 */
package pro.melvilio.inmalls.utils;

import java.util.ArrayList;
import java.util.Arrays;

public class ListOfConstants {
    /**
     * Активные здания
     */
    public static final ArrayList<Long> activeBuildings = new ArrayList<>(Arrays.asList(10232L, 1L, 6L, 10347L, 10355L));

    /**
     * Each value is spelled exactly like its constant name, so code that compares or stores these
     * strings depends on that spelling, not on the Java identifier.
     */
    public static final String APPLICATION_LOADED = "APPLICATION_LOADED";
    public static final String WELCOMING_FRAGMENT_LOADED = "WELCOMING_FRAGMENT_LOADED";
    public static final String MAIN_MENU_FRAGMENT_LOADED = "MAIN_MENU_FRAGMENT_LOADED";
    public static final String INTRO_ACTIVITY_LOADED = "INTRO_ACTIVITY_LOADED";
    public static final String INPROFILE_REGISTERED = "INPROFILE_REGISTERED";
    public static final String INPROFILE_LOGGED_IN = "INPROFILE_LOGGED_IN";
    public static final String INPROFILE_LOGGED_IN_VIA_FACEBOOK = "INPROFILE_LOGGED_IN_VIA_FACEBOOK";
    public static final String INMAP_FRAGMENT_LOADED = "INMAP_FRAGMENT_LOADED";
    public static final String FILTERS_FRAGMENT_LOADED = "FILTERS_FRAGMENT_LOADED";
    public static final String FAVOURITES_FRAGMENT_LOADED = "FAVOURITES_FRAGMENT_LOADED";
    public static final String PROFILE_FRAGMENT_LOADED = "PROFILE_FRAGMENT_LOADED";
    public static final String SHOPS_LIST_SEARCH_STARTED= "SHOPS_LIST_SEARCH_STARTED";
    public static final String SHOPS_LIST_STARTED= "SHOPS_LIST_STARTED";
    public static final String FOOD_LIST_SEARCH_STARTED= "FOOD_LIST_SEARCH_STARTED";
    public static final String FOOD_LIST_STARTED= "FOOD_LIST_STARTED";
    public static final String SERVICES_LIST_SEARCH_STARTED= "SERVICES_LIST_SEARCH_STARTED";
    public static final String SERVICES_LIST_STARTED= "SERVICES_LIST_STARTED";
    public static final String AMUSEMENT_LIST_SEARCH_STARTED = "AMUSEMENT_LIST_SEARCH_STARTED";
    public static final String AMUSEMENT_LIST_STARTED= "AMUSEMENT_LIST_STARTED";
    public static final String SPECIAL_OFFERS_LIST_LOADED = "SPECIAL_OFFERS_LIST_LOADED";
    public static final String RANDOM_INOWNERS_FROM_CHOSEN_INMALL_SEARCH_STARTED = "RANDOM_INOWNERS_FROM_CHOSEN_INMALL_SEARCH_STARTED";
    public static final String RANDOM_INOWNERS_FROM_CHOSEN_INMALL_STARTED = "RANDOM_INOWNERS_FROM_CHOSEN_INMALL_STARTED";
    public static final String INOWNER_LOADED = "INOWNER_LOADED";
    public static final String INOWNER_ADDED_TO_FAVOURITES = "INOWNER_ADDED_TO_FAVOURITES";
    public static final String INOWNER_REMOVED_FROM_FAVOURITES = "INOWNER_REMOVED_FROM_FAVOURITES";
    public static final String CHANGED_INPROFILE_PHOTO = "CHANGED_INPROFILE_PHOTO";
    public static final String ATTEMPT_TO_WRITE_TO_A_DEVELOPER = "ATTEMPT_TO_WRITE_TO_A_DEVELOPER";
    public static final String INMAP_FROM_SPECIAL_OFFER_STARTED = "INMAP_FROM_SPECIAL_OFFER_STARTED";
    public static final String INMAP_FROM_INOWNER_STARTED = "INMAP_FROM_INOWNER_STARTED";
    public static final String ATTEMPT_TO_WRITE_TO_RATE_THE_APP = "ATTEMPT_TO_WRITE_TO_RATE_THE_APP";



}
