package app.model

import com.google.gson.annotations.SerializedName

/**
 * A field shown only while the field fieldId holds one of values.
 */
data class DependsOfModel(
    @SerializedName("fieldId")
    val fieldId: String,
    @SerializedName("values")
    val values: List<String>
)
