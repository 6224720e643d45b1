/*
 * Carries a car selection as brand, model, year and generation ids, serialised by Gson under the
 * given keys. Every field defaults to 0 and is mutable, so an instance can be created empty and
 * filled in step by step; equality and hashing use all four ids.
 */
package app.model

import com.google.gson.annotations.SerializedName

class InsureTypeCarRequestModel (
    @SerializedName("brandId") var brandId: Long = 0,
    @SerializedName("modelId") var modelId: Long = 0,
    @SerializedName("year") var year: Long = 0,
    @SerializedName("generationId") var generationId: Long = 0) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsureTypeCarRequestModel) return false

        if (brandId != other.brandId) return false
        if (modelId != other.modelId) return false
        if (year != other.year) return false
        if (generationId != other.generationId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = brandId.hashCode()
        result = 31 * result + modelId.hashCode()
        result = 31 * result + year.hashCode()
        result = 31 * result + generationId.hashCode()
        return result
    }

    override fun toString(): String {
        // Prints generationId under the label generation.
        return "InsureTypeCarRequestModel(brandId=$brandId, modelId=$modelId, year=$year, generation=$generationId)"
    }
}
