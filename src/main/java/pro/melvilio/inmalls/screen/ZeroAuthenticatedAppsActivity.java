/*
 * Shown when startup authorization fails or returns no applications; its one button restarts the
 * whole app process, so the launch sequence runs again from the beginning.
 */
package pro.melvilio.inmalls.screen;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Button;

import com.jakewharton.processphoenix.ProcessPhoenix;

import pro.melvilio.inmalls.R;

public class ZeroAuthenticatedAppsActivity extends AppCompatActivity {

    private Button buttonTryAgain;

    private final static String TAG = "ZeroAuthenticatedAppsAc";

    @Override
    protected void onCreate(Bundle savedStateInstance) {
        super.onCreate(savedStateInstance);
        setContentView(R.layout.activity_zero_authenticated_apps);

        buttonTryAgain = (Button) findViewById(R.id.button_try_again);
        buttonTryAgain.setOnClickListener(v -> {
            Log.i(TAG, "click");
            // ProcessPhoenix relaunches the app in a new process and ends the current one.
            ProcessPhoenix.triggerRebirth(this);
        });

    }
}
