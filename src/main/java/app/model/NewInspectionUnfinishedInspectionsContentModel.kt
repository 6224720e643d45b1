/*
 * Wraps an optional top button, read from the JSON key topButton, that defaults to null.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class NewInspectionUnfinishedInspectionsContentModel(
    @SerializedName("topButton")
    var topButton: ButtonModel? = null
)
