/*
 * Stores the app theme, a signed-in account, a token and a device id as strings in the supplied
 * SharedPreferences, one key each. Every read and write suspends and runs on Dispatchers.IO, so
 * callers must be inside a coroutine. Writes go through the edit extension, which applies the
 * change when its block ends. The account is saved as Gson JSON and decoded again on read.
 */
package ca.torsarel.tv.data.datasource.local

import android.content.SharedPreferences
import androidx.core.content.edit

import ca.torsarel.tv.data.model.Account
import ca.torsarel.tv.data.model.AppTheme

import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SharedPrefsDataSource(
    private val sharedPreferences : SharedPreferences
){

    /**
     * Each key names one stored string, so renaming a key leaves values already saved under the
     * old name unreachable.
     */
    companion object {
        private const val KEY_THEME = "key_theme"
        private const val KEY_ACCOUNT = "key_account"
        private const val KEY_TOKEN = "key_token"
        private const val KEY_DEVICE_ID = "key_device_id"
    }

    suspend fun setTheme(theme: AppTheme) {
        withContext(Dispatchers.IO) {
            sharedPreferences.edit {
                putString(KEY_THEME, theme.name)
            }
        }
    }

    suspend fun getTheme(): AppTheme {
        return withContext(Dispatchers.IO) {
            // A missing theme falls back to DARK, but a stored string that is not an AppTheme name
            // makes valueOf throw IllegalArgumentException.
            val theme = sharedPreferences.getString(KEY_THEME, AppTheme.DARK.name)
            AppTheme.valueOf(theme ?: AppTheme.DARK.name)
        }
    }

    suspend fun setAccount(account: Account) {
        withContext(Dispatchers.IO) {
            val accountJson = Gson().toJson(account)
            sharedPreferences.edit {
                putString(KEY_ACCOUNT, accountJson)
            }
        }
    }

    suspend fun getAccount(): Account? {
        return withContext(Dispatchers.IO) {
            // With no saved account the empty default reaches Gson, which returns null for empty
            // input and so gives the nullable result.
            val accountJson = sharedPreferences.getString(KEY_ACCOUNT, "")
            Gson().fromJson(accountJson, Account::class.java)
        }
    }

    suspend fun removeAccount() {
        withContext(Dispatchers.IO) {
            sharedPreferences.edit {
                remove(KEY_ACCOUNT)
            }
        }
    }

    suspend fun setToken(token: String) {
        withContext(Dispatchers.IO) {
            sharedPreferences.edit {
                putString(KEY_TOKEN, token)
            }
        }
    }

    suspend fun getToken(): String? {
        return withContext(Dispatchers.IO) {
            // An absent token comes back as an empty string, not null.
            sharedPreferences.getString(KEY_TOKEN, "")
        }
    }

    suspend fun removeToken() {
        withContext(Dispatchers.IO) {
            sharedPreferences.edit {
                remove(KEY_TOKEN)
            }
        }
    }

    suspend fun setDeviceId(id: String){
        withContext(Dispatchers.IO) {
            sharedPreferences.edit {
                putString(KEY_DEVICE_ID, id)
            }
        }
    }

    suspend fun getDeviceId(): String? {
        return withContext(Dispatchers.IO) {
            sharedPreferences.getString(KEY_DEVICE_ID, "")
        }
    }
}
