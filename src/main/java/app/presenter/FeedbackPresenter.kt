package app.presenter

import app.navigation.SimpleNavigator2
import app.scan.ui.FeedbackView
import app.domain.error.ServerErrorException
import app.model.CaptureResultModel
import app.filter.SchedulerProvider
import app.inspection2.FeedbackSubmitter
import app.inspection2.GalleryFileStorage
import app.inspection2.LocalizedStrings
import app.inspection2.LogInteractor

/**
 * Presenter for send application feedback screen
 */
class FeedbackPresenter(private val logInteractor: LogInteractor, private val feedbackInteractor: FeedbackSubmitter,
                        private val presenterConfiguration: SchedulerProvider,
                        private val filePathInteractor: GalleryFileStorage, private val resourceProvider: LocalizedStrings) : BasePresenter<FeedbackView, SimpleNavigator2>(logInteractor) {

    /**
     * Screenshot capture result from camera view
     */
    lateinit var screenshotCaptureResultModel: CaptureResultModel

    /**
     * Cleanup temp files on screen destroy
     */
    override fun onDestroy() {
        // The screenshot is kept only in screenshot mode; otherwise its file is removed here.
        // screenshotCaptureResultModel must be assigned even when not in screenshot mode, or this
        // throws.
        if (!view.isScreenshotMode) {
            filePathInteractor.deleteFile(screenshotCaptureResultModel.path)
        }
        super.onDestroy()
    }

    /**
     * Send message, collected logs and screenshot (if available) to support
     */
    fun sendFeedback() {
        val message = view.userText
        // The screenshot is attached only in screenshot mode; otherwise null is sent.
        val attachment = if (view.isScreenshotMode) screenshotCaptureResultModel else null
        // Logs are collected on the calling thread, before subscribeOn takes effect.
        val logFilePath = logInteractor.collectLogs()
        view.showProgress()
        // Submission runs on the subscribe thread and results arrive on the observe thread, where
        // the view is updated.
        addSubscription(feedbackInteractor.submitFeedback(message, attachment, logFilePath)
                .subscribeOn(presenterConfiguration.subscribeThread)
                .observeOn(presenterConfiguration.observeThread)
                .subscribe({ onFeedbackSent(it) }, { onFeedbackError(it) }))

    }

    /**
     * Show successful message and close screen
     */
    private fun onFeedbackSent(taskId: Long) {
        view.hideProgress()
        router.showConfirmDialog(resourceProvider.warning, resourceProvider.techSupportDataSendingSuccess, resourceProvider.ok, { router.finishScreen() }, false)
    }

    /**
     * Handle error
     */
    private fun onFeedbackError(e: Throwable) {
        e.printStackTrace()
        view.hideProgress()
        if (e is ServerErrorException) {
            // A server error that carries an action shows its reason in a non-cancelable dialog,
            // or an empty string if there is no reason. Without an action, the server text is
            // shown.
            if (e.action != null) {
                val text = e.action?.reason ?: ""
                val errorMessage = resourceProvider.getTechSupportWasErrorWhileSendingWithError(text)
                router.showConfirmDialog(resourceProvider.warning, errorMessage, resourceProvider.ok, cancelable = false)
            } else {
                view.showErrorDialog(resourceProvider.error, e.text)
            }
        } else {
            view.showErrorDialog(resourceProvider.error, resourceProvider.techSupportWasErrorWhileSending)
        }
    }

    /**
     * Close screen without sending feedback
     */
    fun closeScreen() {
        view.clearForm()
    }

}
