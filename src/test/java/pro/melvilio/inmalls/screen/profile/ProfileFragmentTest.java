/*
 * Drives the profile screen inside a launched main activity and checks four areas: the header,
 * choosing an avatar picture, the settings panel and the shortcut links. Each test first calls
 * profile, which launches with or without a stored mall, signs in if asked, selects the profile
 * tab and keeps the fragment container in shown. The helpers choose, avatar and text read views
 * from that container, so they only work after profile has run. Results from the gallery, the
 * camera and permission requests are not produced by real apps; the tests hand them back through
 * Robolectric's shadow of the main activity.
 */
package pro.melvilio.inmalls.screen.profile;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.screen.common.ShownScreens;
import pro.melvilio.inmalls.screen.special_offers.SpecialOffersListFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileFragmentTest extends ShownScreens {

    /**
     * Container of the fragment on screen, set by profile and read by every helper; photo assigns
     * it again after it reopens the profile tab.
     */
    private View shown;

    // A guest's avatar opens Welcome; a signed-in user's name is shown.
    @Test
    public void header() {
        profile(false);
        // As a guest the name field is empty; the name checked later is the one of the account
        // signIn uses.
        assertEquals("", text(R.id.tvFIO));
        click(shown, R.id.civProfile);
        assertTrue(shown(main) instanceof WelcomeToINMallsFragment);
        // The profile tab is selected again after signing in, so the header is read from a screen
        // built after sign-in.
        signIn();
        bottom(R.id.action_profile);
        assertEquals("Анна Иванова", text(R.id.tvFIO));
    }

    // A gallery pick is loaded into the avatar (cleared until it arrives); a camera picture is shown, uploaded, and shown again when the profile is reopened.
    @Test
    public void photo() throws Exception {
        // Grants camera and storage up front, so any check the avatar dialog makes on these passes
        // and choose can expect a started activity rather than a permission request.
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        profile(true);
        assertEquals("Сделать фото", text(R.id.tvEnterProfileTakePicture));
        // Item 0 of the avatar dialog is the gallery and item 1 the camera, as the asserted
        // actions show.
        Intent gallery = choose(0);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        // A made-up file URI comes back as the picked image.
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///p.png")));
        assertEquals("", text(R.id.tvEnterProfileTakePicture));
        assertNull(avatar().getDrawable());
        Intent camera = choose(1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The 8x8 bitmap is tiny but not empty, so the JPEG written from it has a length above
        // zero.
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // With no output URI given, ACTION_IMAGE_CAPTURE returns its picture as a Bitmap under the
        // data extra, which is what is faked here.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        idle();
        assertSame(photo, ((BitmapDrawable) avatar().getDrawable()).getBitmap());
        // The camera picture is expected to be saved as profile.jpg in the app's files directory,
        // and the profile's Image field to hold that file's URI.
        File upload = new File(context.getFilesDir(), "profile.jpg");
        assertTrue(upload.length() > 0);
        assertEquals(Uri.fromFile(upload).toString(), service().currentProfile.Image);
        // Leaving for the main menu and coming back builds a new profile screen, so the avatar
        // must now be loaded from the stored Image and not from the bitmap held in memory.
        bottom(R.id.action_main_menu);
        bottom(R.id.action_profile);
        shown = main.findViewById(R.id.main_fragment_container);
        assertEquals("", text(R.id.tvEnterProfileTakePicture));
        // Picasso reads the stored picture on its own thread, and fit() waits for a drawn frame.
        for (int i = 0; i < 50 && avatar().getDrawable() == null; i++) {
            // Each pass sleeps 100 ms for the loading thread and then advances the paused main
            // looper by the same 100 ms; 50 passes cap the wait at about five seconds.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(avatar().getDrawable() instanceof BitmapDrawable);
    }

    // Settings expand and collapse; geolocation asks for both location permissions (a refusal leaves it off); notifications open the system's settings.
    @Test
    public void settings() {
        profile(false);
        View settings = shown.findViewById(R.id.llSettings);
        // Tapping the settings title expands the panel; the rotating arrow collapses it again at
        // the end.
        click(shown, R.id.tvAppSettings);
        assertEquals(View.VISIBLE, settings.getVisibility());
        Switch geolocation = shown.findViewById(R.id.sGeolocation);
        assertFalse(geolocation.isChecked());
        click(shown, R.id.sGeolocation);
        // Robolectric records the request instead of showing a system dialog, so the test answers
        // it itself.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                Arrays.asList(asked.requestedPermissions));
        // The recorded request code goes back through the activity with both permissions denied,
        // which must leave the switch unchecked.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertFalse(geolocation.isChecked());
        click(shown, R.id.sPush);
        // The push switch is expected to start the system notification settings, with this app's
        // package as the extra.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.getAction());
        assertEquals("pro.melvilio.inmalls", intent.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        click(shown, R.id.ibRotatingArrow);
        assertEquals(View.GONE, settings.getVisibility());
    }

    // Personal offers, write to the developer (toast without a mail app, else a mail chooser), rate the app.
    @Test
    public void shortcuts() {
        profile(true);
        // No activity handles mailto yet, so this tap may only show the install-a-mail-client
        // toast.
        click(shown, R.id.tvWriteToHelp);
        assertEquals("Установите приложение-клиент электронной почты", ShadowToast.getTextOfLatestToast());
        // A fake mail app gets a SENDTO filter on the mailto scheme in the default category, which
        // lets the app's mail intent resolve on the next tap.
        IntentFilter mail = new IntentFilter(Intent.ACTION_SENDTO);
        mail.addDataScheme("mailto");
        mail.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName mailApp = new ComponentName("mail", "mail.Send");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(mailApp);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(mailApp, mail);
        // This time the icon is tapped instead of the text, so the test covers both views.
        click(shown, R.id.ivWriteToHelp);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The chooser carries the actual mail intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, send.getAction());
        assertEquals("mailto", send.getData().getScheme());
        click(shown, R.id.tvRateApp);
        // Rating opens the store page through a market URI that carries the app's package as id.
        assertEquals("market://details?id=pro.melvilio.inmalls", shadowOf(main).getNextStartedActivity().getDataString());
        click(shown, R.id.tvPersonalProposes);
        assertTrue(shown(main) instanceof SpecialOffersListFragment);
    }

    /**
     * Guests launch with no stored mall and signed-in runs with mall 10232; then the profile tab
     * is selected and its container is kept in shown.
     */
    private void profile(boolean signedIn) {
        launch(signedIn ? 10232L : null);
        if (signedIn) signIn();
        bottom(R.id.action_profile);
        shown = main.findViewById(R.id.main_fragment_container);
    }

    /**
     * Taps the avatar, clicks the dialog item at the given index and drains pending work, then
     * returns the intent started for a result; the caller answers it with receiveResult.
     */
    private Intent choose(int item) {
        click(shown, R.id.civProfile);
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(item);
        idle();
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    private ImageView avatar() {
        return shown.findViewById(R.id.civProfile);
    }

    /**
     * Reads the text of a TextView in the shown screen; an id that is not found there ends in a
     * NullPointerException.
     */
    private String text(int id) {
        return ((TextView) shown.findViewById(id)).getText().toString();
    }
}
