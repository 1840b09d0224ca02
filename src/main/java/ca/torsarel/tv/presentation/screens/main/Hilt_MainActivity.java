package ca.torsarel.tv.presentation.screens.main;

import ca.torsarel.tv.presentation.screens.base.BaseActivity;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Written by hand in place of the base that Hilt's processor would generate for MainActivity.
 * BaseActivity's base already holds the component and the view-model factory, so this only
 * injects MainActivity's fields (MainActivity_MembersInjector also covers those of BaseActivity).
 */
public abstract class Hilt_MainActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_MainActivity() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((MainActivity_GeneratedInjector) this.generatedComponent()).injectMainActivity(UnsafeCasts.<MainActivity>unsafeCast(this));
    }
  }
}
