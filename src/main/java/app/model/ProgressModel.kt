/*
 * Carries mutable progress totals under their JSON keys, with item counts as Long and sizes as
 * Float, kept separately for metadata and for files.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ProgressModel(
    @SerializedName("metaCount")
    var metaCount: Long,
    @SerializedName("metaMb")
    var metaMb: Float,
    @SerializedName("filesCount")
    var filesCount: Long,
    @SerializedName("filesMb")
    var filesMb: Float
)
