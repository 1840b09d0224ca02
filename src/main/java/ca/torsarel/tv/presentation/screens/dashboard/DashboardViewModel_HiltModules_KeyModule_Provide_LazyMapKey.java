/*
 * Holds the fully qualified name of DashboardViewModel, which matches the @LazyClassKey on
 * KeyModule.provide, so the map key can be named as a string without loading the class.
 */
package ca.torsarel.tv.presentation.screens.dashboard;

public final class DashboardViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static DashboardViewModel keepFieldType;

  public static String lazyClassKeyName = 
      "ca.torsarel.tv.presentation.screens.dashboard.DashboardViewModel";
}
