/*
 * Turns DataModule.provideFetchINMallsUC into a Factory: get() resolves an INService from the
 * stored provider and passes it to the static method.
 */
package pro.melvilio.inmalls.dependencyinjection.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pro.melvilio.indoorssdk.services.INService;
import pro.melvilio.inmalls.usecase.FetchINMallsUC;

public final class DataModule_ProvideFetchINMallsUCFactory implements Factory<FetchINMallsUC> {
  private final DataModule module;

  /**
   * Called once per get(); whether two use cases share a service is decided by this provider, not
   * by the factory.
   */
  private final Provider<INService> inServiceProvider;

  public DataModule_ProvideFetchINMallsUCFactory(
      DataModule module, Provider<INService> inServiceProvider) {
    this.module = module;
    this.inServiceProvider = inServiceProvider;
  }

  @Override
  public FetchINMallsUC get() {
    return provideFetchINMallsUC(module, inServiceProvider.get());
  }

  public static DataModule_ProvideFetchINMallsUCFactory create(
      DataModule module, Provider<INService> inServiceProvider) {
    return new DataModule_ProvideFetchINMallsUCFactory(module, inServiceProvider);
  }

  /**
   * DataComponentImpl calls this static form with its memoized INService; a null from the module
   * throws NullPointerException with the message below.
   */
  public static FetchINMallsUC provideFetchINMallsUC(DataModule module, INService service) {
    return Preconditions.checkNotNull(
        module.provideFetchINMallsUC(service),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
