/*
 * Pairs a ValueModel with a type string for one JSON body.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ApprovalCommitPostModel (
    @SerializedName("value")
    val value: ValueModel,
    @SerializedName("type")
    val type: String
)
