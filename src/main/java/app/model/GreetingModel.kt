package app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Greeting shown after an ESIA login.
 */
data class GreetingModel(
    @SerializedName("title")
    val title: String,
    @SerializedName("message")
    val message: String
) : Serializable
