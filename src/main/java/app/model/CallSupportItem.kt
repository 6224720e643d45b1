package app.model

import com.google.gson.annotations.SerializedName

/**
 * A support line: the caption shown in the list and the phone it dials.
 */
data class CallSupportItem(
    @SerializedName("text")
    val text: String,
    @SerializedName("phone")
    private val phone: String
) {
    fun getPhone(): String {
        return phone
    }
}
