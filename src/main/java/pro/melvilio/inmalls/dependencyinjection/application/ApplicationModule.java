package pro.melvilio.inmalls.dependencyinjection.application;

import pro.melvilio.inmalls.core.INMallsApplication;

/**
 * Provides nothing: the generated component only checks that it is given.
 */
@dagger.Module
public class ApplicationModule {

    public ApplicationModule(INMallsApplication application) {
    }
}
