/*
 * Copies a FetchINOwnersUC from a Provider into the presenter's package-visible field, which is
 * why that field cannot be private. injectMembers calls the provider's get() on each call. The
 * static injectFetchINOwnersUseCase only performs the assignment, so it can be used with an
 * instance supplied directly.
 */
package pro.melvilio.inmalls.screen.inowners;

import dagger.MembersInjector;

import javax.inject.Provider;

import pro.melvilio.inmalls.usecase.FetchINOwnersUC;

public final class INOwnersMvpPresenter_MembersInjector implements MembersInjector<INOwnersMvpPresenter> {
  private final Provider<FetchINOwnersUC> fetchINOwnersUseCaseProvider;

  public INOwnersMvpPresenter_MembersInjector(Provider<FetchINOwnersUC> fetchINOwnersUseCaseProvider) {
    this.fetchINOwnersUseCaseProvider = fetchINOwnersUseCaseProvider;
  }

  public static MembersInjector<INOwnersMvpPresenter> create(
      Provider<FetchINOwnersUC> fetchINOwnersUseCaseProvider) {
    return new INOwnersMvpPresenter_MembersInjector(fetchINOwnersUseCaseProvider);
  }

  @Override
  public void injectMembers(INOwnersMvpPresenter instance) {
    // The presenter's constructor depends on this assignment, since it registers with the use case
    // right after injection.
    injectFetchINOwnersUseCase(instance, fetchINOwnersUseCaseProvider.get());
  }

  public static void injectFetchINOwnersUseCase(INOwnersMvpPresenter instance,
      FetchINOwnersUC fetchINOwnersUseCase) {
    instance.fetchINOwnersUseCase = fetchINOwnersUseCase;
  }
}
