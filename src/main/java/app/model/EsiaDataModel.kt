/*
 * Serializable Gson model carrying a url, a session and two integer settings, checkAnswer and
 * maxWait.
 */
package app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EsiaDataModel(
    @SerializedName("url") val url: String,
    @SerializedName("session") val session: String,
    @SerializedName("checkAnswer") val checkAnswer: Int,
    @SerializedName("maxWait") val maxWait: Int,
): Serializable
