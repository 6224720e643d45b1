/*
 * Gson body pairing a video hash with its size as a Long.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class InstructionVideoPostModel(
    @SerializedName("videoHash") val videoHash: String,
    @SerializedName("size") val size: Long,
)
