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
    lateinit var screenshotModel: CaptureResultModel

    /**
     * Cleanup temp files on screen destroy
     */
    override fun onDestroy() {
        // The screenshot is kept only in screenshot mode; otherwise its file is removed here.
        // screenshotModel must be assigned even when not in screenshot mode, or this
        // throws.
        if (!view.isCatchScreenshotChecked()) {
            filePathInteractor.deleteFile(screenshotModel.getPath())
        }
        super.onDestroy()
    }

    /**
     * Send message, collected logs and screenshot (if available) to support
     */
    fun sendFeedback() {
        val message = view.getUserText()
        // The screenshot is attached only in screenshot mode; otherwise null is sent.
        val attachment = if (view.isCatchScreenshotChecked()) screenshotModel else null
        // Logs are collected on the calling thread, before subscribeOn takes effect.
        val logFilePath = logInteractor.collectLogs()
        view.showProgressDialog()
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
        view.hideProgressDialog()
        router.showConfirmDialog(resourceProvider.warning, resourceProvider.tech_support_data_sending_success, resourceProvider.ok, { router.finishScreen() }, false)
    }

    /**
     * Handle error
     */
    private fun onFeedbackError(e: Throwable) {
        e.printStackTrace()
        view.hideProgressDialog()
        if (e is ServerErrorException) {
            // A server error that carries an action shows its reason in a non-cancelable dialog,
            // or an empty string if there is no reason. Without an action, the server text is
            // shown.
            if (e.getAction() != null) {
                val text = e.getAction()?.reason ?: ""
                val errorMessage = resourceProvider.tech_support_was_error_while_sending_with_error_text(text)
                router.showConfirmDialog(resourceProvider.warning, errorMessage, resourceProvider.ok, cancellable = false)
            } else {
                view.showError(resourceProvider.error, e.getText())
            }
        } else {
            view.showError(resourceProvider.error, resourceProvider.tech_support_was_error_while_sending)
        }
    }

    /**
     * Close screen without sending feedback
     */
    fun closeScreen() {
        view.hideError()
    }

}
