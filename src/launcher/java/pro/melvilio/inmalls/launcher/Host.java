package pro.melvilio.inmalls.launcher;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * What Android gives an installed app and Robolectric leaves out: the signing certificate, the
 * install-time INTERNET permission, and the content providers of the manifest, created at start
 * (the libraries' initialising providers).
 */
public final class Host {

    @SuppressWarnings("unchecked")
    public static void prepare() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(application.getPackageManager())
                .getInternalMutablePackageInfo(application.getPackageName());
        info.signatures = new Signature[]{new Signature(new byte[]{1})};
        shadowOf(application).grantPermissions(Manifest.permission.INTERNET);
        ProviderInfo[] providers = application.getPackageManager()
                .getPackageInfo(application.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers)
            Robolectric.setupContentProvider(
                    (Class<ContentProvider>) Class.forName(provider.name), provider.authority);
    }
}
