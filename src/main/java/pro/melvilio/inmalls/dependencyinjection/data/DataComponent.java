/*
 * Subcomponent of ApplicationComponent that sets fetch use cases on the malls, map and owners
 * presenters, built from DataModule and the parent's INService.
 */
package pro.melvilio.inmalls.dependencyinjection.data;

import dagger.Subcomponent;

import pro.melvilio.inmalls.screen.inmalls.INMallsMvpPresenter;
import pro.melvilio.inmalls.screen.inmap.INMallMapMvpPresenter;
import pro.melvilio.inmalls.screen.inowners.INOwnersMvpPresenter;

@Subcomponent(modules = {DataModule.class})
public interface DataComponent {

    void inject(INMallsMvpPresenter presenter);

    void inject(INMallMapMvpPresenter presenter);

    void inject(INOwnersMvpPresenter presenter);

}
