package app.model

import com.google.gson.annotations.SerializedName

/**
 * Offer to dispute the inspection: the dialog's texts and the page that opens on confirmation.
 */
data class DisputeModel(
    @SerializedName("title")
    val title: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("link")
    val link: String
)
