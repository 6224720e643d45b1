package app.model

import com.google.gson.annotations.SerializedName

/**
 * The property name differs from its JSON key "car"; it defaults to a new InsureTypeCarRequestModel.
 */
data class InsureTypeObjectRequestModel(
    @SerializedName("car")
    val autoParams: InsureTypeCarRequestModel = InsureTypeCarRequestModel()
)
