/*
 * Series screen; its SeriesViewModel comes from Hilt unless a caller passes one.
 */
package ca.torsarel.tv.presentation.screens.series

import androidx.compose.runtime.Composable
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

@Composable
fun SeriesScreen(model: SeriesViewModel = hiltViewModel()) {

}
