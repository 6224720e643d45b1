/*
 * Keeps per-service status definitions in the Status table and exposes them as StatusModel lists.
 * updateStatuses reconciles stored statuses with an incoming map keyed by status text:
 * ListSyncer.sync gets the stored aliases, the incoming texts and three callbacks that replace,
 * insert and delete rows for whichever alias lists it passes. Replace and delete build IN clauses
 * through placeholders. Feature lists per status are stored as Gson JSON and decoded by
 * getFeaturesByAlias.
 */
package app.inspection

import app.database.StorIoDbClient
import app.model.SimpleStatusModel
import app.model.StatusModel
import app.storage.StatusEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import rx.Observable

class StatusRepository(private val dbClient: StorIoDbClient) : ListSyncer() {

    fun getStatuses(serviceId: Long): Observable<List<StatusModel>> {
        return dbClient.queryObjects(
                "SELECT * FROM Status WHERE serviceId = ?", StatusEntity::class.java, serviceId)
                .map { statusEntities -> toStatusModels(statusEntities) }

    }

    /**
     * Every model gets id 0L and an empty string in its third field; the entity's own id is not
     * carried over.
     */
    private fun toStatusModels(statusEntities: List<StatusEntity>): List<StatusModel> {
        return statusEntities.map {
            StatusModel(0L, it.name, "", it.alias, it.description,
                    it.shortColor, it.descriptionColor, it.listShortColor, it.listDescriptionColor)
        }
    }

    fun deleteStatuses(serviceId: Long): Observable<Boolean> {
        return dbClient.queryRaw("DELETE FROM Status WHERE serviceId = ?",
                serviceId).map { true }
    }

    fun updateStatuses(statusesMap: Map<String, SimpleStatusModel>, serviceId: Long): Observable<Boolean> {
        // Copies each map key into its value's statusText, mutating the caller's models, so the
        // filters below and toStatusEntity can match by statusText against stored aliases.
        statusesMap.forEach { entry -> entry.value.statusText = entry.key }
        val statuses = statusesMap.values.toList()
        // Stored entries with a null alias are compared as an empty string.
        return getStatuses(serviceId)
                .flatMap { statusEntities ->
                    sync(statusEntities.map { it.alias ?: "" },
                            statuses.map { it.statusText },
                            { aliases -> replaceStatuses(serviceId, aliases, statuses.filter { aliases.contains(it.statusText) }) },
                            { aliases -> insertStatuses(serviceId, statuses.filter { aliases.contains(it.statusText) }) },
                            { aliases -> deleteStatusesByAlias(aliases, serviceId) }
                    )
                }
    }

    /**
     * Re-reads the matching rows and swaps each for a fresh entity built from the incoming model
     * while keeping the stored id, so the put overwrites that row; rows with no matching model are
     * put back unchanged.
     */
    private fun replaceStatuses(serviceId: Long, aliases: List<String>, statuses: List<SimpleStatusModel>): Observable<Boolean> {
        return dbClient.queryObjects(
                "SELECT * FROM Status WHERE serviceId = ? AND alias IN (${placeholders(aliases.size)})",
                StatusEntity::class.java, serviceId, *aliases.toTypedArray())
                .map { statusEntities ->
                    statusEntities.map { statusEntity ->
                        val status = statuses.firstOrNull { it.statusText == statusEntity.alias }
                        if (status != null) {
                            val newStatusEntity = toStatusEntity(status, serviceId, Gson())
                            newStatusEntity.id = statusEntity.id
                            return@map newStatusEntity
                        } else {
                            return@map statusEntity
                        }
                    }
                }
                .flatMap { list -> Observable.from(list).concatMap { dbClient.putObject(it) }.toList() }
                .map { true }

    }

    /**
     * defaultFeatures is serialised to JSON for the entity; the Gson is passed in so one batch
     * reuses a single instance.
     */
    private fun toStatusEntity(status: SimpleStatusModel, serviceId: Long, gson: Gson): StatusEntity {
        return StatusEntity.create(
                status.shortText, status.description,
                status.statusText,
                serviceId,
                status.shortColor, status.descriptionColor,
                status.listShortColor,
                status.listDescriptionColor,
                gson.toJson(status.defaultFeatures))
    }

    private fun insertStatuses(serviceId: Long, statuses: List<SimpleStatusModel>): Observable<Boolean> {
        val gson = Gson()
        return Observable.from(
                statuses.map { toStatusEntity(it, serviceId, gson) }).concatMap { dbClient.putObject(it) }.toList()
                .map { true }
    }

    private fun deleteStatusesByAlias(aliases: List<String>, serviceId: Long): Observable<Boolean> {
        return dbClient.queryRaw(
                "DELETE FROM Status WHERE serviceId = ? AND alias IN (${placeholders(aliases.size)})",
                serviceId, *aliases.toTypedArray())
                .map { true }
    }

    /**
     * Builds one ? per value for an IN clause, e.g. a count of 3 gives "?, ?, ?", bound in order
     * after serviceId.
     */
    private fun placeholders(count: Int): String {
        return List(count) { "?" }.joinToString(", ")
    }

    fun getAllStatusesByService(): Observable<Map<Long, List<StatusModel>>> {
        return dbClient.queryObjects("SELECT * FROM Status", StatusEntity::class.java)
                .map { statusEntities -> groupStatusesByService(statusEntities) }
    }

    private fun groupStatusesByService(statusEntities: List<StatusEntity>): Map<Long, List<StatusModel>> {
        val map = mutableMapOf<Long, MutableList<StatusModel>>()
        statusEntities.forEach {
            val statusModel = StatusModel(0, it.name, "", it.alias,
                    it.description, it.shortColor, it.descriptionColor,
                    it.listShortColor,
                    it.listDescriptionColor)
            // Each service's list is created on first sight, so the map's keys are exactly the
            // serviceIds present in the table.
            if (map[it.serviceId] == null) {
                map[it.serviceId] = mutableListOf()
            }
            map[it.serviceId]?.add(statusModel)
        }
        return map
    }

    fun getFeaturesByAlias(serviceId: Long, alias: String): Observable<List<String>> {
        return dbClient.queryObject("SELECT * FROM Status WHERE serviceId = ? AND alias = ?",
                StatusEntity::class.java, serviceId, alias)
                .map { statusEntity -> parseStatusFeatures(statusEntity) }
    }

    /**
     * No row for the serviceId and alias yields an empty list; otherwise featuresJson is decoded
     * as a JSON string array.
     */
    private fun parseStatusFeatures(statusEntity: StatusEntity?): List<String> {
        return if (statusEntity != null) {
            Gson().fromJson(statusEntity.featuresJson, object : TypeToken<List<String>>() {}.type) as List<String>
        } else {
            emptyList()
        }
    }

}
