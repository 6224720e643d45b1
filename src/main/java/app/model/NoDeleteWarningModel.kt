package app.model

import com.google.gson.annotations.SerializedName

/**
 * Warning shown before the user may delete an inspection of the service.
 */
data class NoDeleteWarningModel(
    @SerializedName("title")
    val title: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("button")
    val button: String
)
