/*
 * Runs the profile screen: it inflates the layout, binds the views, wires click handlers and, when
 * the SDK holds a current profile, shows its name and saved picture. The geolocation and push
 * switches mirror system state rather than stored settings, and both are re-read after a
 * permission dialog returns. With an SDK profile present, tapping the avatar offers gallery or
 * camera; a camera shot is written to internal storage as a JPEG and uploaded through the SDK, and
 * the returned profile is saved locally. A presenter created in onAttach and detached in onDetach
 * handles the favourites and personal-proposals taps.
 */
package pro.melvilio.inmalls.screen.profile;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import pro.melvilio.indoorssdk.core.INCore;
import pro.melvilio.indoorssdk.model.INProfile;
import pro.melvilio.indoorssdk.utils.INUtils;
import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.core.FragmentFactory;
import pro.melvilio.inmalls.data.shared_preferences_handler.FavouriteINObjectsHandler;
import pro.melvilio.inmalls.data.shared_preferences_handler.INProfileHandler;
import pro.melvilio.inmalls.interfaces.BottomMenuStateHandler;
import pro.melvilio.inmalls.screen.MainActivity;
import pro.melvilio.inmalls.screen.common.BaseView;

public class ProfileFragment extends Fragment implements INProfileMvpContract.View, BaseView {

    private INProfileMvpContract.Presenter presenter;
    private TextView tvFIO, tvEnterProfileTakePicture, tvPersonalProposes, tvSelected, tvWriteToHelp, tvRateApp,
            tvAboutApp, tvAppSettings;
    private ImageView ivAppSettings, ivPersonalProposes, ivFavorite, ivWriteToHelp;
    private CircleImageView civProfile;
    private LinearLayout llSettings;
    private ProgressBar progressBar;
    private ImageButton ibRotatingArrow;
    private Switch sGeolocation, sPush;
    private SharedPreferences sharedPreferences;

    /**
     * Request code for the location permission dialog; it shares the value 1 with CAMERA_RESULT,
     * but the two arrive in different callbacks (onRequestPermissionsResult versus
     * onActivityResult).
     */
    private static final int TAG_ACCESS_LOCATION = 1;
    static final int PICK_IMAGE_CODE = 0;
    static final int CAMERA_RESULT = 1;
    final String fineLocationPermission = Manifest.permission.ACCESS_FINE_LOCATION;
    final String coarseLocationPermission = Manifest.permission.ACCESS_COARSE_LOCATION;
    private static final String TAG = "ProfileFragment";

    public ProfileFragment() {
    }

    /**
     * The host activity must implement BottomMenuStateHandler.HeraldOfTheNewFragment, MainActivity
     * and FragmentFactory, since this class casts it to each of them; any other host throws
     * ClassCastException.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ((BottomMenuStateHandler.HeraldOfTheNewFragment) getActivity())
                .alertBottomMenuAboutNewFragment(this.getClass().getSimpleName());
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        sharedPreferences = getActivity().getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
        ((MainActivity) getActivity()).setStatusBarGradientForProfile();
        // Views must be bound before the listener setup and switch checks below, which all
        // dereference the fields set here.
        setViews(view);
        setOnClickListeners();
        checkPermissionsForGeoSwitch();
        checkPermissionsForPushSwitch();
        // Without an SDK profile the avatar keeps the listener from setOnClickListeners that opens
        // WelcomeToINMallsFragment; with one, checkProfileInSdk replaces it with the photo dialog,
        // so this call must stay after setOnClickListeners.
        if (INCore.getInstance().getService().currentProfile != null) {
            // checkProfileInSdk runs synchronously and begins by ending this loading state, so the
            // spinner and the hidden labels are reset within the same call.
            showLoadingProcess();
            checkProfileInSdk();
        }

        // Logged on every view creation, including re-creation after returning from another
        // fragment; the empty callback ignores the outcome.
        INCore.getInstance().getService().saveActionStamp("PROFILE_FRAGMENT_LOADED", success -> {});

        return view;
    }

    /**
     * Re-syncs both switches after any permission dialog closes, so the geolocation switch flips
     * back off when the user denies the request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        checkPermissionsForGeoSwitch();
        checkPermissionsForPushSwitch();
    }

    /**
     * On API 23+ the switch is off only when both fine and coarse location are denied; for
     * example, fine denied and coarse granted leaves it on. Below API 23 it is always on, because
     * permissions are granted at install time there.
     */
    private void checkPermissionsForGeoSwitch() {
        if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) && (ContextCompat.checkSelfPermission(getActivity(), fineLocationPermission) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), coarseLocationPermission) != PackageManager.PERMISSION_GRANTED)) {
            sGeolocation.setChecked(false);
        } else {
            sGeolocation.setChecked(true);
        }

    }

    /**
     * Read here and in onRequestPermissionsResult only, so a change made in the system
     * notification screen shows up only the next time the view is created or a permission dialog
     * returns.
     */
    private void checkPermissionsForPushSwitch() {
        boolean areNotificationEnabled = NotificationManagerCompat.from(getActivity()).areNotificationsEnabled();
        sPush.setChecked(areNotificationEnabled);
    }

    private void setOnClickListeners() {
        View.OnClickListener appSettingsOnClickListener = getAppSettingsOnClickListener();
        View.OnClickListener personalProposesOnClickListener = getPersonalProposesOnClickListener();
        View.OnClickListener writeToHelpOnClickListener = getWriteToHelpOnClickListener();
        View.OnClickListener favouritesOnClickListener = getFavouritesOnClickListener();

        // The push switch does not store a setting itself; tapping it opens the system
        // notification settings for this package.
        sPush.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());
            startActivity(intent);
        });

        ivAppSettings.setOnClickListener(appSettingsOnClickListener);
        tvAppSettings.setOnClickListener(appSettingsOnClickListener);
        ibRotatingArrow.setOnClickListener(appSettingsOnClickListener);
        // The click fires after the switch has toggled, so isChecked is the state the user just
        // chose: on asks for location permission, off goes to disableGeoPermissions.
        sGeolocation.setOnClickListener(v -> {
            if (sGeolocation.isChecked()) {
                checkForPermissions();
            } else {
                disableGeoPermissions();
            }
        });

        civProfile.setOnClickListener(v -> ((FragmentFactory) getActivity()).startFragmentReplace(WelcomeToINMallsFragment.class));

        tvPersonalProposes.setOnClickListener(personalProposesOnClickListener);
        ivPersonalProposes.setOnClickListener(personalProposesOnClickListener);
        tvSelected.setOnClickListener(favouritesOnClickListener);
        ivFavorite.setOnClickListener(favouritesOnClickListener);
        tvWriteToHelp.setOnClickListener(writeToHelpOnClickListener);
        ivWriteToHelp.setOnClickListener(writeToHelpOnClickListener);

        tvRateApp.setOnClickListener(v -> {
            INCore.getInstance().getService()
                    .saveActionStamp("ATTEMPT_TO_WRITE_TO_RATE_THE_APP", success -> {});
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=pro.melvilio.inmalls"));
            // Without an app store client nothing handles the link, and nothing is opened.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        });

        tvAboutApp.setOnClickListener(v -> ((MainActivity) getActivity()).startFragmentReplace(AboutAppFragment.class));


    }

    private void setViews(View view) {
        tvFIO = view.findViewById(R.id.tvFIO);
        civProfile = view.findViewById(R.id.civProfile);
        tvEnterProfileTakePicture = view.findViewById(R.id.tvEnterProfileTakePicture);
        llSettings = view.findViewById(R.id.llSettings);
        sGeolocation = view.findViewById(R.id.sGeolocation);
        sPush = view.findViewById(R.id.sPush);
        tvPersonalProposes = view.findViewById(R.id.tvPersonalProposes);
        tvAppSettings = view.findViewById(R.id.tvAppSettings);
        tvSelected = view.findViewById(R.id.tvFavorite);
        tvWriteToHelp = view.findViewById(R.id.tvWriteToHelp);
        tvRateApp = view.findViewById(R.id.tvRateApp);
        tvAboutApp = view.findViewById(R.id.tvAboutApp);
        ibRotatingArrow = view.findViewById(R.id.ibRotatingArrow);
        ivAppSettings = view.findViewById(R.id.ivAppSettings);
        ivPersonalProposes = view.findViewById(R.id.ivPersonalProposes);
        ivWriteToHelp = view.findViewById(R.id.ivWriteToHelp);
        ivFavorite = view.findViewById(R.id.ivFavorite);
        progressBar = view.findViewById(R.id.avatarProgressBar);
    }

    /**
     * Requests both location permissions in one dialog only on API 23+ and only when neither is
     * granted; because it uses the fragment's requestPermissions, the result comes back to this
     * fragment's onRequestPermissionsResult.
     */
    public void checkForPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), fineLocationPermission) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), coarseLocationPermission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{fineLocationPermission, coarseLocationPermission}, TAG_ACCESS_LOCATION);
            }
        }
    }

    /**
     * Called only when currentProfile is non-null, which the caller checks before reaching the
     * name concatenation below.
     */
    private void checkProfileInSdk() {
        Log.d(TAG, "checkProfileInSdk: VYZUVAEM ZAGRUZKU PROFIL'KA");
        stopLoadingProcess();
        setTextViewToTakePicture();
        tvFIO.setText(INCore.getInstance().getService().currentProfile.FirstName + " " + INCore.getInstance().getService().currentProfile.LastName);
        // An empty saved picture reference means no saved avatar; otherwise the prompt text is
        // cleared and Picasso loads the saved picture into the avatar.
        if (!INProfileHandler.getSavedUserpic(getContext().getApplicationContext()).isEmpty()) {
            tvEnterProfileTakePicture.setText("");
            Picasso.get().load(INProfileHandler.getSavedUserpic(getContext().getApplicationContext())).fit().into(civProfile);
        }
        // The favourites handler decides whether its cached copy needs refreshing; the refresh is
        // started here without waiting for its result.
        if (FavouriteINObjectsHandler.shouldUpdateSharedPrefsFromBackEnd(getContext().getApplicationContext())) {
            Log.d(TAG, "checkProfileInSdk: SHOULD UPDEIT< YES!");
            FavouriteINObjectsHandler.updateFavouritesInSharedPreferencesFromBackEnd(getContext().getApplicationContext());
        }
    }

    private void checkCurrentFacebookStatus() {
        if (isFacebookLoggedIn()) {
            tvEnterProfileTakePicture.setVisibility(View.GONE);
            Profile profile = Profile.getCurrentProfile();
            if (profile == null) return;
            tvFIO.setText(profile.getName());
            Uri imageURI = profile.getProfilePictureUri(INUtils.dpToPx(360), INUtils.dpToPx(300));
            Picasso.get().load(imageURI).fit().into(civProfile);
        }
    }


    /**
     * Replaces the avatar's earlier click handler with a two-item dialog: index 0 picks from the
     * gallery and index 1 takes a photo.
     */
    private void setTextViewToTakePicture() {
        tvEnterProfileTakePicture.setText(R.string.take_photo);
        civProfile.setOnClickListener(v -> {
            final CharSequence[] items = {getResources().getString(R.string.choose_from_gallery), getResources().getString(R.string.take_a_picture)};
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getResources().getString(R.string.profile_photo));
            builder.setItems(items, (dialog, item) -> {
                switch (item) {
                    case 0:
                        // The gallery pick needs WRITE_EXTERNAL_STORAGE; without it only the
                        // permission is requested (through the activity, request code 1), and the
                        // user has to tap the avatar again after granting it.
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setType("image/*");
                            startActivityForResult(intent, PICK_IMAGE_CODE);
                        } else {
                            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            ActivityCompat.requestPermissions(getActivity(), permissions, 1);
                        }
                        break;
                    case 1:
                        // The camera works the same way: with CAMERA granted it opens the capture
                        // screen, otherwise it only asks for the permission.
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(cameraIntent, CAMERA_RESULT);
                        } else {
                            String[] permissions = {Manifest.permission.CAMERA};
                            ActivityCompat.requestPermissions(getActivity(), permissions, 1);
                        }
                        default:
                        break;
                }
                dialog.dismiss();
            });
            builder.create().show();
        });
    }

    /**
     * Handles the gallery and camera results started from the avatar dialog; any other request
     * code falls through the switch to the action stamp at the end.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PICK_IMAGE_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    tvEnterProfileTakePicture.setText("");
                    Uri selectedimg = data.getData();
                    // The picked image is shown directly from its content URI, skipping Picasso's
                    // memory cache and network cache so a newly picked image is not replaced by a
                    // cached one; nothing is uploaded on this path.
                    Picasso.get().load(selectedimg).fit().memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(civProfile);
                }
                break;
            case CAMERA_RESULT:
                if (resultCode == Activity.RESULT_OK) {
                    // Without an output URI, ACTION_IMAGE_CAPTURE returns only a small thumbnail
                    // Bitmap in the "data" extra, and that thumbnail is what gets saved and
                    // uploaded.
                    Bitmap photo = (Bitmap) data.getExtras().get("data");
                    if (photo == null) {
                        Log.i(TAG, "[Updating after camera shot] : bitmap == null");
                        return;
                    }
                    // Writing a photo to a file in order for it to be updated in the SDK.
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // Quality 100 is the highest JPEG quality, so only the format is converted.
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    byte[] byteArray = bytes.toByteArray();

                    File dir = getContext().getFilesDir();
                    File file = new File(dir, "profile.jpg");
                    // Any previous profile.jpg in internal storage is removed first, so the upload
                    // always sends the latest shot.
                    if (file.exists()) {
                        file.delete();
                    }

                    try (FileOutputStream fos = new FileOutputStream(file.getAbsolutePath())) {
                        fos.write(byteArray);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On a write failure the method returns before the SDK upload, the avatar
                        // update and the action stamp below.
                        return;
                    }

                    { // Updating the SDK
                        INProfile inProfile = INCore.getInstance().getService().currentProfile;
                        // The application context is taken before the asynchronous upload, so the
                        // callback does not have to ask the fragment for a context after it may
                        // have been detached.
                        Context context = getContext().getApplicationContext();
                        Log.d(TAG, "onActivityResult: " + inProfile);
                        if (INCore.getInstance().getService().currentProfile != null) {
                            INCore.getInstance().getService().updateProfileImageWithCompletionBlock(
                                    inProfile, file, result -> {
                                // The SDK hands back an untyped result; a null result leaves the
                                // stored profile data unchanged.
                                INProfile newProfile = (INProfile) result;
                                if (newProfile == null) return;
                                INProfileHandler.saveINProfileData(newProfile, context);
                            });
                        }

                    }

                    // The avatar shows the new shot right away, whether or not the SDK upload
                    // later succeeds or is skipped for lack of a profile.
                    tvEnterProfileTakePicture.setText("");
                    Bundle extras = data.getExtras();
                    Bitmap imageBitmap = (Bitmap) extras.get("data");
                    civProfile.setImageBitmap(imageBitmap);
                }
                break;
        }
        // Recorded after every result that reaches this point, including cancelled picks and other
        // request codes; only the two early returns in the camera branch skip it.
        INCore.getInstance().getService().saveActionStamp("CHANGED_INPROFILE_PHOTO", success -> {});
    }


    /**
     * One listener is shared by the icon, label and arrow. It toggles the settings block and sets
     * the arrow's rotation to 180 degrees when collapsed and 270 degrees when expanded.
     */
    private View.OnClickListener getAppSettingsOnClickListener() {
        return v -> {
            if (llSettings.getVisibility() == View.VISIBLE) {
                llSettings.setVisibility(View.GONE);
                ibRotatingArrow.setRotation(180);

            } else {
                llSettings.setVisibility(View.VISIBLE);
                ibRotatingArrow.setRotation(270);
            }
        };
    }

    /**
     * presenter is set in onAttach, which runs before onCreateView, so it is non-null whenever
     * these listeners can fire.
     */
    private View.OnClickListener getPersonalProposesOnClickListener() {
        return v -> presenter.showPersonalProposes();
    }

    private View.OnClickListener getWriteToHelpOnClickListener() {
        return v -> {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto: developer@mailhost.example"));
            // The action stamp is recorded and the chooser opened only when some app can handle a
            // mailto link; otherwise a long toast asks the user to install an email client.
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                INCore.getInstance().getService()
                        .saveActionStamp("ATTEMPT_TO_WRITE_TO_A_DEVELOPER", success -> {});
                startActivity(Intent.createChooser(intent, getResources().getString(R.string.write_to_help)));
            } else {
                Toast.makeText(getContext(), "Установите приложение-клиент электронной почты", Toast.LENGTH_LONG).show();
            }
        };
    }

    /**
     * INVISIBLE rather than GONE keeps the name and prompt taking up layout space, so the screen
     * does not shift while the spinner shows.
     */
    private void showLoadingProcess() {
        tvFIO.setVisibility(View.INVISIBLE);
        tvEnterProfileTakePicture.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void stopLoadingProcess() {
        tvFIO.setVisibility(View.VISIBLE);
        tvEnterProfileTakePicture.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private View.OnClickListener getFavouritesOnClickListener() {
        return v -> presenter.showFavourites();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializePresenter();

    }

    /**
     * A new presenter is created on every attach; onDetach releases its reference to this view.
     */
    @Override
    public void initializePresenter() {
        presenter = new INProfilePresenterImpl();
        presenter.attachView(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.detachView();
    }

    @Override
    public void expandSettings() {

    }

    /**
     * Counts as logged in only when a Facebook access token exists and has not expired; a missing
     * token and an expired one both return false.
     */
    public static boolean isFacebookLoggedIn() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null && !accessToken.isExpired();
    }

    private void disableGeoPermissions() {
    }

}
