package app.model

import com.google.gson.annotations.SerializedName

/**
 * The step hashes of a process, sent when a process is started or resumed.
 */
class HashesRequest(
    @SerializedName("hashes") val hashes: Array<String>
)
