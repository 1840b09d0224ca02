/*
 * Declares the movies screen composable, whose body emits nothing.
 */
package ca.torsarel.tv.presentation.screens.movies

import androidx.compose.runtime.Composable

@Composable
fun MoviesScreen() {

}
