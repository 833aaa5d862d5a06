/*
 * Wraps DataModule.provideFetchINProfileUC as a Factory holding just the module, since that
 * provider has no dependencies.
 */
package pro.melvilio.inmalls.dependencyinjection.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pro.melvilio.inmalls.usecase.FetchINProfileUC;

public final class DataModule_ProvideFetchINProfileUCFactory
    implements Factory<FetchINProfileUC> {
  private final DataModule module;

  public DataModule_ProvideFetchINProfileUCFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public FetchINProfileUC get() {
    return provideFetchINProfileUC(module);
  }

  public static DataModule_ProvideFetchINProfileUCFactory create(DataModule module) {
    return new DataModule_ProvideFetchINProfileUCFactory(module);
  }

  /**
   * Each call builds a new FetchINProfileUC through the module; a null result fails fast with
   * NullPointerException and the message below.
   */
  public static FetchINProfileUC provideFetchINProfileUC(DataModule module) {
    return Preconditions.checkNotNull(
        module.provideFetchINProfileUC(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
