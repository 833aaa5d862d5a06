/*
 * Root singleton-scoped graph built from the app and SDK modules; its one entry point creates a
 * DataComponent for a given DataModule.
 */
package pro.melvilio.inmalls.dependencyinjection.application;

import dagger.Component;

import javax.inject.Singleton;

import pro.melvilio.inmalls.dependencyinjection.data.DataComponent;
import pro.melvilio.inmalls.dependencyinjection.data.DataModule;

@Singleton
@Component(modules = {ApplicationModule.class, INDoorsSdkModule.class})
public interface ApplicationComponent {

  DataComponent newDataComponent(DataModule dataModule);

}
