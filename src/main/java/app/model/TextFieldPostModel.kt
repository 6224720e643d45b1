/*
 * Field value body in which withNetworkUpdate defaults to true and fieldApproved to false, and
 * Gson serializes both under their field names.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class TextFieldPostModel(
    @SerializedName("groupId") val groupId: String,
    @SerializedName("fieldId") val fieldId: String,
    @SerializedName("value") val valueModel: ValueModel? = null,
    val withNetworkUpdate: Boolean = true,
    val fieldApproved: Boolean = false,
)
