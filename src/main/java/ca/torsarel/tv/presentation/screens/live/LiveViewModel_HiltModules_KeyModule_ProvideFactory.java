/*
 * Wraps KeyModule.provide as a Factory<Boolean>. get() boxes the constant true returned by
 * provide, and create hands out one shared factory held in InstanceHolder.
 */
package ca.torsarel.tv.presentation.screens.live;

import dagger.internal.Factory;

public final class LiveViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LiveViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LiveViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created when create first touches this holder, and class initialization makes that
   * creation thread-safe.
   */
  private static final class InstanceHolder {
    static final LiveViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LiveViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
