package app.model

import com.google.gson.annotations.SerializedName

/**
 * Content of a "call" screen: the phone numbers offered for dialling.
 */
data class ContentModel(
    @SerializedName("items") val items: List<PhoneNumber>
)
