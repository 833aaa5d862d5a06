/*
 * Sets INMallsMvpPresenter's package-private fetchINMallsUseCase field through Dagger's
 * MembersInjector interface. create wraps a Provider, and each injectMembers call asks that
 * Provider for a FetchINMallsUC and assigns it through the static injectFetchINMallsUseCase. That
 * static method can also be called directly with a given instance. Whether get returns a new or a
 * shared object depends on how the binding is scoped.
 */
package pro.melvilio.inmalls.screen.inmalls;

import dagger.MembersInjector;

import javax.inject.Provider;

import pro.melvilio.inmalls.usecase.FetchINMallsUC;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class INMallsMvpPresenter_MembersInjector implements MembersInjector<INMallsMvpPresenter> {
  private final Provider<FetchINMallsUC> fetchINMallsUseCaseProvider;

  public INMallsMvpPresenter_MembersInjector(Provider<FetchINMallsUC> fetchINMallsUseCaseProvider) {
    this.fetchINMallsUseCaseProvider = fetchINMallsUseCaseProvider;
  }

  public static MembersInjector<INMallsMvpPresenter> create(
      Provider<FetchINMallsUC> fetchINMallsUseCaseProvider) {
    return new INMallsMvpPresenter_MembersInjector(fetchINMallsUseCaseProvider);
  }

  @Override
  public void injectMembers(INMallsMvpPresenter instance) {
    injectFetchINMallsUseCase(instance, fetchINMallsUseCaseProvider.get());
  }

  public static void injectFetchINMallsUseCase(INMallsMvpPresenter instance,
      FetchINMallsUC fetchINMallsUseCase) {
    instance.fetchINMallsUseCase = fetchINMallsUseCase;
  }
}
