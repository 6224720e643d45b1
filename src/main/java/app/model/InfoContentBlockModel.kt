/*
 * Holds one content block: format and text strings, plus optional JSON data.
 */
package app.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * data stays a raw JsonElement, so its shape is left to the reader.
 */
data class InfoContentBlockModel(
    @SerializedName("format")
    var format: String,
    @SerializedName("text")
    var text: String,
    @SerializedName("data")
    var data: JsonElement? = null
) {
    companion object {
    }
}
