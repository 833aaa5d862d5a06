/*
 * Saves an INProfile's id, first name, last name and picture as strings in a preferences file
 * named PREFERENCES, separate from the file the other handlers use, and reads each value back.
 * Each getter returns an empty string when its key has never been saved.
 */
package pro.melvilio.inmalls.data.shared_preferences_handler;

import android.content.Context;
import android.content.SharedPreferences;

import pro.melvilio.indoorssdk.model.INProfile;

public class INProfileHandler {

    public static final String INPROFILE_ID = "INPROFILE_ID";

    public static final String INPROFILE_FIRST_NAME = "INPROFILE_FIRST_NAME";
    /**
     * Despite the name, this key holds the profile's last name.
     */
    public static final String INPROFILE_SECOND_NAME = "INPROFILE_SECOND_NAME";
    public static final String INPROFILE_USERPIC = "INPROFILE_USERPIC";

    public static void saveINProfileData(INProfile profile, Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("PREFERENCES", android.content.Context.MODE_PRIVATE);

        // One editor applies all four values together. The id is turned into text by
        // concatenation, so 42 is stored as "42".
        sharedPreferences.edit()
                .putString(INPROFILE_ID, profile.getId() + "")
                .putString(INPROFILE_FIRST_NAME, profile.getFirstName())
                .putString(INPROFILE_SECOND_NAME, profile.getLastName())
                .putString(INPROFILE_USERPIC, profile.getImage())
                .apply();
    }

    public static String getSavedFirstName(Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("PREFERENCES", android.content.Context.MODE_PRIVATE);

        return sharedPreferences.getString(INPROFILE_FIRST_NAME, "");
    }

    public static String getSavedSecondName(Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("PREFERENCES", android.content.Context.MODE_PRIVATE);

        return sharedPreferences.getString(INPROFILE_SECOND_NAME, "");
    }

    public static String getSavedUserpic(Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("PREFERENCES", android.content.Context.MODE_PRIVATE);

        return sharedPreferences.getString(INPROFILE_USERPIC, "");
    }

    /**
     * Returns "" before any profile is saved, so a caller has to check for that before parsing the
     * id.
     */
    public static String getSavedId(Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("PREFERENCES", android.content.Context.MODE_PRIVATE);

        return sharedPreferences.getString(INPROFILE_ID, "");
    }

}
