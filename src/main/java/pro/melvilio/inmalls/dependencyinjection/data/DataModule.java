/*
 * Creates fetch use cases for the data subcomponent; three wrap the INService from the parent
 * component, and two need nothing.
 */
package pro.melvilio.inmalls.dependencyinjection.data;

import dagger.Provides;

import pro.melvilio.indoorssdk.services.INService;
import pro.melvilio.inmalls.usecase.FetchINEventsUC;
import pro.melvilio.inmalls.usecase.FetchINMallMapUC;
import pro.melvilio.inmalls.usecase.FetchINMallsUC;
import pro.melvilio.inmalls.usecase.FetchINOwnersUC;
import pro.melvilio.inmalls.usecase.FetchINProfileUC;

@dagger.Module
public class DataModule {

    /**
     * Unscoped, so each request returns a new use case and no two presenters share one.
     */
    @Provides
    FetchINMallsUC provideFetchINMallsUC(INService service) {
        return new FetchINMallsUC(service);
    }

    @Provides
    FetchINOwnersUC provideFetchINOwnersUC(INService service) {
        return new FetchINOwnersUC(service);
    }

    @Provides
    FetchINMallMapUC provideFetchINMallMapUC(INService service) {
        return new FetchINMallMapUC(service);
    }

    /**
     * DataComponentImpl never calls this or provideFetchINProfileUC; only the three
     * INService-based providers reach presenters.
     */
    @Provides
    FetchINEventsUC provideFetchINEventsUC() {
        return new FetchINEventsUC();
    }

    @Provides
    FetchINProfileUC provideFetchINProfileUC() {
        return new FetchINProfileUC();
    }

}
