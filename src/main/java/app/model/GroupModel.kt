/*
 * Gson-mapped group of fields with ordering, icon, title, and visibility and editability flags.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * Only id and fields are mutable; the rest are fixed once built.
 */
data class GroupModel(
    @SerializedName("id")
    var id: String,
    @SerializedName("category")
    val category: String,
    @SerializedName("ord")
    val ord: Int,
    @SerializedName("icon")
    val icon: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("isVisible")
    val isVisible: Boolean,
    @SerializedName("isEditable")
    val isEditable: Boolean,
    @SerializedName("fields")
    var fields: List<FieldModel>,
) {
    /**
     * Empty companion allows extensions on GroupModel.Companion.
     */
    companion object {}
}
