/*
 * Carries one vehicle's JSON record (an optional CarModel, a year and three string identifiers),
 * compared and hashed by all five fields.
 */
package app.model

import com.google.gson.annotations.SerializedName

class AutoModel {
    /**
     * Private with no setter, so its value comes from the "car" key during deserialization, and
     * here it is read only by equals, hashCode and toString.
     */
    @SerializedName("car")
    private val carModel: CarModel? = null
    @SerializedName("year")
    private val year = 0
    @field:SerializedName("vin")
    var vin = ""
    @field:SerializedName("vehiclePassport")
    var vehiclePassport = ""
    @field:SerializedName("registrationNumber")
    var registrationNumber = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AutoModel) return false

        if (carModel != other.carModel) return false
        if (year != other.year) return false
        if (vin != other.vin) return false
        if (vehiclePassport != other.vehiclePassport) return false
        if (registrationNumber != other.registrationNumber) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from 0 when carModel is null, and year as an Int is added directly: a null car
        // with year 2 gives 31 * 0 + 2 = 2 before the strings are mixed in.
        var result = carModel?.hashCode() ?: 0
        result = 31 * result + year
        result = 31 * result + vin.hashCode()
        result = 31 * result + vehiclePassport.hashCode()
        result = 31 * result + registrationNumber.hashCode()
        return result
    }

    override fun toString(): String {
        return "AutoModel(carModel=$carModel, year=$year, vin=$vin, vehiclePassport=$vehiclePassport, registrationNumber=$registrationNumber)"
    }

}
