/*
 * Shows the about screen: the app version, a year line and two buttons that open the agreement and
 * privacy-policy pages in a browser. All setup happens in onViewCreated. That method requires the
 * host activity to be MainActivity. It also creates the toolbar before setting its listeners,
 * title and back icon.
 */
package pro.melvilio.inmalls.screen.profile;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.Calendar;

import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.screen.MainActivity;
import pro.melvilio.inmalls.screen.common.SearchlessToolbar;

public class AboutAppFragment extends Fragment {

    SearchlessToolbar toolbar;

    private TextView tvVersion, tvIndoorsNavigationYear;
    private Button ibConfPol, ibPersData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_app, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity)getActivity()).setStatusBarGradient();

        toolbar = new SearchlessToolbar(this);
        toolbar.instantiateSearchlessToolbar();

        PackageInfo pInfo = null;
        tvVersion = view.findViewById(R.id.appVersion);
        ibConfPol = view.findViewById(R.id.ibConfPol);
        ibPersData = view.findViewById(R.id.ibPersData);
        tvIndoorsNavigationYear = view.findViewById(R.id.tvIndoorsNavigationYear);
        // Appends the current calendar year directly after whatever text the layout gives this
        // view, with no separator added here.
        tvIndoorsNavigationYear.setText(tvIndoorsNavigationYear.getText() + "" + Calendar.getInstance().get(Calendar.YEAR));
        toolbar.setOnClickListeners();

        ibPersData.setOnClickListener(v -> openUrlInBrowser("https://app-maker.example/agreement/"));
        ibConfPol.setOnClickListener(v -> openUrlInBrowser("https://app-maker.example/privacy-policy/"));

        try {
            // Looks up the app's own package; if this throws, pInfo stays null and the version
            // line below is set to an empty string.
            pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // For versionName "1.2" and versionCode 7 this gives "Version 1.2 Build 7".
        String version = pInfo == null ? "" : "Version " + pInfo.versionName + " Build " + pInfo.versionCode;
        tvVersion.setText(version);

        toolbar.setTitle(getResources().getString(R.string.about_app));
        toolbar.setIbBackSource(R.drawable.ic_toolbar_arrow_left_black);
    }

    private void openUrlInBrowser(String url) {
        // ACTION_VIEW with an https URI hands the link to whichever app handles web links.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }
}
