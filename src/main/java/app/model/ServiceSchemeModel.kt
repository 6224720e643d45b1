package app.model

import b8.c_2

data class ServiceSchemeModel(
    @c_2("service")
    val serviceModel: ServiceModel,
    @c_2("insureTypeId")
    val insureTypeId: Long,
    @c_2("companyIds")
    val companyIds: List<Long>,
    var mergedData: String = ""
): ItemInfo {
    /**
     * Equality and hash use only serviceModel.recordId, ignoring insureTypeId, companyIds and
     * mergedData.
     */
    override fun equals(other: Any?): Boolean = if (other is ServiceSchemeModel) other.serviceModel.recordId == serviceModel.recordId else false
    override fun hashCode(): Int = serviceModel.recordId.toInt()

    override fun getTimestamp(): Long = serviceModel.recordId
    override fun getTitle(): String = serviceModel.serviceName
}
