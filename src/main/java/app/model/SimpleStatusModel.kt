/*
 * Holds a status's short and descriptive texts with their colours and default features, as Gson
 * reads them from JSON.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * Simple status model
 */
data class SimpleStatusModel(
    @SerializedName("short") val shortText: String,
    @SerializedName("description") val description: String,
    @SerializedName("shortColor") val shortColor: String,
    @SerializedName("descriptionColor") val descriptionColor: String,
    @SerializedName("listShortColor") val listShortColor: String,
    @SerializedName("listDescriptionColor") val listDescriptionColor: String,
    @SerializedName("defaultFeatures") val defaultFeatures: List<String>,
) {
    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy leave it out; built
     * through the constructor, it starts empty.
     */
    var statusText: String = ""
}
