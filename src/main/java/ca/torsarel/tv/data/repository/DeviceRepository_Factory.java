/*
 * Creates DeviceRepository instances by passing the constructor a DeviceService taken from its
 * provider whenever get() is called.
 */
package ca.torsarel.tv.data.repository;

import ca.torsarel.tv.data.datasource.DeviceService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeviceRepository_Factory implements Factory<DeviceRepository> {
  private final Provider<DeviceService> serviceProvider;

  private DeviceRepository_Factory(Provider<DeviceService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public DeviceRepository get() {
    return newInstance(serviceProvider.get());
  }

  public static DeviceRepository_Factory create(Provider<DeviceService> serviceProvider) {
    return new DeviceRepository_Factory(serviceProvider);
  }

  /**
   * Static so a caller holding a DeviceService can skip the Provider, and it needs no null check
   * because the constructor always yields an object.
   */
  public static DeviceRepository newInstance(DeviceService service) {
    return new DeviceRepository(service);
  }
}
