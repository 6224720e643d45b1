/*
 * Holds three lookup tables keyed by Long id (companies, insure types and services), which Gson
 * reads from the JSON keys companies, insureTypes and services. The maps are private vals exposed
 * through read-only getters, and equality compares the three maps by content.
 */
package app.model

import com.google.gson.annotations.SerializedName

class NewInspectionSchemeModel(
    @SerializedName("companies") private val companiesMap: Map<Long, CompanySchemeModel>,
    @SerializedName("insureTypes") private val insureTypesMap: Map<Long, InsureTypeSchemeModel>,
    @SerializedName("services") private val servicesMap: Map<Long, ServiceSchemeModel>){

    /**
     * Each getter returns the stored map instance itself.
     */
    val companies get() = companiesMap
    val insureTypes get() = insureTypesMap
    val services get() = servicesMap

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewInspectionSchemeModel) return false

        if (companiesMap != other.companiesMap) return false
        if (insureTypesMap != other.insureTypesMap) return false
        if (servicesMap != other.servicesMap) return false

        return true
    }

    override fun hashCode(): Int {
        var result = companiesMap.hashCode()
        result = 31 * result + insureTypesMap.hashCode()
        result = 31 * result + servicesMap.hashCode()
        return result
    }

    override fun toString(): String {
        return "NewInspectionSchemeModel(companiesMap=$companiesMap, insureTypesMap=$insureTypesMap, servicesMap=$servicesMap)"
    }


}
