/*
 * Holds the app theme as observable state: it starts at AUTO, loads the saved theme from the prefs
 * repository when created, and on each setTheme call saves the new theme and then publishes it.
 */
package ca.torsarel.tv.presentation.screens.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import ca.torsarel.tv.data.model.AppTheme
import ca.torsarel.tv.domain.repository.PrefsRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ThemeViewModel @Inject constructor(
    private val prefRepository: PrefsRepository
) : ViewModel() {

    private val _theme = MutableStateFlow(AppTheme.AUTO)
    val theme: StateFlow<AppTheme> = _theme

    init {
        fetchTheme()
    }

    private fun fetchTheme() {
        viewModelScope.launch {
            _theme.value = prefRepository.getTheme()
        }
    }

    fun setTheme(theme: AppTheme) {
        viewModelScope.launch {
            prefRepository.saveTheme(theme)
            // The state changes only after saveTheme returns, so if saving throws, the old theme
            // stays.
            _theme.value = theme
        }
    }
}
