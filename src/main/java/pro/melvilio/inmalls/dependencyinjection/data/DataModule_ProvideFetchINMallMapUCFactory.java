/*
 * Adapts DataModule.provideFetchINMallMapUC to a Factory, combining the module with an INService
 * provider that get() queries each time.
 */
package pro.melvilio.inmalls.dependencyinjection.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pro.melvilio.indoorssdk.services.INService;
import pro.melvilio.inmalls.usecase.FetchINMallMapUC;

public final class DataModule_ProvideFetchINMallMapUCFactory
    implements Factory<FetchINMallMapUC> {
  private final DataModule module;

  /**
   * Not cached here: sharing of the INService across map use cases comes only from the provider
   * passed in, such as the DoubleCheck one.
   */
  private final Provider<INService> inServiceProvider;

  public DataModule_ProvideFetchINMallMapUCFactory(
      DataModule module, Provider<INService> inServiceProvider) {
    this.module = module;
    this.inServiceProvider = inServiceProvider;
  }

  @Override
  public FetchINMallMapUC get() {
    return provideFetchINMallMapUC(module, inServiceProvider.get());
  }

  public static DataModule_ProvideFetchINMallMapUCFactory create(
      DataModule module, Provider<INService> inServiceProvider) {
    return new DataModule_ProvideFetchINMallMapUCFactory(module, inServiceProvider);
  }

  /**
   * Accepts an already resolved service, which is how DataComponentImpl builds the map use case; a
   * null result throws NullPointerException.
   */
  public static FetchINMallMapUC provideFetchINMallMapUC(
      DataModule module, INService service) {
    return Preconditions.checkNotNull(
        module.provideFetchINMallMapUC(service),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
