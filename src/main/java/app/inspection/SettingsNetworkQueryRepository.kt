/*
 * Queues settings changes as network query rows that hold a type, a JSON payload, a user id and a
 * sent flag, and reads them back. Pending rows for the current user are turned into InspectionStep
 * executors by the factory, which is handed this repository. Step-hint toggles are matched to a
 * service by parsing each row's JSON and comparing its serviceUUID. A read takes the latest match,
 * and a delete removes only matched rows already sent. Language changes are saved as rows of type
 * "language".
 */
package app.inspection

import app.database.StorIoDbClient
import app.inspection.step.InspectionStep
import app.inspection.step.InspectionStepFactory
import app.model.LanguageRequestModel as LanguageToggleRequestModel
import app.model.StepHintsToggleRequestModel
import app.session.SessionManager
import app.storage.SettingsNetworkQueryEntity
import com.google.gson.Gson
import rx.Observable
import com.pushtorefresh.storio.sqlite.operations.put.PutResult

class SettingsNetworkQueryRepository(
    private val dbClient: StorIoDbClient,
    private val networkQueryExecutorFactory: InspectionStepFactory,
    private val appState: SessionManager
) {
    /**
     * Only rows already marked sent are candidates, so toggles still waiting to go out stay
     * queued.
     */
    fun deleteServiceQueries(serviceUuid: String): Observable<Boolean> {
        return dbClient
            .queryObjects(
                SELECT_QUERY, SettingsNetworkQueryEntity::class.java,
                STEP_HINTS_TOGGLE_TYPE
            )
            .flatMap { deleteQueriesForService(serviceUuid, it) }
    }

    /**
     * Reads every step-hint row, sent or not, in insertion order.
     */
    fun getStepHintsToggle(serviceUuid: String, defaultValue: Boolean): Observable<Boolean> {
        return dbClient
            .queryObjects(
                SELECT_BY_TYPE_QUERY, SettingsNetworkQueryEntity::class.java,
                STEP_HINTS_TOGGLE_TYPE
            )
            .map { lastFlagForService(defaultValue, serviceUuid, it) }
    }

    /**
     * take(1) keeps only the first list the query emits, and the current user id is read when this
     * method is called.
     */
    fun getPendingExecutors(): Observable<List<InspectionStep>> {
        return dbClient
            .queryObjects(
                SELECT_PENDING_QUERY,
                SettingsNetworkQueryEntity::class.java,
                appState.getCurrentUserId()
            )
            .take(1)
            .map { createExecutors(it) }
    }

    /**
     * serviceId is 1 when the caller omits it; the row is tied to the user current at call time.
     */
    fun saveLanguageQuery(language: String, serviceId: Int = 1): Observable<PutResult> {
        val json = Gson().toJson(LanguageToggleRequestModel(language))
        val userId = appState.getCurrentUserId()
        return dbClient.putObject(SettingsNetworkQueryEntity.create("language", json, userId, serviceId))
    }

    fun saveNetworkQuery(settingsNetworkQueryEntity: SettingsNetworkQueryEntity): Observable<PutResult> {
        return dbClient.putObject(settingsNetworkQueryEntity)
    }

    private fun deleteQueriesForService(serviceUuid: String, entities: List<SettingsNetworkQueryEntity>): Observable<Boolean> {
        val gson = Gson()
        val overriddenQueries = entities
            .filter {
                // Every row's payload is parsed as a step-hints request, whatever it holds, and
                // kept only when its serviceUUID equals the given one.
                gson
                    .fromJson(it.queryJsonData, StepHintsToggleRequestModel::class.java)
                    .serviceUUID
                    .equals(serviceUuid)
            }

        // The deletes are concatenated so they run one after another. The empty case returns
        // just(true) directly because last() on an empty stream signals an error.
        val observables = mutableListOf<Observable<*>>()
        for (overriddenQuery in overriddenQueries) {
            observables += dbClient.deleteObject(overriddenQuery)
        }

        return when {
            observables.isEmpty() -> Observable.just(true)
            else -> Observable.concat(observables).last().map { true }
        }
    }

    /**
     * Example: rows for service A with hintsEnabled true and then false give false. With rows only
     * for service B, defaultValue is returned.
     */
    private fun lastFlagForService(defaultValue: Boolean, serviceUuid: String, entities: List<SettingsNetworkQueryEntity>): Boolean {
        val gson = Gson()
        val serviceQueries = entities
            .filter {
                gson
                    .fromJson(it.queryJsonData, StepHintsToggleRequestModel::class.java)
                    .serviceUUID
                    .equals(serviceUuid)
            }

        // The query orders rows by insertion, so the flag comes from the latest matching row.
        // defaultValue applies only when no row matches this service.
        return serviceQueries
            .map {
                // Each matching row's JSON is parsed a second time here, once more than in the
                // filter above.
                gson.fromJson(it.queryJsonData, StepHintsToggleRequestModel::class.java).hintsEnabled
            }
            .lastOrNull() ?: defaultValue
    }

    /**
     * Rows for which the factory returns null are skipped, so the result can be shorter than the
     * row list.
     */
    private fun createExecutors(entities: List<SettingsNetworkQueryEntity>): List<InspectionStep> {
        val executors = mutableListOf<InspectionStep>()
        for (query in entities) {
            val executor = networkQueryExecutorFactory.createSettingsStep(query, this)
            if (executor != null) executors += executor
        }

        return executors
    }

    companion object {
        private const val STEP_HINTS_TOGGLE_TYPE = "step_hints_toggle"
        private const val SELECT_QUERY = "SELECT * FROM SettingsNetworkQuery WHERE queryType = ? AND isSent = 1"
        private const val SELECT_BY_TYPE_QUERY = "SELECT * FROM SettingsNetworkQuery WHERE queryType = ? ORDER BY rowid"
        private const val SELECT_PENDING_QUERY = "SELECT * FROM SettingsNetworkQuery WHERE isSent = 0 AND userId = ?"
    }

    /** saveNetworkQuery under the name interactor.ProcessOfflineInteractor calls it (offline). */
    fun save(settingsNetworkQueryEntity: SettingsNetworkQueryEntity): Observable<PutResult> = saveNetworkQuery(settingsNetworkQueryEntity)
}
