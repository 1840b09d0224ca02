/*
 * Declares the auth endpoints as suspend calls. Each one returns a Retrofit Response, so a non-2xx
 * answer does not throw: the caller checks isSuccessful and reads the error body, for instance as
 * an ApiError.
 */
package ca.torsarel.tv.data.datasource

import ca.torsarel.tv.data.model.ForgetPassByPhoneResponse
import ca.torsarel.tv.data.model.ForgetPassResponse
import ca.torsarel.tv.data.model.ForgetPassVerifyByPhoneResponse
import ca.torsarel.tv.data.model.LoginResponse
import ca.torsarel.tv.data.model.LogoutResponse
import ca.torsarel.tv.data.model.RegisterResponse
import ca.torsarel.tv.data.model.ResendCodeResponse
import ca.torsarel.tv.data.model.ResetPassResponse

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Form-encoded auth endpoints. A null field is left out of the form, so only the given one of
 * email and phone is sent.
 */
interface AuthService {
    /**
     * Sends the credentials with device details. A success returns the access token and the
     * account.
     */
    @FormUrlEncoded
    @POST("api/auth/login")
    suspend fun login(
        @Field("email") email: String?,
        @Field("phone") phone: String?,
        @Field("password") password: String,
        @Field("device_id") deviceId: String,
        @Field("device_name") deviceName: String,
        @Field("platform") platform: String,
        @Field("app_version") appVersion: String,
        @Field("push_token") pushToken: String
    ): Response<LoginResponse>

    /**
     * Creates an account. The answer says whether a code went out, and on which channel.
     */
    @FormUrlEncoded
    @POST("api/auth/register")
    suspend fun register(
        @Field("name") name: String,
        @Field("email") email: String?,
        @Field("phone") phone: String?,
        @Field("password") password: String
    ): Response<RegisterResponse>

    /**
     * Confirms the code and signs in. It returns the same LoginResponse as login.
     */
    @FormUrlEncoded
    @POST("api/auth/verify")
    suspend fun verify(
        @Field("email") email: String?,
        @Field("phone") phone: String?,
        @Field("code") code: String,
        @Field("device_id") deviceId: String,
        @Field("device_name") deviceName: String,
        @Field("platform") platform: String,
        @Field("app_version") appVersion: String,
        @Field("push_token") pushToken: String
    ): Response<LoginResponse>

    /**
     * Asks for a new code for the same email or phone.
     */
    @FormUrlEncoded
    @POST("api/auth/resend")
    suspend fun resend(
        @Field("email") email: String?,
        @Field("phone") phone: String?
    ): Response<ResendCodeResponse>

    /**
     * Has no form fields. The server identifies the session from the Bearer header that
     * NetworkModule's interceptor adds.
     */
    @POST("api/auth/logout")
    suspend fun logout(): Response<LogoutResponse>

    /**
     * Also relies on the Bearer header alone, and answers with a new token and account.
     */
    @POST("api/auth/refresh")
    suspend fun refresh(): Response<LoginResponse>

    /**
     * Starts an email password reset. Only a message comes back.
     */
    @FormUrlEncoded
    @POST("api/auth/forget")
    suspend fun forget(
        @Field("email") email: String
    ): Response<ForgetPassResponse>

    /**
     * Starts a phone password reset by sending a code to that phone.
     */
    @FormUrlEncoded
    @POST("api/auth/forget/phone")
    suspend fun forgetByPhone(
        @Field("phone") phone: String
    ): Response<ForgetPassByPhoneResponse>

    /**
     * Exchanges the phone and code for a token, which resetPassByPhone sends back.
     */
    @FormUrlEncoded
    @POST("api/auth/forget/phone/verify")
    suspend fun forgetPassVerifyByPhone(
        @Field("phone") phone: String,
        @Field("code") code: String
    ): Response<ForgetPassVerifyByPhoneResponse>

    /**
     * Sets the new password. The server checks that it matches the confirmation.
     */
    @FormUrlEncoded
    @POST("api/auth/reset/phone")
    suspend fun resetPassByPhone(
        @Field("token") token: String,
        @Field("password") password: String,
        @Field("password_confirmation") confirmation: String
    ): Response<ResetPassResponse>
}
