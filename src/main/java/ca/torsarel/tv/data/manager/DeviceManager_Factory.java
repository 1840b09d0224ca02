/*
 * Creates DeviceManager instances by calling its constructor with a PrefsRepository taken from the
 * provider each time get() is called.
 */
package ca.torsarel.tv.data.manager;

import ca.torsarel.tv.domain.repository.PrefsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeviceManager_Factory implements Factory<DeviceManager> {
  private final Provider<PrefsRepository> prefRepositoryProvider;

  private DeviceManager_Factory(Provider<PrefsRepository> prefRepositoryProvider) {
    this.prefRepositoryProvider = prefRepositoryProvider;
  }

  @Override
  public DeviceManager get() {
    return newInstance(prefRepositoryProvider.get());
  }

  public static DeviceManager_Factory create(Provider<PrefsRepository> prefRepositoryProvider) {
    return new DeviceManager_Factory(prefRepositoryProvider);
  }

  /**
   * Unlike the module-backed factories, this path has no null check, because a constructor call
   * cannot return null.
   */
  public static DeviceManager newInstance(PrefsRepository prefRepository) {
    return new DeviceManager(prefRepository);
  }
}
