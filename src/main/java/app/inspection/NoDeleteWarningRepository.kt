/*
 * Stores a per-service warning model as Gson JSON in the ServiceNoDeleteWarning table, keyed by
 * serviceId, and reads it back. Saving serializes the model into an entity's JSON column, reading
 * parses that column back, and deleting removes the row; each method returns an Observable from
 * the database client.
 */
package app.inspection

import app.database.StorIoDbClient
import app.model.NoDeleteWarningModel
import app.storage.ServiceNoDeleteWarningEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import rx.Observable

class NoDeleteWarningRepository(
    private val dbClient: StorIoDbClient
) {

    /**
     * When no row exists for the service, this emits null rather than an error; otherwise the
     * stored JSON is parsed with a TypeToken for the model type.
     */
    fun getNoDeleteWarning(serviceId: Long): Observable<NoDeleteWarningModel?> {
        return dbClient.queryObject(
            "SELECT * FROM ServiceNoDeleteWarning WHERE serviceId = ?",
            ServiceNoDeleteWarningEntity::class.java,
            serviceId
        )
            .map { warning ->
                if (warning != null)
                    Gson().fromJson<NoDeleteWarningModel>(
                        warning.warningJson,
                        object : TypeToken<NoDeleteWarningModel>() {}.type
                    )
                else
                    null
            }
    }

    fun deleteNoDeleteWarning(serviceId: Long): Observable<Boolean> {
        return dbClient.queryRaw(
            "DELETE FROM ServiceNoDeleteWarning WHERE serviceId = ?",
            serviceId
        )
            .map { true }
    }

    fun saveNoDeleteWarning(
        serviceId: Long,
        noDeleteWarningModel: NoDeleteWarningModel
    ): Observable<Boolean> {
        return dbClient.putObject(
            ServiceNoDeleteWarningEntity.FACTORY.create(
                serviceId,
                Gson().toJson(noDeleteWarningModel)
            )
        )
            .map { true }
    }

}
