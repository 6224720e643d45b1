/*
 * Holds a map from Long keys to CarModel entries read from the JSON key "auto", compared by the
 * contents of that map.
 */
package app.model

import com.google.gson.annotations.SerializedName

class AutoCarModel (
    @field:SerializedName("auto")
    val carMap: Map<Long, CarModel> = emptyMap()
){
    // <editor-fold desc="equals, hashCode, toString">
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AutoCarModel) return false

        if (carMap != other.carMap) return false

        return true
    }

    override fun hashCode(): Int {
        // Map hashing sums the entry hashes, so two instances with the same entries hash alike
        // whatever their insertion order.
        return carMap.hashCode()
    }

    override fun toString(): String {
        return "AutoCarModel(carMap=$carMap)"
    }
    // </editor-fold>
}
