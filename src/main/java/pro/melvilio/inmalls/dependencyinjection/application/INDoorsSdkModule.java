/*
 * Supplies the SDK's INCore and INService as singletons; getINService calls getINCore directly, so
 * the core it uses comes from INCore.getInstance() rather than a Dagger lookup.
 */
package pro.melvilio.inmalls.dependencyinjection.application;

import dagger.Provides;

import javax.inject.Singleton;

import pro.melvilio.indoorssdk.core.INCore;
import pro.melvilio.indoorssdk.services.INService;

@dagger.Module
public class INDoorsSdkModule {

    @Provides
    @Singleton
    INCore getINCore() {
        return INCore.getInstance();
    }

    @Provides
    @Singleton
    INService getINService() {
        return getINCore().getService();
    }

}
