/*
 * Inspections payload with a last stamp, deprecated ids, an optional inspection list and an
 * add-permission flag.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class InspectionsDataModel(
    @SerializedName("lastStamp") val lastStamp: String,
    @SerializedName("deprecatedIds") val deprecatedIds: List<Long>,
    @SerializedName("inspections") var items: List<InspectionModel>?,
    @SerializedName("allowAddInspections") var allowAddInspections: Boolean,
) {
    /**
     * These state fields sit outside the constructor, so the generated equals, hashCode, copy and
     * toString ignore them.
     */
    var exception: Exception? = null
    var loading: Boolean = false
    var initialized: Boolean = true
}
