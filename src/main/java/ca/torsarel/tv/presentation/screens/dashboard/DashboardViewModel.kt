package ca.torsarel.tv.presentation.screens.dashboard

import androidx.lifecycle.ViewModel

import javax.inject.Inject

/**
 * ViewModel for the dashboard screen.
 */
open class DashboardViewModel @Inject constructor() : ViewModel() {

}
