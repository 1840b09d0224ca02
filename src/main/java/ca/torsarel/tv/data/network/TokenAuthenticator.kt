package ca.torsarel.tv.data.network

import ca.torsarel.tv.data.manager.SessionManager
import ca.torsarel.tv.domain.repository.PrefsRepository

import javax.inject.Inject

import kotlinx.coroutines.runBlocking

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * OkHttp calls this on a 401. The stored token is no longer accepted, so the session ends (which
 * sends the app to the login screen) and the request is not retried.
 */
class TokenAuthenticator @Inject constructor(
    private val prefs: PrefsRepository,
    private val session: SessionManager
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        runBlocking {
            // Without a stored token there is no session to end, e.g. a refused login.
            if (!prefs.getToken().isNullOrBlank()) {
                session.logout()
            }
        }
        return null
    }
}
