package ca.torsarel.tv.presentation.screens.series

import androidx.lifecycle.ViewModel

import javax.inject.Inject

/**
 * ViewModel for the series screen.
 */
open class SeriesViewModel @Inject constructor() : ViewModel() {

}
