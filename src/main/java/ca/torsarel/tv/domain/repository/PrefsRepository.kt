/*
 * Declares suspend save and get calls for the theme, account, token and device id; only the
 * account and the token can also be removed.
 */
package ca.torsarel.tv.domain.repository

import ca.torsarel.tv.data.model.Account
import ca.torsarel.tv.data.model.AppTheme

/**
 * Interface for managing preferences and account data.
 */
interface PrefsRepository {
    suspend fun saveTheme(theme: AppTheme)
    /**
     * Non-null, unlike the other getters.
     */
    suspend fun getTheme(): AppTheme
    suspend fun saveAccount(account: Account)
    suspend fun getAccount(): Account?
    suspend fun removeAccount()

    suspend fun saveToken(token: String)
    suspend fun getToken(): String?
    suspend fun removeToken()

    suspend fun saveDeviceId(id: String)
    suspend fun getDeviceId(): String?
}
