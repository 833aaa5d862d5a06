/*
 * Adapts INDoorsSdkModule.getINCore to a Factory; get() forwards to the static method with the
 * stored module.
 */
package pro.melvilio.inmalls.dependencyinjection.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pro.melvilio.indoorssdk.core.INCore;

public final class INDoorsSdkModule_GetINCoreFactory implements Factory<INCore> {
  private final INDoorsSdkModule module;

  public INDoorsSdkModule_GetINCoreFactory(INDoorsSdkModule module) {
    this.module = module;
  }

  @Override
  public INCore get() {
    return getINCore(module);
  }

  public static INDoorsSdkModule_GetINCoreFactory create(INDoorsSdkModule module) {
    return new INDoorsSdkModule_GetINCoreFactory(module);
  }

  /**
   * Each call reaches the module, which returns INCore.getInstance(); a null result throws
   * NullPointerException carrying this message instead of reaching a dependent.
   */
  public static INCore getINCore(INDoorsSdkModule module) {
    return Preconditions.checkNotNull(
        module.getINCore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
