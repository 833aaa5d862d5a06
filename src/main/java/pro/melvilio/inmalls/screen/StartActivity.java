/*
 * Runs the launch screen, which decides where the app opens. onCreate sets up the window, logs
 * signing-key hashes, starts Crashlytics and then authorizes with the indoors SDK. Each later step
 * runs inside the previous step's callback: applications are loaded, then the buildings of the
 * first application, then the previously chosen building if one is stored. The chain ends by
 * starting IntroActivity on the first run, MainActivity otherwise, or
 * ZeroAuthenticatedAppsActivity when authorization fails or no application is returned. State
 * passes through the SDK service's currentApplication and two SharedPreferences files, one holding
 * the first-run flag and one holding the chosen building id.
 */
package pro.melvilio.inmalls.screen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import pro.melvilio.indoorssdk.core.INCompletionBlock;
import pro.melvilio.indoorssdk.core.INCore;
import pro.melvilio.indoorssdk.model.INApplication;
import pro.melvilio.indoorssdk.model.INBuilding;
import pro.melvilio.indoorssdk.model.INCategory;
import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.indoorssdk.model.INOwnerEvent;
import pro.melvilio.indoorssdk.model.INProfile;
import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.core.FavoriteObjects;
import pro.melvilio.inmalls.core.INMallsApplication;
import pro.melvilio.inmalls.core.LoginManager;
import pro.melvilio.inmalls.data.shared_preferences_handler.FavouriteINObjectsHandler;
import pro.melvilio.inmalls.data.shared_preferences_handler.INEventsHandler;

public class StartActivity extends AppCompatActivity {

    /**
     * Passed unchanged from onCreate to authorizeApplicationWithClientID, together with
     * CLIENT_SECRET.
     */
    public static final String CLIENT_ID = "YOUR_CLIENT_ID";
    public static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";

    /**
     * Boolean key in preferences; a missing value reads as true, so a fresh install counts as a
     * first run until one of the first-run branches writes false.
     */
    private static final String FIRST_RUN_KEY = "FIRST_RUN";

    private INApplication mApplication;
    /**
     * Assigned in onCreate before authorization starts, because the callbacks read and write the
     * first-run flag through it.
     */
    private SharedPreferences preferences;

    private static final String TAG = "StartActivity";

    private static final String PACKAGE_NAME_ROOT = "pro.melvilio.inmalls";
    public static final String CHOSEN_INMALL_ID = "CHOSEN_INMALL_ID";
    /**
     * Default used when reading CHOSEN_INMALL_ID; a stored value equal to it counts as no chosen
     * building. It is unboxed when compared with the primitive long.
     */
    public static final Long INMALL_IS_NOT_CHOSEN = Long.valueOf(0xdead);

    @Override
    protected void onCreate(Bundle savedStateInstance) {
        super.onCreate(savedStateInstance);

        // Создание SharedPreferences с предстартовыми настройками
        preferences = getSharedPreferences(PACKAGE_NAME_ROOT, MODE_PRIVATE);

        setContentView(R.layout.activity_start);
        // Hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Logs the hash of the app's signing key
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    PACKAGE_NAME_ROOT,
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // "SHA" is the JCA alias for SHA-1; a fresh digest per signature means each logged
                // line covers one certificate.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT ends the encoded text with a line break, so each logged hash ends
                // with a newline.
                Log.d("KeyHash: ", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }

        // Crashlytics
        Fabric.with(this, new Crashlytics());

        // Returns at once; everything after this happens in SDK callbacks, with Crashlytics
        // already started.
        authorizeApplicationWithClientID(CLIENT_ID, CLIENT_SECRET);
    }

    /**
     * Count of loadOwnerEvents requests still awaiting their callback: raised once per request and
     * lowered once per completed callback.
     */
    int processingRequestCounter;

    /**
     * Sends one loadOwnerEvents request per owner, walking CurrentBuilding.CategoryTree two levels
     * deep: top-level types, their children, then each child's owners. CurrentBuilding must
     * already be set, which the loadBuilding callback does just before calling this. Example: 2
     * types with 3 children each and 4 owners per child send 24 requests, so the counter reaches
     * 24 and falls back to 0 as the callbacks arrive.
     */
    private void loadINEvents(){
        ArrayList<INCategory> categoryFirstTree = INCore.getInstance().getService().currentApplication.CurrentBuilding.CategoryTree;
        // Reset before counting, so a repeated call starts from zero.
        processingRequestCounter = 0;
        for (INCategory categoryType : categoryFirstTree){
            for (INCategory category : categoryType.Children){
                for (INOwner owner : category.Owners){
                    processingRequestCounter++;
                    INCore.getInstance().getService().loadOwnerEvents(owner, new INCompletionBlock() {
                        @Override
                        public void onComplete(Object result) {
                            processingRequestCounter--;
                            // Unchecked cast; the callback's result is expected to be a list of
                            // INOwnerEvent.
                            ArrayList<INOwnerEvent> events = (ArrayList<INOwnerEvent>) result;
                            if(!events.isEmpty()) {
                                for (INOwnerEvent event : events) {
                                    // One call per event, with the owner id turned into a String
                                    // by concatenation; an owner with three events is passed three
                                    // times.
                                    INEventsHandler.addINOwnerEventToSharedPreferences(StartActivity.this, "" + event.getOwnerId());
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Authorizes and then chains the loads described above. Both failure paths (a false result and
     * an empty application list) open ZeroAuthenticatedAppsActivity and clear mApplication.
     */
    private void authorizeApplicationWithClientID(String clientID, String clientSecret) {
        final StartActivity activity = this;

        INCore.getInstance().getService().authorizeApplicationWithClientId(clientID, clientSecret, (Object result) -> {
            // The completion result is a Boolean; unboxing it gives the success flag.
            boolean success = (Boolean) result;
            if (success) {
                INCore.getInstance().getService().loadApplicationsWithCompletionBlock((Object applicationsResult) -> {
                    INProfile currentProfile = INCore.getInstance().getService().currentProfile;
                    ArrayList<INApplication> applications = (ArrayList<INApplication>) applicationsResult;
                    if (applications.size() > 0) {
                        // Only the first application in the returned list is used.
                        mApplication = applications.get(0);
                            INCore.getInstance().getService().loadBuildingsOfApplication(mApplication, (Object buildingsResult) -> {
                            ArrayList<INBuilding> buildings = (ArrayList<INBuilding>) buildingsResult;
                            // Stored on the service so the search loop below and later screens
                            // read the same list.
                            INCore.getInstance().getService().currentApplication.Buildings = buildings;
                            // Read from a different preferences file than the first-run flag: the
                            // one named after INMallsApplication's simple name.
                            long buildingId = activity.getSharedPreferences(INMallsApplication.class.getSimpleName(), MODE_PRIVATE)
                                    .getLong(CHOSEN_INMALL_ID, INMALL_IS_NOT_CHOSEN);
                            INBuilding building = null;
                            // With a stored id, navigation waits until that building has fully
                            // loaded. Without one, or when no building has it, it happens at once.
                            if (buildingId != INMALL_IS_NOT_CHOSEN) {
                                for (INBuilding bld : INCore.getInstance().getService().currentApplication.Buildings) {
                                    if (bld.getId() == buildingId) {
                                        building = bld;
                                        // Loads the matching building's full data asynchronously;
                                        // navigation for this path happens only inside this
                                        // callback.
                                        INCore.getInstance().getService().loadBuilding(building, null, (Object newBuilding) -> {

                                            // The loaded building is wrapped in a one-element list
                                            // and read back at index 0, so CurrentBuilding becomes
                                            // newBuilding itself.
                                            ArrayList<INBuilding> buildingList = new ArrayList<>();
                                            buildingList.add((INBuilding) newBuilding);
                                            INCore.getInstance().getService().currentApplication.CurrentBuilding = buildingList.get(0);
                                            // Has to follow the CurrentBuilding assignment,
                                            // because loadINEvents reads that building's
                                            // CategoryTree.
                                            activity.loadINEvents();

                                            // Если первый запуск, переместить в IntroActivity
                                            if (preferences.getBoolean(FIRST_RUN_KEY, true)) {
                                                Log.d(TAG, "onCreate: first run");
                                                // commit writes synchronously, so the flag is false
                                                // on disk before the next screen starts.
                                                preferences.edit().putBoolean(FIRST_RUN_KEY,false).commit();
                                                startActivity(IntroActivity.newIntent(StartActivity.this));
                                            } else {
                                                Log.d(TAG, "onCreate: not first run");
                                                startActivity(MainActivity.newIntent(StartActivity.this));
                                                FavouriteINObjectsHandler.updateFavouritesInSharedPreferencesFromBackEnd(getApplicationContext());
                                            }

                                            // Removes this activity from the back stack, so Back
                                            // from the next screen does not return here.
                                            finish();
                                        });
                                        // Stops at the first building whose id matches.
                                        break;
                                    }
                                }
                            }
                            // building stays null when no id is stored or no building has the
                            // stored id; navigation then runs at once, without loading a building
                            // or owner events.
                            if (building == null) {
                                // Если первый запуск, переместить в IntroActivity
                                if (preferences.getBoolean(FIRST_RUN_KEY, true)) {
                                    Log.d(TAG, "onCreate: first run");
                                    preferences.edit().putBoolean(FIRST_RUN_KEY,false).commit();
                                    startActivity(IntroActivity.newIntent(StartActivity.this));
                                } else {
                                    Log.d(TAG, "onCreate: not first run");
                                    startActivity(MainActivity.newIntent(StartActivity.this));

                                    FavouriteINObjectsHandler.updateFavouritesInSharedPreferencesFromBackEnd(getApplicationContext());
                                }
                            }
                            // Runs right after the branch above, without waiting for the
                            // loadBuilding callback.
                            if (LoginManager.isLoggedIn() || LoginManager.isFacebookLoggedIn()) {
                                FavoriteObjects.get(activity).loadFavorites(null);
                            }
                        });
                    } else {
                        Log.d(TAG, "Application size = 0");
                        // Authorization succeeded but returned no applications.
                        startActivity(new Intent(activity, ZeroAuthenticatedAppsActivity.class));
                        mApplication = null;
                    }
                });
            } else {
                // Authorization reported failure.
                startActivity(new Intent(activity, ZeroAuthenticatedAppsActivity.class));
                mApplication = null;
            }
        });

    }

}
