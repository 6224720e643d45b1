/*
 * Gson-mapped filter state holding a car container and a status map keyed by Long, both empty by
 * default. getCars unwraps the car map, and equality compares both parts by value.
 */
package app.model

import com.google.gson.annotations.SerializedName

class FilterModel(
    @SerializedName("cars") val autoCarModel: AutoCarModel = AutoCarModel(),
    @SerializedName("status") val statusMap: Map<Long, StatusModel> = emptyMap()
) {

    /**
     * Reads carMap through autoCarModel, so the result follows whatever that object currently
     * holds.
     */
    fun getCars(): Map<Long, CarModel> {
        return autoCarModel.carMap
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilterModel) return false

        if (autoCarModel != other.autoCarModel) return false
        if (statusMap != other.statusMap) return false

        return true
    }

    override fun hashCode(): Int {
        var result = autoCarModel.hashCode()
        result = 31 * result + statusMap.hashCode()
        return result
    }

    override fun toString(): String {
        return "FilterModel(autoCarModel=$autoCarModel, statusMap=$statusMap)"
    }

}
