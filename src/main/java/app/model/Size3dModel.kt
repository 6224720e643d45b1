/*
 * Carries length, width and height, each kept as text as Gson reads it.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class Size3dModel(
    @SerializedName("length") val length: String,
    @SerializedName("width") val width: String,
    @SerializedName("height") val height: String
)
