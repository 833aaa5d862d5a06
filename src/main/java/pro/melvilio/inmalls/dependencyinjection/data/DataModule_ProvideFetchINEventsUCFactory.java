/*
 * Adapts DataModule.provideFetchINEventsUC to a Factory; the provider takes no arguments, so only
 * the module is stored.
 */
package pro.melvilio.inmalls.dependencyinjection.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pro.melvilio.inmalls.usecase.FetchINEventsUC;

public final class DataModule_ProvideFetchINEventsUCFactory
    implements Factory<FetchINEventsUC> {
  private final DataModule module;

  public DataModule_ProvideFetchINEventsUCFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public FetchINEventsUC get() {
    return provideFetchINEventsUC(module);
  }

  public static DataModule_ProvideFetchINEventsUCFactory create(DataModule module) {
    return new DataModule_ProvideFetchINEventsUCFactory(module);
  }

  /**
   * Both get() and direct static calls reach this method, which turns a null from the module into
   * a NullPointerException carrying the given message.
   */
  public static FetchINEventsUC provideFetchINEventsUC(DataModule module) {
    return Preconditions.checkNotNull(
        module.provideFetchINEventsUC(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
