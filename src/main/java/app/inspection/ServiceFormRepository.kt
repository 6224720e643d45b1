/*
 * Stores one JSON-encoded form list per service and keeps the media cache's URL registrations in
 * step with the group icons. Saving reads the stored row first. If a row exists, its forms are
 * read back, their icons unregistered, the new row put with the old id and the new icons
 * registered. Otherwise the new icons are registered and the row is put. Clearing unregisters the
 * stored icons before the delete runs.
 */
package app.inspection

import app.database.StorIoDbClient
import app.model.GroupModel
import app.storage.FormEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import rx.Observable

class ServiceFormRepository(
    private val dbClient: StorIoDbClient,
    private val mediaCacheRepository: MediaCacheRepository
) : ListSyncer() {

    fun saveForms(serviceId: Long, forms: List<GroupModel>): Observable<Boolean> {
        return dbClient
            .queryObject(SELECT_QUERY, FormEntity::class.java, serviceId)
            .flatMap { saveFormsFor(serviceId, forms, it) }
    }

    /**
     * In the existing-row path the old icons are unregistered before the new ones are registered,
     * and the row is put between those two steps.
     */
    private fun saveFormsFor(serviceId: Long, forms: List<GroupModel>, oldFormEntity: FormEntity?): Observable<Boolean> {
        val newEntity = createFormEntity(serviceId, forms)
        return when {
            oldFormEntity != null -> {
                newEntity.id = oldFormEntity.id
                // getForms is called here only after a row was found, so it emits the stored list
                // and the rest of the chain runs.
                getForms(serviceId)
                    .flatMap { storeFormNamesFromFetch(it) }
                    .flatMap { putNewEntity(newEntity, it) }
                    .flatMap { cacheFormNames(forms, it) }
            }
            else -> mediaCacheRepository
                .registerUrls(forms.map { it.icon })
                .flatMap { putFormEntity(newEntity, it) }
                .map { true }
        }
    }

    private fun createFormEntity(serviceId: Long, groups: List<GroupModel>): FormEntity {
        // The whole group list becomes one JSON string in a single column.
        return FormEntity.create(serviceId, Gson().toJson(groups))
    }

    private fun deleteFormsForService(serviceId: Long, it: Boolean) = dbClient.queryRaw(DELETE_FORMS_QUERY, serviceId)

    private fun putNewEntity(formEntity: FormEntity, it: Boolean) = dbClient.putObject(formEntity)

    private fun putFormEntity(formEntity: FormEntity, it: Boolean) = dbClient.putObject(formEntity)

    /**
     * The filter drops a null result, so with no stored row this emits nothing and any flatMap
     * chained after it never runs.
     */
    fun getForms(serviceId: Long): Observable<List<GroupModel>> {
        return dbClient
            .queryObject(SELECT_QUERY, FormEntity::class.java, serviceId)
            .filter { hasEntity(it) }
            .map { parseForms(it) }
    }

    /**
     * Because getForms emits nothing without a row, the icons are unregistered and the rows
     * deleted only when a row exists.
     */
    fun clearForms(serviceId: Long): Observable<Boolean> {
        return getForms(serviceId)
            .flatMap { storeFormNamesFromFetch(it) }
            .flatMap { deleteFormsForService(serviceId, it) }
            .map { true }
    }

    /**
     * The non-null assertion relies on getForms filtering out null before this map runs.
     */
    private fun parseForms(it: FormEntity?) = Gson()
        .fromJson<List<GroupModel>>(it!!.formsJson, object : TypeToken<List<GroupModel>>() {}.type) as List<GroupModel>

    private fun cacheFormNames(it: List<GroupModel>, it1: Any) = mediaCacheRepository
        .registerUrls(it.map { it.icon })

    private fun storeFormNamesFromFetch(it: List<GroupModel>) = mediaCacheRepository
        .unregisterUrls(it.map { it.icon })

    private fun hasEntity(it: FormEntity?) = it != null

    companion object {
        private const val SELECT_QUERY = "SELECT * FROM Form WHERE serviceId = ?"
        private const val DELETE_FORMS_QUERY = "DELETE FROM Form WHERE serviceId = ?"
    }
}
