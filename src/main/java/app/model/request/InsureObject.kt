/*
 * Request part that nests the auto details under the JSON key auto.
 */
package app.model.request

import com.google.gson.annotations.SerializedName

data class InsureObject(
    @SerializedName("auto")
    val insureObjectAuto: InsureObjectAuto,
)
