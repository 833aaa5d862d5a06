/*
 * Wraps INDoorsSdkModule.getINService as a Factory; DaggerApplicationComponent wraps it in
 * DoubleCheck, so the module method runs once per component.
 */
package pro.melvilio.inmalls.dependencyinjection.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pro.melvilio.indoorssdk.services.INService;

public final class INDoorsSdkModule_GetINServiceFactory implements Factory<INService> {
  private final INDoorsSdkModule module;

  public INDoorsSdkModule_GetINServiceFactory(INDoorsSdkModule module) {
    this.module = module;
  }

  @Override
  public INService get() {
    return getINService(module);
  }

  public static INDoorsSdkModule_GetINServiceFactory create(INDoorsSdkModule module) {
    return new INDoorsSdkModule_GetINServiceFactory(module);
  }

  /**
   * No caching at this level: each call reaches the module, and a null INService throws
   * NullPointerException with the message below.
   */
  public static INService getINService(INDoorsSdkModule module) {
    return Preconditions.checkNotNull(
        module.getINService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
