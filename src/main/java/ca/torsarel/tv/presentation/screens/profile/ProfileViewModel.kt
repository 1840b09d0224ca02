/*
 * Gives the profile UI read-only StateFlows: the account stored in preferences, and the latest
 * version, version code and app URL taken from the session settings. Both loads start in init
 * inside viewModelScope, and each flow stays null until its source supplies a value.
 */
package ca.torsarel.tv.presentation.screens.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ca.torsarel.tv.data.manager.SessionManager
import ca.torsarel.tv.data.model.Account
import ca.torsarel.tv.domain.repository.PrefsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val prefRepository: PrefsRepository,
    private val session: SessionManager,
) : ViewModel() {

    private val _account = MutableStateFlow<Account?>(null)
    val account: StateFlow<Account?> = _account

    private val _latestVersion = MutableStateFlow<String?>(null)
    val latestVersion: StateFlow<String?> = _latestVersion

    private val _latestVersionCode = MutableStateFlow<Int?>(null)
    val latestVersionCode: StateFlow<Int?> = _latestVersionCode

    private val _appUrl = MutableStateFlow<String?>(null)
    val appUrl: StateFlow<String?> = _appUrl

    init {
        loadData()
        initSettings()
    }

    /**
     * Each call launches a new coroutine whose result overwrites _account, so calling it again
     * reloads the account.
     */
    fun loadData() {
        viewModelScope.launch {
            _account.value = prefRepository.getAccount()
        }
    }

    private fun initSettings() {
        viewModelScope.launch {
            // collect keeps running for as long as settings emits. If either settings or its
            // general section is null, all three values are reset to null.
            session.settings.collect { settings ->
                _latestVersion.value = settings?.general?.latestVersion
                _latestVersionCode.value = settings?.general?.latestVersionCode
                _appUrl.value = settings?.general?.appUrl
            }
        }
    }
}
