/*
 * Immutable pair of a media type and its URL, read from the JSON keys type and url.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ProcessExtraHintMedia(
    @SerializedName("type")
    val type: String,

    @SerializedName("url")
    val url: String
) {
    override fun toString(): String {
        return "ProcessExtraHintMediaModel(type=$type, url=$url)"
    }
}
