/*
 * Reads service definitions from the Service table as ServiceModel objects and saves the services
 * delivered for offline use. Reads that return a single model by service or inspection id then
 * overwrite hintsEnabled with the value from the lazily obtained settings repository. Banners and
 * extra buttons are held as Gson JSON columns and decoded on demand. Saving an offline service
 * ties the row write to the media cache: URLs from the old row's JSON are unregistered, the new
 * ones are registered, and pending settings queries for the service's uuid are deleted. A
 * per-service flag, set through an inspection's service, records forcible cancellation.
 */
package app.inspection

import app.database.StorIoDbClient
import dagger.Lazy
import app.model.BannerModel
import app.model.ExtraButtonModel
import app.model.InsureServicesOfflineModel
import app.model.ServiceModel
import app.storage.ServiceEntity
import com.google.gson.Gson
import com.pushtorefresh.storio.sqlite.operations.put.PutResult as Response
import com.google.gson.reflect.TypeToken
import rx.Observable

class ServiceRepository(
    private val dbClient: StorIoDbClient,
    private val mediaCacheRepository: MediaCacheRepository,
    private val settingsNetworkQueryRepository: Lazy<SettingsNetworkQueryRepository>
) : ListSyncer() {


    fun getAllServiceModels(
    ): Observable<List<ServiceModel>> {
        // Every row in the table is returned, with no filter on allowForNew or allowForClient.
        return dbClient.queryObjects(
            "SELECT services.* FROM Service as services ",
            ServiceEntity::class.java
        )
            .map { it.map(::entityToServiceModel) }
    }

    fun getBannersByServiceId(serviceId: Long
    ): Observable<List<BannerModel>?> {
        // A missing row gives a null entity and hence a null JSON string, which parses as "[]", so
        // the result is an empty list rather than null.
        return dbClient.queryObject(
            "SELECT * FROM Service WHERE serviceId = ?",
            ServiceEntity::class.java,
            serviceId
        )
            .map { serviceEntity ->
                parseBannersJson(serviceEntity?.bannersJson)
            }
    }

    fun getServiceModelById(serviceId: Long): Observable<ServiceModel> {
        // Precondition: a row must exist for serviceId, since the entity is unwrapped with !!. The
        // stored hintsEnabled is passed to getStepHintsToggle, and the emitted value replaces it
        // on the model, so callers see the settings repository's answer.
        return dbClient.queryObject(
            "SELECT * FROM Service WHERE serviceId = ?",
            ServiceEntity::class.java,
            serviceId
        )
            .map { entityToServiceModel(it!!) }
            .flatMap { serviceModel ->
                settingsNetworkQueryRepository.get()
                    .getStepHintsToggle(serviceModel.uuid, serviceModel.hintsEnabled)
                    .map {
                        serviceModel.hintsEnabled = it
                        serviceModel
                    }
            }
    }

    /**
     * As with banners, a missing row or missing JSON yields an empty list.
     */
    fun getExtraButtonsByServiceId(serviceId: Long): Observable<List<ExtraButtonModel>?> {
        return dbClient.queryObject(
            "SELECT * FROM Service WHERE serviceId = ?",
            ServiceEntity::class.java,
            serviceId
        )
            .map { serviceEntity ->
                parseExtraButtonsJson(serviceEntity?.extraButtonsJson)
            }
    }

    /**
     * Emits null both when no row exists and when the row's hash is null.
     */
    fun getServiceHash(serviceId: Long): Observable<String?> {
        return dbClient.queryObject(
            "SELECT * FROM Service AS service WHERE serviceId = ?",
            ServiceEntity::class.java,
            serviceId
        )
            .map { it?.hash }
    }

    /**
     * The inspection is joined to its service by serviceId. As in getServiceModelById, a missing
     * match fails the !!, and hintsEnabled is replaced by the settings value.
     */
    fun getServiceModelByInspectionId(inspectionId: Long): Observable<ServiceModel> {
        return dbClient.queryObject(
            "SELECT service.* FROM Inspection AS inspection" +
                " INNER JOIN Service AS service ON service.serviceId = inspection.serviceId" +
                " WHERE inspection.id = ?",
            ServiceEntity::class.java,
            inspectionId
        )
            .map { entityToServiceModel(it!!) }
            .flatMap { serviceModel ->
                settingsNetworkQueryRepository.get()
                    .getStepHintsToggle(serviceModel.uuid, serviceModel.hintsEnabled)
                    .map {
                        serviceModel.hintsEnabled = it
                        serviceModel
                    }
            }
    }

    /**
     * toServiceEntity stores allowForNew as 1 or 0, so this keeps the services that were saved
     * with allowForNew true.
     */
    fun getServicesAllowedForNew(): Observable<List<ServiceModel>> {
        return dbClient.queryObjects(
            "SELECT services.* FROM Service as services" +
                " WHERE allowForNew = 1",
            ServiceEntity::class.java
        )
            .map { services ->
                services.map(::entityToServiceModel)
            }
    }

    fun getServicesForCompany(
        companyId: Long,
        insureTypeId: Long
    ): Observable<List<ServiceModel>> {
        // An insureTypeId of zero or below drops the insure type condition, but the InsureType
        // join stays, so a service still needs at least one InsureType row to appear. GROUP BY
        // collapses join duplicates. For example, a service with two InsureType rows and one
        // matching ServiceCompany row yields two joined rows and one result.
        return if (insureTypeId > 0) {
            dbClient.queryObjects(
                "SELECT service.* FROM Service AS service" +
                    " INNER JOIN InsureType AS insureType ON service.serviceId = insureType.serviceId" +
                    " INNER JOIN ServiceCompany AS serviceCompany ON serviceCompany.serviceId = service.serviceId" +
                    " WHERE serviceCompany.companyId = ? AND insureType.insureTypeId = ? AND service.allowForNew = 1" +
                    " GROUP BY service.serviceId",
                ServiceEntity::class.java,
                companyId, insureTypeId
            )
                .map { it.map(::entityToServiceModel) }
        } else {
            dbClient.queryObjects(
                "SELECT service.* FROM Service AS service" +
                    " INNER JOIN InsureType AS insureType ON service.serviceId = insureType.serviceId" +
                    " INNER JOIN ServiceCompany AS serviceCompany ON serviceCompany.serviceId = service.serviceId" +
                    " WHERE serviceCompany.companyId = ? AND service.allowForNew = 1" +
                    " GROUP BY service.serviceId",
                ServiceEntity::class.java,
                companyId
            )
                .map { it.map(::entityToServiceModel) }
        }
    }


    fun getServicesByIds(
        ids: List<Long>
    ): Observable<List<ServiceModel>> {
        // An empty id list returns an empty result without touching the database.
        return if (ids.isEmpty())
            Observable.just(emptyList<ServiceModel>())
        else {
            dbClient.queryObjects(
                "SELECT * FROM Service AS service" +
                    " WHERE serviceId IN (${joinItems(ids)})",
                ServiceEntity::class.java
            )
                .map { it.map(::entityToServiceModel) }
        }
    }


    /**
     * False when the inspection or its service is missing; true only when the flag equals 1.
     */
    fun isServiceForciblyCanceled(inspectionId: Long): Observable<Boolean> {
        return getServiceEntity(inspectionId)
            .map { it != null && it.showHintForciblyIsCanceled == 1 }
    }

    private fun getServiceEntity(inspectionId: Long): Observable<ServiceEntity?> {
        return dbClient.queryObject(
            "SELECT service.* FROM Service AS service" +
                " INNER JOIN Inspection AS inspection ON inspection.serviceId = service.serviceId" +
                " WHERE inspection.Id = ?",
            ServiceEntity::class.java,
            inspectionId
        )
    }

    /**
     * Used only by saveOfflineServices; it is keyed by the Service table's serviceId column rather
     * than its row id.
     */
    private fun getServiceEntityById(serviceId: Long): Observable<ServiceEntity?> {
        return dbClient.queryObject(
            "SELECT * FROM Service " +
                " WHERE serviceId = ?",
            ServiceEntity::class.java,
            serviceId
        )
    }


    /**
     * Emits true once the statement runs, whether or not a row matched.
     */
    fun deleteService(serviceId: Long): Observable<Boolean> {
        return dbClient.queryRaw(
            "DELETE FROM Service WHERE serviceId = ?",
            serviceId
        )
            .map { true }
    }

    /**
     * True exactly when a row with this serviceId exists.
     */
    fun existsService(serviceId: Long): Observable<Boolean> {
        return dbClient.queryObject(
            "SELECT * FROM Service WHERE serviceId = ?",
            ServiceEntity::class.java,
            serviceId
        )
            .map { it != null }
    }


    /**
     * Sets the flag on the inspection's service row and writes the row back. When no service is
     * found, the stream completes without emitting any PutResult, so subscribers receive no item
     * at all.
     */
    fun forciblyCancelService(inspectionId: Long): Observable<Response> {
        return getServiceEntity(inspectionId)
            .map {
                if (it != null) {
                    it.showHintForciblyIsCanceled = 1
                }
                it
            }
            .flatMap { entity -> entity?.let { dbClient.putObject(it) } ?: Observable.empty<Response>() }
    }


    fun saveOfflineServices(
        insureServicesOfflineModel: InsureServicesOfflineModel
    ): Observable<Boolean> {
        val serviceItem = insureServicesOfflineModel.service

        // The incoming id is looked up as the serviceId, so an existing row for the same
        // service is found.
        return getServiceEntityById(serviceItem.id)
            .flatMap { existedServiceEntity ->
                val serviceEntity = toServiceEntity(insureServicesOfflineModel)
                // Carries over the existing row's id, or null for a new service, so the entity
                // being put is keyed to the row already stored for this serviceId.
                serviceEntity.id = existedServiceEntity?.id

                val queries  = mutableListOf<Observable<Boolean>>()

                /*
                 * delete|update urls
                 */

                if (existedServiceEntity != null) {
                    // Only an existing row has old URLs to release: its extra button icons and
                    // banner backgrounds are unregistered, and null JSON gives an empty list.
                    queries.add(
                        mediaCacheRepository.unregisterUrls(
                            parseExtraButtonsJson(existedServiceEntity.extraButtonsJson)
                                ?.map { it.icon }
                                    ?: emptyList()
                        )
                    )
                    queries.add(
                        mediaCacheRepository.unregisterUrls(
                            parseBannersJson(existedServiceEntity.bannersJson)
                                ?.map { it.bg }
                                    ?: emptyList()
                        )
                    )
                }

                // The icons and banner backgrounds of the incoming model are registered even when
                // a URL equals one just unregistered above.
                queries.add(
                    mediaCacheRepository.registerUrls(
                        insureServicesOfflineModel.extraButtons
                            .map { it.icon }
                    )
                )

                queries.add(
                    mediaCacheRepository.registerUrls(
                        insureServicesOfflineModel.banners
                            .map { it.bg }
                    )
                )

                // insert service

                queries.add(
                    dbClient.putObject(
                        serviceEntity
                    )
                        .map { true }
                )

                // update service queries

                queries.add(
                    settingsNetworkQueryRepository.get()
                        .deleteServiceQueries(serviceItem.uuid)
                )

                // merge subscribes to all queries together, so no order is enforced between
                // unregistering, registering, the put and the settings deletion. last() waits for
                // all of them to complete and needs an item, which the at least four entries
                // supply; any failure errors the whole save.
                Observable.merge(queries)
                    .last()
            }
            .map { true }
    }


    /**
     * Json section
     */

    private fun parseBannersJson(json: String?): List<BannerModel>? {
        // A null column is read as "[]", giving an empty list; the nullable return type passes
        // through whatever Gson yields.
        return Gson().fromJson(
            json ?: "[]",
            BannerListToken().type
        )
    }

    /**
     * Same null handling as parseBannersJson, but for extra buttons.
     */
    private fun parseExtraButtonsJson(json: String?): List<ExtraButtonModel>? {
        return Gson().fromJson(
            json ?: "[]",
            ExtraButtonListToken().type
        )
    }


    /**
     * The TypeToken subclasses keep the generic list type at runtime, so Gson can build a
     * List<BannerModel> or List<ExtraButtonModel> rather than a raw list.
     */
    class BannerListToken : TypeToken<List<BannerModel>>()

    class ExtraButtonListToken : TypeToken<List<ExtraButtonModel>>()

    /**
     * Mappers
     */


    private fun toServiceEntity(
        insureServiceOfflineModel: InsureServicesOfflineModel
    ): ServiceEntity {
        /**
         * Booleans become 1 or 0 because the entity holds them as integers. The hash comes from
         * the outer offline model rather than from the service, and transfer weight, extra buttons
         * and banners are serialized to JSON.
         */
        val it = insureServiceOfflineModel.service

        return ServiceEntity.FACTORY.create(
            serviceId = it.id,
            name = it.name,
            allowForClient = if (it.allowForClient) 1 else 0,
            allowForNew = if (it.allowForNew) 1 else 0,
            objectNameFormula = it.objectNameFormula,
            serviceNameFormula = it.serviceNameFormula,
            hash = insureServiceOfflineModel.hash,
            transferWeightJson = Gson().toJson(insureServiceOfflineModel.transferWeight),
            executionMode = it.executionMode,
            gotoDetailsOnCreate = if (it.gotoDetailsOnCreate) 1 else 0,
            preCreateScreen = it.preCreateScreen,
            extraButtonsJson = Gson().toJson(insureServiceOfflineModel.extraButtons),
            allowDisableHints = if (it.allowDisableHints) 1 else 0,
            hintsEnabled = if (it.hintsEnabled) 1 else 0,
            uuid = it.uuid,
            bannersJson = Gson().toJson(insureServiceOfflineModel.banners)
        )
    }

    /**
     * Mirrors the integer encoding of toServiceEntity: only a stored value of exactly 1 reads as
     * true, so 0 or any other value becomes false.
     */
    private fun entityToServiceModel(c: ServiceEntity): ServiceModel {
        // Models built from rows always get offline = true and ord = 0. Banners
        // and extra buttons are not mapped here and are read through their own methods.
        return ServiceModel(
            id = c.serviceId,
            name = c.name,
            offline = true,
            ord = 0,
            allowForClient = c.allowForClient == 1,
            allowForNew = c.allowForNew == 1,
            objectNameFormula = c.objectNameFormula,
            serviceNameFormula = c.serviceNameFormula,
            executionMode = c.executionMode,
            gotoDetailsOnCreate = c.gotoDetailsOnCreate == 1,
            preCreateScreen = c.preCreateScreen,
            allowDisableHints = c.allowDisableHints == 1,
            hintsEnabled = c.hintsEnabled == 1,
            uuid = c.uuid
        )
    }

    // Under the names interactor.ProcessOfflineInteractor calls them (offline)
    fun getService(inspectionId: Long): Observable<ServiceModel> = getServiceModelByInspectionId(inspectionId)
    /**
     * Enabled means not forcibly canceled, so a missing inspection or service counts as enabled.
     */
    fun isServiceEnabled(inspectionId: Long): Observable<Boolean> = isServiceForciblyCanceled(inspectionId).map { !it }
    /**
     * Like forciblyCancelService, this emits nothing when no service is found for the inspection.
     */
    fun clearService(inspectionId: Long): Observable<Response> = forciblyCancelService(inspectionId)
}
