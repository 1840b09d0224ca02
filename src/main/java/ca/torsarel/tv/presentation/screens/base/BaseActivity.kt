/*
 * Abstract Hilt-injectable activity base, built on ComponentActivity through the generated
 * Hilt_BaseActivity superclass.
 */
package ca.torsarel.tv.presentation.screens.base

import androidx.activity.ComponentActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ComponentActivity::class)
abstract class BaseActivity : Hilt_BaseActivity() {

}
