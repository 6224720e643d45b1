package app.model

import com.google.gson.annotations.SerializedName

/**
 * The part of ProcessData sent when a process is resumed: its uuid and whether the device is
 * rooted.
 */
class ResumeProcessUuidHasRootModel(
    @SerializedName("uuid") val uuid: String,
    @SerializedName("hasRoot") val hasRoot: Boolean
)
