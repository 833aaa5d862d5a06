/*
 * Builds the app's object graph: the builder supplies an INDoorsSdkModule, initialize wraps its
 * INService factory in a memoizing provider, and newDataComponent returns DataComponentImpl
 * instances that read that shared provider. Each inject call builds a fresh use case from the
 * DataModule and that INService and sets it on the presenter. The call order is builder() or
 * create(), then newDataComponent, then inject.
 */
package pro.melvilio.inmalls.dependencyinjection.application;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pro.melvilio.indoorssdk.services.INService;
import pro.melvilio.inmalls.dependencyinjection.data.DataComponent;
import pro.melvilio.inmalls.dependencyinjection.data.DataModule;
import pro.melvilio.inmalls.dependencyinjection.data.DataModule_ProvideFetchINOwnersUCFactory;
import pro.melvilio.inmalls.dependencyinjection.data.DataModule_ProvideFetchINMallMapUCFactory;
import pro.melvilio.inmalls.dependencyinjection.data.DataModule_ProvideFetchINMallsUCFactory;
import pro.melvilio.inmalls.screen.inmalls.INMallsMvpPresenter;
import pro.melvilio.inmalls.screen.inmalls.INMallsMvpPresenter_MembersInjector;
import pro.melvilio.inmalls.screen.inmap.INMallMapMvpPresenter;
import pro.melvilio.inmalls.screen.inmap.INMallMapMvpPresenter_MembersInjector;
import pro.melvilio.inmalls.screen.inowners.INOwnersMvpPresenter;
import pro.melvilio.inmalls.screen.inowners.INOwnersMvpPresenter_MembersInjector;
import pro.melvilio.inmalls.usecase.FetchINMallMapUC;
import pro.melvilio.inmalls.usecase.FetchINMallsUC;
import pro.melvilio.inmalls.usecase.FetchINOwnersUC;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Set once in initialize and read by every DataComponentImpl; the first get() calls the module,
   * and later calls on this component return the same INService.
   */
  private Provider<INService> getINServiceProvider;

  private DaggerApplicationComponent(INDoorsSdkModule iNDoorsSdkModule) {
    initialize(iNDoorsSdkModule);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static ApplicationComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final INDoorsSdkModule iNDoorsSdkModule) {
    // DoubleCheck gives the @Singleton binding; without it, every use case built here would
    // trigger a new INDoorsSdkModule.getINService call.
    this.getINServiceProvider =
        DoubleCheck.provider(INDoorsSdkModule_GetINServiceFactory.create(iNDoorsSdkModule));
  }

  @Override
  public DataComponent newDataComponent(DataModule dataModule) {
    // A null DataModule throws NullPointerException here rather than later inside a use-case
    // factory.
    Preconditions.checkNotNull(dataModule);
    return new DataComponentImpl(dataModule);
  }

  public static final class Builder {
    private INDoorsSdkModule iNDoorsSdkModule;

    private Builder() {}

    /**
     * Only null-checks the argument and does not store it, so the built component is the same
     * whether or not this is called.
     */
    @Deprecated
    public Builder applicationModule(ApplicationModule applicationModule) {
      Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder iNDoorsSdkModule(INDoorsSdkModule iNDoorsSdkModule) {
      this.iNDoorsSdkModule = Preconditions.checkNotNull(iNDoorsSdkModule);
      return this;
    }

    public ApplicationComponent build() {
      // With no module set, a default INDoorsSdkModule is made here, so create() works without any
      // builder calls.
      if (iNDoorsSdkModule == null) {
        this.iNDoorsSdkModule = new INDoorsSdkModule();
      }
      return new DaggerApplicationComponent(iNDoorsSdkModule);
    }
  }

  /**
   * Non-static so its getters reach the enclosing component's getINServiceProvider; all instances
   * from one component share one INService.
   */
  private final class DataComponentImpl implements DataComponent {
    private final DataModule dataModule;

    private DataComponentImpl(DataModule dataModuleParam) {
      this.dataModule = dataModuleParam;
    }

    /**
     * Unscoped: each call asks the DataModule for a new FetchINMallsUC, calling the static factory
     * method directly with the memoized service.
     */
    private FetchINMallsUC getFetchINMallsUC() {
      return DataModule_ProvideFetchINMallsUCFactory.provideFetchINMallsUC(
          dataModule, DaggerApplicationComponent.this.getINServiceProvider.get());
    }

    /**
     * The owners use case comes from provideFetchINOwnersUC, which returns FetchINOwnersUC.
     */
    private FetchINOwnersUC getFetchINOwnersUC() {
      return DataModule_ProvideFetchINOwnersUCFactory.provideFetchINOwnersUC(
          dataModule, DaggerApplicationComponent.this.getINServiceProvider.get());
    }

    private FetchINMallMapUC getFetchINMallMapUC() {
      return DataModule_ProvideFetchINMallMapUCFactory.provideFetchINMallMapUC(
          dataModule, DaggerApplicationComponent.this.getINServiceProvider.get());
    }

    /**
     * Each inject overload forwards to a helper that builds a new use case, so injecting the same
     * presenter twice hands it a second instance.
     */
    @Override
    public void inject(INMallsMvpPresenter presenter) {
      injectINMallsMvpPresenter(presenter);
    }

    @Override
    public void inject(INOwnersMvpPresenter presenter) {
      injectINOwnersMvpPresenter(presenter);
    }

    @Override
    public void inject(INMallMapMvpPresenter presenter) {
      injectINMallMapMvpPresenter(presenter);
    }

    private INMallsMvpPresenter injectINMallsMvpPresenter(INMallsMvpPresenter instance) {
      INMallsMvpPresenter_MembersInjector.injectFetchINMallsUseCase(instance, getFetchINMallsUC());
      return instance;
    }

    private INOwnersMvpPresenter injectINOwnersMvpPresenter(INOwnersMvpPresenter instance) {
      INOwnersMvpPresenter_MembersInjector.injectFetchINOwnersUseCase(
          instance, getFetchINOwnersUC());
      return instance;
    }

    private INMallMapMvpPresenter injectINMallMapMvpPresenter(INMallMapMvpPresenter instance) {
      INMallMapMvpPresenter_MembersInjector.injectFetchINMallMapUC(instance, getFetchINMallMapUC());
      return instance;
    }
  }
}
