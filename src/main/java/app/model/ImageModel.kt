package app.model

import com.google.gson.annotations.SerializedName

/**
 * The image of an "image" block of an info screen: its data holds {"url": ...}.
 */
data class ImageModel(
    @SerializedName("url") val url: String
)
