/*
 * Creates ConfigRepository instances by passing the constructor a ConfigService taken from its
 * provider at each get() call.
 */
package ca.torsarel.tv.data.repository;

import ca.torsarel.tv.data.datasource.ConfigService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConfigRepository_Factory implements Factory<ConfigRepository> {
  private final Provider<ConfigService> serviceProvider;

  private ConfigRepository_Factory(Provider<ConfigService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ConfigRepository get() {
    return newInstance(serviceProvider.get());
  }

  public static ConfigRepository_Factory create(Provider<ConfigService> serviceProvider) {
    return new ConfigRepository_Factory(serviceProvider);
  }

  /**
   * Static so that a ConfigService already in hand can be wrapped without a Provider, and there is
   * no null check because a constructor cannot return null.
   */
  public static ConfigRepository newInstance(ConfigService service) {
    return new ConfigRepository(service);
  }
}
