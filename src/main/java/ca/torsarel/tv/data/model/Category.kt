/*
 * A live channel category as Gson reads it, with name and faName labels.
 */
package ca.torsarel.tv.data.model

import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("fa_name") val faName: String
)
