/*
 * Pairs a service id with a company id.
 */
package app.storage

data class ServiceCompanyEntity(
        val id: Long? = null,
        val serviceId: Long = 0L,
        val companyId: Long = 0L
) {
    companion object {
        /**
         * Leaves id null; here id is a val, so setting it needs copy().
         */
        fun create(serviceId: Long, companyId: Long): ServiceCompanyEntity {
            return ServiceCompanyEntity(
                    serviceId = serviceId,
                    companyId =  companyId
            )
        }
    }
}
