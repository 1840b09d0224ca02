/*
 * Creates SeriesViewModel, which takes no dependencies. Because of that, create returns one shared
 * factory held in a lazily initialized holder class, while get builds a new view model on every
 * call.
 */
package ca.torsarel.tv.presentation.screens.series;

import dagger.internal.Factory;

public final class SeriesViewModel_Factory implements Factory<SeriesViewModel> {
  @Override
  public SeriesViewModel get() {
    return newInstance();
  }

  public static SeriesViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SeriesViewModel newInstance() {
    return new SeriesViewModel();
  }

  private static final class InstanceHolder {
    static final SeriesViewModel_Factory INSTANCE = new SeriesViewModel_Factory();
  }
}
