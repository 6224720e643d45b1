/*
 * Shows the error left in sberAuthModel by an earlier step and lets the user retry creating an
 * inspection from the stored parameters, or continue. createInspection runs the repository call on
 * the provider's threads. Success clears the parameters and opens the main screen for the new
 * inspection, while failure stores the error and redraws it through showError.
 */
package app.presenter

import android.util.Log
import app.domain.error.RequestException
import app.domain.error.ServerErrorException
import app.filter.SchedulerProvider
import app.inspection2.InspectionRepository
import app.inspection2.LocalizedStrings
import app.model.SberAuthModel
import app.navigation.MainNavigator3
import app.scan.ui.InspectionStartView
import app.names.*

class InspectionStartPresenter(
    private val sberAuthModel: SberAuthModel,
    private val resourceProvider: LocalizedStrings,
    private val presenterConfig: SchedulerProvider,
    private val newInspectionInteractor: InspectionRepository
) : BasePresenter<InspectionStartView, MainNavigator3>() {

    override fun onStart() {
        super.onStart()
        showError()
        // Build flavor check
        if ("partner" == "sber" && sberAuthModel.extras != null) {
            view.showRepeatButton()
        } else {
            view.hideRepeatButton()
        }
    }

    fun onContinueClick() {
        val extras = sberAuthModel.extras
        if ("partner" == "sber" && extras != null) {
            router.openMain()
        } else {
            router.dismissProgress()
        }
    }

    fun createInspection() {
        view.showProgress()
        val params = sberAuthModel.extras
        if ("partner" == "sber" && params != null) {
            val newInspectionSubscription = newInspectionInteractor
                .createInspectionFromParams(params)
                .subscribeOn(presenterConfig.subscribeThread)
                .observeOn(presenterConfig.observeThread)
                .subscribe(
                    { inspectionId -> onCreateSuccess(inspectionId) }
                ) { error -> onCreateError(error) }

            addSubscription(newInspectionSubscription)
        } else {
            router.dismissProgress()
        }
    }

    private fun onCreateSuccess(inspectionId: Long) {
        // Cleared so later checks of sberAuthModel.extras see no pending parameters.
        sberAuthModel.extras = null
        router.openMainForUser(inspectionId)
    }

    private fun onCreateError(error: Throwable) {
        // Stored on the shared model, so showError, now and on any later start of this screen,
        // reads the latest failure.
        sberAuthModel.error = error
        showError()
    }

    private fun showError() {
        val error = sberAuthModel.error
        Log.d("InspectionStart", error.toString())
        // Request and server errors carry their own text, with an empty message when that text is
        // null; any other error, including none at all, gets the generic loading-error text.
        if (error is RequestException) {
            view.showError(
                resourceProvider.error,
                error.getErrorText() ?: ""
            )
        } else if (error is ServerErrorException) {
            view.showError(
                resourceProvider.error,
                error.getText() ?: ""
            )
        } else {
            view.showError(resourceProvider.error, resourceProvider.errorLoadingData)
        }
    }
}
