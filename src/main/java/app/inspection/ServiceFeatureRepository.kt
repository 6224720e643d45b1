/*
 * Stores each service's feature names in the ServiceFeature table as one Gson-encoded JSON array
 * per entity. Reads decode that array back into a List<String>, either for one service or as a map
 * keyed by serviceId across all rows; writes encode the list and put it, and deletes run raw SQL
 * filtered by serviceId.
 */
package app.inspection

import app.database.StorIoDbClient
import com.pushtorefresh.storio.sqlite.operations.put.PutResult
import app.storage.ServiceFeatureEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import rx.Observable

class ServiceFeatureRepository(
        private val dbClient: StorIoDbClient
) {

    fun getServiceFeaturesMap(): Observable<Map<Long, List<String>>> {
        return dbClient.queryObjects("SELECT * FROM ServiceFeature ", ServiceFeatureEntity::class.java)
                .map { featureEntityList ->
                    mapFeaturesByService(featureEntityList)
                }
    }

    fun getFeatures(serviceId: Long): Observable<List<String>> {
        return dbClient.queryObject("SELECT * FROM ServiceFeature WHERE serviceId = ?", ServiceFeatureEntity::class.java, serviceId)
                .map { featureEntity ->
                    parseFeatures(featureEntity)
                }
    }

    fun deleteFeatures(serviceId: Long): Observable<Boolean> {
        return dbClient.queryRaw(
                "DELETE FROM ServiceFeature WHERE serviceId = ?", serviceId)
                .map { true }
    }

    /**
     * Discards the PutResult and emits true once the put emits.
     */
    fun saveFeatures(serviceId: Long, features: List<String>): Observable<Boolean> {
        return save(serviceId, features)
                .map { true }
    }

    /**
     * Encodes the list as a JSON array, e.g. listOf("a", "b") becomes ["a","b"], and emits the raw
     * PutResult for callers that need it; saveFeatures wraps this.
     */
    fun save(serviceId: Long, features: List<String>): Observable<PutResult> {
        return dbClient.putObject(ServiceFeatureEntity.create(serviceId, Gson().toJson(features)))
    }

    /**
     * A null entity, as when no row matches the serviceId, gives an empty list; otherwise
     * featuresJson is decoded as a JSON string array.
     */
    private fun parseFeatures(featureEntity: ServiceFeatureEntity?): List<String> {
        var featureList: List<String> = emptyList()
        if (featureEntity != null) {
            featureList = Gson().fromJson(featureEntity.featuresJson,
                    object : TypeToken<List<String>>() {
                    }.type)
        }
        return featureList
    }


    private fun mapFeaturesByService(featureEntityList: List<ServiceFeatureEntity>): MutableMap<Long, List<String>> {
        val map = mutableMapOf<Long, List<String>>()
        featureEntityList.forEach {
            val featureList: List<String> = emptyList()

            // If two rows share a serviceId, the one later in query order overwrites the earlier
            // entry in the map.
            val list: List<String> = Gson().fromJson(it.featuresJson, object : TypeToken<List<String>>() {}.type)
            map[it.serviceId] = list
        }
        return map
    }

}
