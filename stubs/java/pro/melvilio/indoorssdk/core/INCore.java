package pro.melvilio.indoorssdk.core;

import pro.melvilio.indoorssdk.services.INService;

/** Stands in for the SDK's entry point: one process-wide INService, restarted from the data file on each initialisation. */
public class INCore {

    private static INCore instance;

    private final INService service = new INService();

    public static void initializeWithConfiguration(INCoreConfiguration configuration) {
        getInstance().service.start(configuration.dataFile);
    }

    public static INCore getInstance() {
        if (instance == null) {
            instance = new INCore();
        }
        return instance;
    }

    public INService getService() {
        return service;
    }
}
