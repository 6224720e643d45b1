package app.inspection2

import app.database.StorIoDbClient
import app.filter.SchedulerProvider
import app.model.CaptureResultModel
import app.network.NetworkClient as InspectionApiClient
import app.names.*
import app.session.SessionManager
import app.storage.ScreenshotEntity

class CaptureResultPresenter(
    private val dbClient: StorIoDbClient,
    private val appState: SessionManager,
    private val networkClient: InspectionApiClient,
    private val presenterConfiguration: SchedulerProvider,
    private val filePathInteractor: GalleryFileStorage
) : BaseInteractor() {

    fun saveCaptureResult(id: Long, captureResultModel: CaptureResultModel) {
        // The record passed to putObject is built only from id and captureResultModel.path; no
        // other field of the model is used.
        ScreenshotEntity
            .create(id, captureResultModel.path)
            .let { dbClient.putObject(it) }

            .toBlocking()
            .first()
    }
}
