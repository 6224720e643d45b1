/*
 * Carries a phone number and three name parts, which Gson serializes as phone, lastName, firstName
 * and middleName.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ShareInspectionPostModel(
    @SerializedName("phone") val phone: String,
    @SerializedName("lastName") val lastName: String,
    @SerializedName("firstName") val firstName: String,
    @SerializedName("middleName") val middleName: String
)
