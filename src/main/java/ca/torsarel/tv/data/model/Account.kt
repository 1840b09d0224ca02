/*
 * Holds a user account deserialized by Gson, mapping each snake_case JSON key to a camelCase
 * property through SerializedName.
 */
package ca.torsarel.tv.data.model

import com.google.gson.annotations.SerializedName

/**
 * Timestamps are kept as raw strings and are not parsed here. Gson does not enforce Kotlin
 * nullability, so a missing key can leave even a non-null property such as name set to null.
 */
data class Account(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("email") val email: String,
    @SerializedName("email_verified_at") val emailVerifiedAt: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("phone_verified_at") val phoneVerifiedAt: String?,
    @SerializedName("tier") val tier: String,
    @SerializedName("is_active") val isActive: Boolean,
    @SerializedName("subscription_ends_at") val subscriptionEndsAt: String?,
    @SerializedName("trial_ends_at") val trialEndsAt: String?,
    @SerializedName("last_login_at") val lastLoginAt: String?,
    @SerializedName("last_login_ip") val lastLoginIp: String?,
    @SerializedName("locale") val locale: String?,
    @SerializedName("timezone") val timezone: String?,
    @SerializedName("deleted_at") val deletedAt: String?,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("updated_at") val updatedAt: String
)
