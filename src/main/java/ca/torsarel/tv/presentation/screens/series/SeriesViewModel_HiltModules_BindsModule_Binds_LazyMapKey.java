/*
 * Holds the class-name string that keys BindsModule's lazy map entry for SeriesViewModel.
 */
package ca.torsarel.tv.presentation.screens.series;

public final class SeriesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SeriesViewModel keepFieldType;

  public static String lazyClassKeyName = "ca.torsarel.tv.presentation.screens.series.SeriesViewModel";
}
