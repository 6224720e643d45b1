/*
 * Submits a new-inspection request built from the supplied request model and finishes the screen
 * on success. onStart shows the permission-denied state; a failed submit shows a fixed message,
 * shows the rationale again and requests the permission.
 */
package app.presenter

import api.response.ReasonsResponse
import app.inspection2.InspectionRepository
import app.model.NewInspectionRequestModel
import app.navigation.FinishNavigator2
import app.scan.ui.PermissionView

class InspectionSubmitPresenter(private val newInspectionInteractor: InspectionRepository,
                                private val requestModel: NewInspectionRequestModel)
    : BasePresenter<PermissionView, FinishNavigator2>() {

    fun submit() {
        view.hidePermissionRationale()

        var s = newInspectionInteractor.createInspectionRequest(requestModel)
                .subscribe(this::onSubmitSuccess, this::onSubmitError)
        addSubscription(s)
    }

    private fun onSubmitSuccess(success: ReasonsResponse) {
        router.finishScreen()
    }

    override fun onStart()  {
        view.showPermissionDenied()
    }

    fun onInspectionDocClick() {
    }

    fun onStartInspectionClick() {
    }

    private fun onSubmitError(e: Throwable) {
        view.showMessage("Ошибка отправки данных")
        view.showPermissionRationale()
        view.requestPermission()
    }
}
