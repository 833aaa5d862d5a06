/*
 * At process start it initializes the indoor SDK core with its default configuration, builds the
 * Dagger application component around this Application, and initializes the VK SDK.
 * getDataComponent depends on that component, so it only works after onCreate has run.
 */
package pro.melvilio.inmalls.core;

import android.app.Application;
import android.util.Log;

import com.vk.sdk.VKSdk;

import pro.melvilio.indoorssdk.core.INCore;
import pro.melvilio.indoorssdk.core.INCoreConfiguration;
import pro.melvilio.inmalls.dependencyinjection.application.ApplicationComponent;
import pro.melvilio.inmalls.dependencyinjection.application.ApplicationModule;
import pro.melvilio.inmalls.dependencyinjection.application.DaggerApplicationComponent;
import pro.melvilio.inmalls.dependencyinjection.data.DataComponent;
import pro.melvilio.inmalls.dependencyinjection.data.DataModule;

public class INMallsApplication extends Application {
    private static final String TAG = "INMallsApplication";
    public static final String CLIENT_ID = "YOUR_CLIENT_ID";
    public static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";


    /**
     * Null until onCreate builds it.
     */
    ApplicationComponent applicationComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        initializeApplication();
        // The component is built after the SDK core is initialized, so anything it provides at
        // build time can already use INCore.
        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
        VKSdk.initialize(getApplicationContext());
    }

    private void initializeApplication(){
        INCore.initializeWithConfiguration(INCoreConfiguration.defaultConfiguration(getApplicationContext()));
    }

    /**
     * Builds a DataComponent with a new DataModule on every call, so callers that need shared
     * data-scoped objects must keep the returned component.
     */
    public DataComponent getDataComponent() {
        Log.d(TAG, "getDataComponent: PEREDAEM DATACOMPONENT");
        return applicationComponent.newDataComponent(new DataModule());
    }
}
