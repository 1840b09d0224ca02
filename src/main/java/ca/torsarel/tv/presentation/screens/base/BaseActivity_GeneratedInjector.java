package ca.torsarel.tv.presentation.screens.base;

/**
 * A generated entry point for Hilt components.
 */
public interface BaseActivity_GeneratedInjector {
  /**
   * The component implements this to fill BaseActivity's injected fields.
   */
  void injectBaseActivity(BaseActivity baseActivity);
}
