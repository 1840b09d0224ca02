package ca.torsarel.tv.presentation.screens.base

import androidx.lifecycle.ViewModel

import javax.inject.Inject

/**
 * Base ViewModel for shared ViewModel logic (optional)
 */
open class BaseViewModel @Inject constructor() : ViewModel() {

}
