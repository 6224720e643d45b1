/*
 * Holds a car's document data for JSON via Gson's SerializedName keys; vinPathFile and
 * vehiclePassportPathFile have no annotation, so Gson names them by its field naming policy.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class CarDocumentsModel(

    @SerializedName("car")
    var carRequest: InsureTypeCarRequestModel? = null,

    @SerializedName("vin")
    var vin: String? = null,

    @SerializedName("vehiclePassport")
    var vehiclePassport: String? = null,

    @SerializedName("year")
    var year: Long = 0,

    @SerializedName("registrationNumber")
    var registrationNumber: String? = null,

    var vinPathFile: String? = null,

    var vehiclePassportPathFile: String? = null
)
