package pro.melvilio.indoorssdk.core;

import android.content.Context;

import java.io.File;

/** Stands in for the SDK's configuration: it names the local data file (system property indoorssdk.data). */
public class INCoreConfiguration {

    final File dataFile;

    private INCoreConfiguration(File dataFile) {
        this.dataFile = dataFile;
    }

    public static INCoreConfiguration defaultConfiguration(Context context) {
        return new INCoreConfiguration(new File(System.getProperty("indoorssdk.data", "stubs/data/malls.json")));
    }
}
