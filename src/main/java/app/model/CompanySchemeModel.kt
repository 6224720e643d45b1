/*
 * Holds one company entry read by Gson and shows it through ItemInfo. The id serves as the
 * timestamp, the name as the title and the logo icon string as the subtitle. Equality and hashing
 * use only the id.
 */
package app.model

import com.google.gson.annotations.SerializedName

class CompanySchemeModel(
    @SerializedName("id") val companyId: Long,
    @SerializedName("name") val name: String,
    @SerializedName("logoIcon") private val logoIcon: String?,
    @SerializedName("insureTypeIds") val insureTypeIds: List<Long>,
    @SerializedName("serviceIds") val serviceIds: List<Long>,
    val companyModel: CompanyModel
): ItemInfo {

    /**
     * Returns the company id rather than a time value.
     */
    override fun getTimestamp(): Long {
        return companyId
    }

    override fun getTitle(): String {
        return name
    }

    override fun getSubtitle(): String? {
        return logoIcon
    }

    override fun equals(other: Any?): Boolean {
        return if(other is CompanySchemeModel) {
            other.companyId == this.companyId
        } else {
            // Any object that is not a CompanySchemeModel falls back to identity equality from
            // Any, so it never compares equal.
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        // Truncates the Long id to Int, so ids that differ only above the low 32 bits share a
        // hash, while equal ids still give equal hashes.
        return companyId.toInt()
    }

    override fun toString(): String {
        return "CompanySchemeModel(id=$companyId, name=$name, logoIcon=$logoIcon, insureTypeIds=$insureTypeIds, serviceIds=$serviceIds, companyModel=$companyModel)"
    }

}
