/*
 * Links a decoded service to an insurance type id and a list of company ids, and presents it
 * through ItemInfo using the service id and name. mergedData has no SerializedName, so Gson maps
 * it by its property name.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ServiceSchemeModel(
    @SerializedName("service")
    val serviceModel: ServiceModel,
    @SerializedName("insureTypeId")
    val insureTypeId: Long,
    @SerializedName("companyIds")
    val companyIds: List<Long>,
    var mergedData: String = ""
): ItemInfo {
    /**
     * Equality and hash use only serviceModel.id, ignoring insureTypeId, companyIds and
     * mergedData.
     */
    override fun equals(other: Any?): Boolean = if (other is ServiceSchemeModel) other.serviceModel.id == serviceModel.id else false
    /**
     * The hash keeps only the low 32 bits of the service id; the generated copy and toString still
     * include every property.
     */
    override fun hashCode(): Int = serviceModel.id.toInt()

    override fun getTimestamp(): Long = serviceModel.id
    override fun getTitle(): String = serviceModel.name
}
