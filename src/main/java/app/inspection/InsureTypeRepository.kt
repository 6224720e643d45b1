/*
 * Keeps one insurance-type row per service in the local database and maps it to and from
 * InsureTypeModel. Reads use either a single-row select by service id or a join that picks the
 * types of a company's services open to new entries. An update first reads the current row, then
 * saveInsureType reuses that row's id and, when the icon URL differs, registers the new URL and
 * unregisters the old one with the media cache before putting the row.
 */
package app.inspection

import app.database.StorIoDbClient
import app.model.InsureTypeModel
import app.storage.InsureTypeEntity
import rx.Observable

class InsureTypeRepository(
    private val dbClient: StorIoDbClient,
    private val mediaCacheRepository: MediaCacheRepository
) {

    /**
     * Emits null rather than a model when no row matches, because toModelOrNull passes a null
     * entity straight through.
     */
    fun getInsureType(serviceId: Long): Observable<InsureTypeModel?> {
        return dbClient
            .queryObject(SELECT_QUERY, InsureTypeEntity::class.java, serviceId)
            .map { toModelOrNull(it) }
    }

    fun getInsureTypes(companyId: Long): Observable<List<InsureTypeModel>> {
        return dbClient
            .queryObjects(INSURANCE_LIST_QUERY, InsureTypeEntity::class.java, companyId)
            .map { mapEntitiesToModels(it) }
    }

    /**
     * Whatever the raw delete emits is replaced by true, so the number of removed rows is never
     * checked.
     */
    fun deleteInsureTypes(serviceId: Long) =
        dbClient.queryRaw(DELETE_INSURANCE_LIST_QUERY, serviceId).map { true }

    /**
     * The current row is read first so saveInsureType can carry its id over; with no row the
     * entity passed on is null.
     */
    fun updateInsureType(serviceId: Long, insureTypeModel: InsureTypeModel) = dbClient
        .queryObject(SELECT_QUERY, InsureTypeEntity::class.java, serviceId)
        .flatMap { saveInsureType(insureTypeModel, serviceId, it) }

    private fun saveInsureType(
        initialInsureType: InsureTypeModel,
        serviceId: Long,
        oldInsureTypeEntity: InsureTypeEntity?
    ): Observable<Boolean> {
        val newEntity = createEntity(initialInsureType, serviceId)
        // Copying the old id points the put at the existing row; on a first save the id stays
        // null.
        newEntity.id = oldInsureTypeEntity?.id

        val cacheInitiator = mutableListOf<Observable<Boolean>>()
        // The cache is touched only when the image URL changed. This includes a first save, where
        // the old URL is null, and then unregisterUrl also receives null.
        if ((newEntity.icon) != (oldInsureTypeEntity?.icon)) {
            cacheInitiator.add(mediaCacheRepository.registerUrl(newEntity.icon))
            cacheInitiator.add(mediaCacheRepository.unregisterUrl(oldInsureTypeEntity?.icon))
        }
        cacheInitiator.add(dbClient
            .putObject(newEntity)
            .map { true })

        // concat subscribes to the cache steps and the put one after another in list order, and
        // last() emits only the put's true; the list always holds at least the put, so last() has
        // an item.
        return Observable.concat(cacheInitiator).last()
    }

    private fun toModelOrNull(it: InsureTypeEntity?) = it?.let { mapModel(it) }

    /**
     * The fourth and fifth arguments are not read from the entity: every model built from storage
     * gets 0f and the Kasko type, whatever was saved.
     */
    private fun mapModel(entity: InsureTypeEntity) = InsureTypeModel(
        entity.insureTypeId,
        entity.name,
        entity.icon,
        0f,
        InsureTypeModel.getKaskoType()
    )

    private fun createEntity(initialInsureType: InsureTypeModel, serviceId: Long): InsureTypeEntity {
        return InsureTypeEntity.create(
            initialInsureType.getTypeId(),
            initialInsureType.name,
            serviceId,
            initialInsureType.getIconUrl()
        )
    }

    private fun mapEntitiesToModels(result: List<InsureTypeEntity>): List<InsureTypeModel> {
        return result.map { mapModel(it) }
    }

    companion object {
        private const val SELECT_QUERY = "SELECT * FROM InsureType WHERE serviceId = ?"
        /**
         * GROUP BY on insureTypeId keeps one row per type when several of the company's services
         * share it, and only services with allowForNew = 1 are joined.
         */
        private const val INSURANCE_LIST_QUERY =
            "SELECT insureType.* FROM InsureType AS insureType " +
                "INNER JOIN Service AS service ON service.serviceId = insureType.serviceId " +
                "INNER JOIN ServiceCompany AS serviceCompany ON serviceCompany.serviceId = service.serviceId " +
                "WHERE service.allowForNew = 1 " +
                "AND serviceCompany.companyId = ? " +
                "GROUP BY insureType.insureTypeId"
        private const val DELETE_INSURANCE_LIST_QUERY = "DELETE FROM InsureType WHERE serviceId = ?"
    }
}
