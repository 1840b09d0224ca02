/*
 * Supplies BaseViewModel instances, which need no dependencies. One shared factory lives in
 * InstanceHolder, and each get() still builds a new view model.
 */
package ca.torsarel.tv.presentation.screens.base;

import dagger.internal.Factory;

public final class BaseViewModel_Factory implements Factory<BaseViewModel> {
  @Override
  public BaseViewModel get() {
    return newInstance();
  }

  public static BaseViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BaseViewModel newInstance() {
    return new BaseViewModel();
  }

  /**
   * INSTANCE is created when create first touches this holder, and class initialization makes that
   * creation thread-safe.
   */
  private static final class InstanceHolder {
    static final BaseViewModel_Factory INSTANCE = new BaseViewModel_Factory();
  }
}
