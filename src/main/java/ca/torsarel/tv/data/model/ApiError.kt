package ca.torsarel.tv.data.model

import com.google.gson.annotations.SerializedName

/**
 * An error body. errors maps each invalid field to its messages, e.g.
 * {"message":"...","errors":{"email":["The email has already been taken."]}}.
 */
data class ApiError(
    @SerializedName("message") val message: String?,
    @SerializedName("errors") val errors: Map<String, List<String>>?
)
