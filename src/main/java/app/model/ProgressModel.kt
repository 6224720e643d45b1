package app.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * All four fields are mutable, so an instance can change after construction.
 */
data class ProgressModel(
    @c_2("metaCount")
    var metaCount: Long,
    @c_2("metaMb")
    var metaMb: Float,
    @c_2("filesCount")
    var filesCount: Long,
    @c_2("filesMb")
    var filesMb: Float
)
