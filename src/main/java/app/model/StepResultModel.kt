package app.model

import com.google.gson.annotations.SerializedName

/**
 * A step of a sent process with the hashes of its files; images are filled in from the process
 * when shown.
 */
data class StepResultModel(
    @SerializedName("stepId")
    val stepId: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("hashes")
    val hashes: List<String>,
    @SerializedName("images")
    var images: List<MediaFileModel>
)
