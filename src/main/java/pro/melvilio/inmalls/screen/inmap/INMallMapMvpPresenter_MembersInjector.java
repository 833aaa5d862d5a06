/*
 * Fills the injected use-case field of INMallMapMvpPresenter using a provider. create wraps the
 * provider, and each injectMembers call takes a value from the provider and assigns it through
 * injectFetchINMallMapUC. That direct assignment works because the field is package-private and
 * this class is in the same package.
 */
package pro.melvilio.inmalls.screen.inmap;

import dagger.MembersInjector;

import javax.inject.Provider;

import pro.melvilio.inmalls.usecase.FetchINMallMapUC;

public final class INMallMapMvpPresenter_MembersInjector implements MembersInjector<INMallMapMvpPresenter> {
  private final Provider<FetchINMallMapUC> fetchINMallMapUCProvider;

  public INMallMapMvpPresenter_MembersInjector(Provider<FetchINMallMapUC> fetchINMallMapUCProvider) {
    this.fetchINMallMapUCProvider = fetchINMallMapUCProvider;
  }

  public static MembersInjector<INMallMapMvpPresenter> create(
      Provider<FetchINMallMapUC> fetchINMallMapUCProvider) {
    return new INMallMapMvpPresenter_MembersInjector(fetchINMallMapUCProvider);
  }

  @Override
  public void injectMembers(INMallMapMvpPresenter instance) {
    injectFetchINMallMapUC(instance, fetchINMallMapUCProvider.get());
  }

  public static void injectFetchINMallMapUC(INMallMapMvpPresenter instance,
      FetchINMallMapUC fetchINMallMapUC) {
    instance.fetchINMallMapUC = fetchINMallMapUC;
  }
}
