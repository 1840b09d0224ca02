/*
 * Wraps the authentication endpoints of AuthService in one injectable class covering sign-in,
 * registration, code verification, session refresh, logout and password recovery. Each method
 * passes its arguments in the same order to the matching service call. It returns the Retrofit
 * Response untouched, so status checks and body parsing stay with the caller. Login, verify and
 * refresh all yield a LoginResponse.
 */
package ca.torsarel.tv.data.repository

import ca.torsarel.tv.data.datasource.AuthService
import ca.torsarel.tv.data.model.ForgetPassByPhoneResponse
import ca.torsarel.tv.data.model.ForgetPassResponse
import ca.torsarel.tv.data.model.ForgetPassVerifyByPhoneResponse
import ca.torsarel.tv.data.model.LoginResponse
import ca.torsarel.tv.data.model.LogoutResponse
import ca.torsarel.tv.data.model.RegisterResponse
import ca.torsarel.tv.data.model.ResendCodeResponse
import ca.torsarel.tv.data.model.ResetPassResponse

import javax.inject.Inject

import retrofit2.Response

class AuthRepository @Inject constructor(
    private val service: AuthService
) {
    /**
     * Email and phone both default to null, and nothing here checks that at least one is given.
     * The pushToken default is an empty string, which is passed on as is rather than left out.
     */
    suspend fun login(
        email: String? = null,
        phone: String? = null,
        password: String,
        deviceId: String,
        deviceName: String,
        platform: String,
        appVersion: String,
        pushToken: String = ""
    ): Response<LoginResponse> {
        return service.login(email, phone, password, deviceId, deviceName, platform, appVersion, pushToken)
    }

    suspend fun register(
        name: String,
        email: String? = null,
        phone: String? = null,
        password: String,
    ): Response<RegisterResponse> {
        return service.register(name, email, phone, password)
    }

    /**
     * Takes the same device fields as login, but with a code in place of the password, so a
     * code-based sign-in ends with the same result type as a password one.
     */
    suspend fun verify(
        email: String? = null,
        phone: String? = null,
        code: String,
        deviceId: String,
        deviceName: String,
        platform: String,
        appVersion: String,
        pushToken: String = ""
    ): Response<LoginResponse> {
        return service.verify(email, phone, code, deviceId, deviceName, platform, appVersion, pushToken)
    }

    suspend fun resend(
        email: String? = null,
        phone: String? = null
    ): Response<ResendCodeResponse> {
        return service.resend(email, phone)
    }

    suspend fun logout(): Response<LogoutResponse> {
        return service.logout()
    }

    suspend fun refresh(): Response<LoginResponse> {
        return service.refresh()
    }

    suspend fun forget(email: String): Response<ForgetPassResponse> {
        return service.forget(email)
    }

    suspend fun forgetByPhone(phone: String): Response<ForgetPassByPhoneResponse> {
        return service.forgetByPhone(phone)
    }

    suspend fun forgetPassVerifyByPhone(phone: String, code: String): Response<ForgetPassVerifyByPhoneResponse> {
        return service.forgetPassVerifyByPhone(phone, code)
    }

    /**
     * No method in this class produces the token, so the caller must keep it from an earlier
     * response and pass it in here.
     */
    suspend fun resetPassByPhone(token: String, password: String, confirmation: String): Response<ResetPassResponse> {
        return service.resetPassByPhone(token, password, confirmation)
    }
}
