package app.model

import com.google.gson.annotations.SerializedName

/**
 * Series and number of a vehicle registration certificate (СТС), as the "STS" form field stores
 * them in its value's data map.
 */
data class STSModel(
    @SerializedName("seria") val seria: String,
    @SerializedName("number") val number: String
)
