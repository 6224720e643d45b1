/*
 * Gson-mapped pair of a button caption and its leadTo target.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ButtonModel(
    @SerializedName("title") var title: String,
    @SerializedName("leadTo") var leadTo: String
) {
    companion object
}
