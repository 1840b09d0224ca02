/*
 * Implements the domain PrefsRepository by delegating each call to SharedPrefsDataSource. It
 * covers the app theme, the signed-in account, the auth token and the device id. Account and token
 * can also be removed. The suspend functions only pass calls through, so any threading comes from
 * the data source or the caller.
 */
package ca.torsarel.tv.data.repository

import ca.torsarel.tv.data.datasource.local.SharedPrefsDataSource
import ca.torsarel.tv.data.model.Account
import ca.torsarel.tv.data.model.AppTheme
import ca.torsarel.tv.domain.repository.PrefsRepository

class PrefsRepositoryImpl(
    private val sharedPrefsDataSource: SharedPrefsDataSource
) : PrefsRepository {

    override suspend fun saveTheme(theme: AppTheme) {
        sharedPrefsDataSource.setTheme(theme)
    }

    override suspend fun getTheme(): AppTheme {
        return sharedPrefsDataSource.getTheme()
    }

    override suspend fun saveAccount(account: Account) {
        sharedPrefsDataSource.setAccount(account)
    }

    /**
     * Reads of the account, token and device id are nullable, so callers must handle the case
     * where no value is present.
     */
    override suspend fun getAccount(): Account? {
        return sharedPrefsDataSource.getAccount()
    }

    override suspend fun removeAccount() {
        sharedPrefsDataSource.removeAccount()
    }

    override suspend fun saveToken(token: String) {
        sharedPrefsDataSource.setToken(token)
    }

    override suspend fun getToken(): String? {
        return sharedPrefsDataSource.getToken()
    }

    override suspend fun removeToken() {
        sharedPrefsDataSource.removeToken()
    }

    override suspend fun saveDeviceId(id: String) {
        sharedPrefsDataSource.setDeviceId(id)
    }

    override suspend fun getDeviceId(): String? {
        return sharedPrefsDataSource.getDeviceId()
    }
}
