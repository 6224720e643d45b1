/*
 * Sends a queued language setting to the server, then saves the queue entity with isSent set to 1.
 * The JSON is parsed when observeAvailability is called. The save runs only after setLanguage
 * emits, and each save result becomes true.
 */
package app.inspection.sync

import app.inspection.SettingsNetworkQueryRepository
import app.inspection.step.InspectionStep
import app.inspection2.LanguageSettings2
import app.model.LanguageRequestModel as PostSettingsRequest
import app.storage.SettingsNetworkQueryEntity as SettingsNetworkQuery
import com.google.gson.Gson
import rx.Observable
import com.pushtorefresh.storio.sqlite.operations.put.PutResult as Response

/**
 * отправляем настройки языка и помечаем запрос отправленным
 */
class PostSettings(private val settingsNetworkQueryEntity: SettingsNetworkQuery,
                   private val settingsNetworkQueryRepository: SettingsNetworkQueryRepository,
                   private val settingsInteractor: LanguageSettings2) : InspectionStep() {
    override fun observeAvailability(): Observable<Boolean> {
        val request = Gson().fromJson(settingsNetworkQueryEntity.queryJsonData, PostSettingsRequest::class.java)
        return settingsInteractor.setLanguage(request.language, settingsNetworkQueryEntity.offlineMoment)
            .concatMap { updateSettingsStatus(this, it) }
    }

    /**
     * The query is flagged sent whatever Boolean setLanguage emits, false included, because that
     * value is never read.
     */
    private fun updateSettingsStatus(
        owner: PostSettings,
        it: Boolean
    ): Observable<out Boolean> {
        owner.settingsNetworkQueryEntity.isSent = 1
        return owner.settingsNetworkQueryRepository.saveNetworkQuery(owner.settingsNetworkQueryEntity)
            .map(this::mapToTrue)
    }

    /**
     * Any PutResult counts as success.
     */
    private fun mapToTrue(response: Response): Boolean {
        return true
    }

}
