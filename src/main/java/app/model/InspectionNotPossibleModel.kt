package app.model

import com.google.gson.annotations.SerializedName

/**
 * Body sent when an inspection or process cannot be done, with the user's comment.
 */
data class InspectionNotPossibleModel(
    @SerializedName("comment")
    val comment: String
)
