/*
 * Feedback payload for Gson with the text, an optional screenshot capture, and the stacktrace and
 * log.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * systemStacktraceJson and logJson are String fields, so Gson writes them as quoted string values,
 * not as nested JSON.
 */
data class FeedbackPostModel(
    @SerializedName("text")
    val inputText: String,

    @SerializedName("screenshot")
    val captureResultModel: CaptureResultModel?,

    @SerializedName("systemStacktrace")
    val systemStacktraceJson: String,

    @SerializedName("log")
    val logJson: String
)
