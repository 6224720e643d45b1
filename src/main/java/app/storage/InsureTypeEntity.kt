/*
 * Plain record of an insure type tied to a service by serviceId, with an optional icon.
 */
package app.storage

data class InsureTypeEntity(
        var id: Long? = null,
        val insureTypeId: Long = 0L,
        val name: String = "",
        val serviceId: Long = 0L,
        val icon: String? = null
) {
    companion object {
        /**
         * Leaves id null; id is the only var field, so it can be filled in later.
         */
        fun create(insureTypeId : Long, name : String, serviceId : Long, icon : String?) : InsureTypeEntity {
            return InsureTypeEntity(
                    insureTypeId = insureTypeId,
                    name = name,
                    serviceId =  serviceId,
                    icon = icon
            )
        }
    }
}
