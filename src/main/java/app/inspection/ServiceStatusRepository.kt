/*
 * Stores each service's status list as a single JSON string row and reads it back through Gson,
 * giving an empty list when no row exists. Save, read and delete each issue a single database
 * call, and saving does not look up an existing row first.
 */
package app.inspection

import app.database.StorIoDbClient
import app.model.StatusListModel
import app.storage.ServiceStatusListEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import rx.Observable

class ServiceStatusRepository(
    private val dbClient: StorIoDbClient
) : ListSyncer() {

    fun saveStatusList(
        serviceId: Long,
        statusList: List<StatusListModel>
    ): Observable<Boolean> {
        // No existing row is read before this put, so the entity carries only what create sets.
        return dbClient
            .putObject(ServiceStatusListEntity.create(serviceId, Gson().toJson(statusList)))
            .map { true }
    }

    fun getStatusList(serviceId: Long): Observable<List<StatusListModel>> {
        return dbClient
            .queryObject(STATUS_LIST_QUERY, ServiceStatusListEntity::class.java, serviceId)
            .map { parseStatusList(it) }
    }

    /**
     * The delete's emission is mapped to true, and the number of removed rows is not checked.
     */
    fun deleteStatusList(serviceId: Long) = dbClient
        .queryRaw(DELETE_STATUS_LIST_QUERY, serviceId)
        .map { true }

    /**
     * A missing row (null entity) becomes an empty list, so callers never receive null.
     */
    private fun parseStatusList(entity: ServiceStatusListEntity?): List<StatusListModel> {
        return if (entity != null) {
            Gson().fromJson<List<StatusListModel>>(entity.statusListJson, object : TypeToken<List<StatusListModel>>() {}.type)
        } else emptyList()
    }

    companion object {
        private const val STATUS_LIST_QUERY = "SELECT * FROM ServiceStatusList WHERE serviceId = ?"
        private const val DELETE_STATUS_LIST_QUERY = "DELETE FROM ServiceStatusList WHERE serviceId = ?"
    }
}
