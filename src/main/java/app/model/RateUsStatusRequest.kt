package app.model

import com.google.gson.annotations.SerializedName

/**
 * Body of POST api/v1/rateus/shown: the uuid of the rate-us prompt that was shown.
 */
data class RateUsStatusRequest(
    @SerializedName("uuid") val uuid: String
)
