/*
 * Tracks login state and loaded settings as observable StateFlows backed by PrefsRepository.
 * Status starts Unknown until bootstrap() reads the stored token. After that, markAuthenticated()
 * and logout() change it, and logout also deletes the stored token and account. Settings stay null
 * until initSettings() is called.
 */
package ca.torsarel.tv.data.manager

import ca.torsarel.tv.data.model.Settings
import ca.torsarel.tv.domain.repository.PrefsRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SessionManager @Inject constructor(
    private val prefRepository: PrefsRepository
) {
    private val _status = MutableStateFlow(AuthStatus.Unknown)
    val status: StateFlow<AuthStatus> = _status.asStateFlow()

    // Settings controller:
    private val _settings = MutableStateFlow<Settings?>(null)
    val settings: StateFlow<Settings?> = _settings.asStateFlow()

    // Check stored token. Notify via status.
    suspend fun bootstrap() {
        val token = prefRepository.getToken()

        // A blank token, such as whitespace only, counts as unauthenticated just like null.
        _status.value = if (token.isNullOrBlank()) {
            AuthStatus.Unauthenticated
        } else {
            AuthStatus.Authenticated
        }
    }

    suspend fun markAuthenticated() {
        // Only changes the status; no token is stored here.
        _status.value = AuthStatus.Authenticated
    }

    // Retrieve access token, empty if none is stored
    suspend fun accessToken(): String {
        return prefRepository.getToken() ?: ""
    }

    fun initSettings(settings: Settings) {
        _settings.value = settings
    }

    // Clear auth and notify listeners
    suspend fun logout() {
        prefRepository.removeToken()
        prefRepository.removeAccount()
        _status.value = AuthStatus.Unauthenticated
    }
}
