/*
 * Gson-mapped field value. As a data class, its equality also includes isValidate, which the
 * transient mark keeps out of JSON.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ValueModel(
    @SerializedName("data") val data: Map<String, String>? = null,
    @SerializedName("value") var value: String? = null,
    @SerializedName("keys") val keys: List<String>? = null,
    @SerializedName("text") var text: String = "",
    @Transient var isValidate: Boolean = true
)
