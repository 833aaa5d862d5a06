/*
 * Pairs a DataModule with a Provider<INService> so that each get() pulls a service and asks the
 * module for an owners use case.
 */
package pro.melvilio.inmalls.dependencyinjection.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pro.melvilio.indoorssdk.services.INService;
import pro.melvilio.inmalls.usecase.FetchINOwnersUC;

/**
 * Supplies FetchINOwnersUC under the provideFetchINOwnersUC name. Renaming one side means
 * renaming both.
 */
public final class DataModule_ProvideFetchINOwnersUCFactory
    implements Factory<FetchINOwnersUC> {
  private final DataModule module;

  /**
   * Queried on every get() with no caching here; instances share an INService only if this
   * provider memoizes, as the DoubleCheck one does.
   */
  private final Provider<INService> inServiceProvider;

  public DataModule_ProvideFetchINOwnersUCFactory(
      DataModule module, Provider<INService> inServiceProvider) {
    this.module = module;
    this.inServiceProvider = inServiceProvider;
  }

  @Override
  public FetchINOwnersUC get() {
    return provideFetchINOwnersUC(module, inServiceProvider.get());
  }

  public static DataModule_ProvideFetchINOwnersUCFactory create(
      DataModule module, Provider<INService> inServiceProvider) {
    return new DataModule_ProvideFetchINOwnersUCFactory(module, inServiceProvider);
  }

  /**
   * DataComponentImpl calls this with an already resolved service and skips the factory instance;
   * a null from the module becomes a NullPointerException.
   */
  public static FetchINOwnersUC provideFetchINOwnersUC(
      DataModule module, INService service) {
    return Preconditions.checkNotNull(
        module.provideFetchINOwnersUC(service),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
