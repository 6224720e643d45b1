package app.model

import com.google.gson.annotations.SerializedName

/**
 * One tutorial entry of a process, tied to the instruction with the same hash.
 */
data class HelpModel(
    @SerializedName("hash")
    val hash: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("instruction")
    val instruction: String,
    @SerializedName("image")
    val image: String
)
