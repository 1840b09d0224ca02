/*
 * Lets a dependency-injection component fill the fields of an existing MainActivity.
 */
package ca.torsarel.tv.presentation.screens.main;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
