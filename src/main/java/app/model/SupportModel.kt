/*
 * Describes a support menu entry with a caption, a phone and a titled sublist of CallSupportItem
 * entries.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * hasSublist is a separate flag that defaults to false.
 */
data class SupportModel(
    @SerializedName("menuCaption")
    var menuCaption: String,
    @SerializedName("hasSublist")
    var hasSublist: Boolean = false,
    @SerializedName("phone")
    var phone: String,
    @SerializedName("sublistTitle")
    var sublistTitle: String,
    @SerializedName("sublist")
    var sublist: List<CallSupportItem>
)
