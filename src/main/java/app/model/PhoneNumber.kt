package app.model

import com.google.gson.annotations.SerializedName

/**
 * One phone number of a "call" screen, with a note shown under it (may be empty).
 */
data class PhoneNumber(
    @SerializedName("phone") val phone: String,
    @SerializedName("note") val note: String = ""
)
