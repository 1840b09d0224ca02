/*
 * Declares an empty final class with no fields, methods or state.
 */
package ca.torsarel.tv.core;

public final class MyApp_ComponentTreeDeps {}
