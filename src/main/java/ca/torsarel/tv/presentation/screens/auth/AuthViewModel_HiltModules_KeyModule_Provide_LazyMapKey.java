/*
 * Holds the fully qualified name of AuthViewModel, which matches the @LazyClassKey on
 * KeyModule.provide, so the key can be named without loading the class.
 */
package ca.torsarel.tv.presentation.screens.auth;

public final class AuthViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AuthViewModel keepFieldType;

  public static String lazyClassKeyName = 
      "ca.torsarel.tv.presentation.screens.auth.AuthViewModel";
}
