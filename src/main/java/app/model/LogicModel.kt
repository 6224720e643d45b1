package app.model

import com.google.gson.annotations.SerializedName

/**
 * Screen logic: leadTo names the screen or system action to go to instead of this screen.
 */
data class LogicModel(
    @SerializedName("leadTo")
    val leadTo: String?
)
