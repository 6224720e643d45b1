package app.model

import com.google.gson.annotations.SerializedName

/**
 * The inspection agreement the user signs: the edit field's title and hint, and the agreement file.
 */
data class InspectionAgreementModel(
    @SerializedName("title")
    val title: String,
    @SerializedName("hint")
    val hint: String,
    @SerializedName("file")
    val file: String
)
