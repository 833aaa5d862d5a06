package pro.melvilio.inmalls.dependencyinjection.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pro.melvilio.indoorssdk.services.INService;
import pro.melvilio.inmalls.usecase.FetchINOwnersUC;

/**
 * Supplies FetchINOwnersUC under the provideFetchINCategoryTypesUC name. Renaming one side means
 * renaming both.
 */
public final class DataModule_ProvideFetchINCategoryTypesUCFactory
    implements Factory<FetchINOwnersUC> {
  private final DataModule module;

  private final Provider<INService> inServiceProvider;

  public DataModule_ProvideFetchINCategoryTypesUCFactory(
      DataModule module, Provider<INService> inServiceProvider) {
    this.module = module;
    this.inServiceProvider = inServiceProvider;
  }

  @Override
  public FetchINOwnersUC get() {
    // get() reads inServiceProvider every time. Whether the service is shared depends on the
    // provider passed in.
    return provideFetchINCategoryTypesUC(module, inServiceProvider.get());
  }

  public static DataModule_ProvideFetchINCategoryTypesUCFactory create(
      DataModule module, Provider<INService> inServiceProvider) {
    return new DataModule_ProvideFetchINCategoryTypesUCFactory(module, inServiceProvider);
  }

  public static FetchINOwnersUC provideFetchINCategoryTypesUC(
      DataModule module, INService service) {
    // Null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideFetchINCategoryTypesUC(service),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
