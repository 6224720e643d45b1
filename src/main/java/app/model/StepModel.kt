package app.model

import com.google.gson.annotations.SerializedName

/**
 * State of one step of a process result: whether it still has to be shot (required) or reshot
 * (needRetake, with the server's retakeMessage), and how many shots of a multi step are taken.
 */
data class StepModel(
    @SerializedName("hash")
    val hash: String,
    @SerializedName("isRequired")
    var required: Boolean,
    @SerializedName("text")
    val text: String,
    @SerializedName("retakeMessage")
    var retakeMessage: String,
    @SerializedName("needRetake")
    var needRetake: Boolean,
    @SerializedName("isHidden")
    val isHidden: Boolean
) {
    /**
     * Declared in the body, so equals and hashCode ignore it.
     */
    @SerializedName("currentMultiIndex")
    var currentMultiIndex: Int = 0
}
