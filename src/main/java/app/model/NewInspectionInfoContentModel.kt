/*
 * Gson model of info content: a list of blocks, a nullable top button and two strings for the
 * pre-main button.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class NewInspectionInfoContentModel(
    @SerializedName("blocks") val blocks: List<InfoContentBlockModel>,
    @SerializedName("topButton") val topButton: ButtonModel?,
    @SerializedName("preMainButtonTitle") val preMainButtonTitle: String,
    @SerializedName("preMainButtonSubtitle") val preMainButtonSubtitle: String,
)
