package app.presenter

import app.navigation.ProcessTypeSelectionNavigator
import app.scan.ui.CropView
import app.model.NewInspectionRequestModel
import api.response.ReasonsResponse
import rx.Observable
import app.inspection2.GalleryFileStorage
import app.inspection2.InspectionRepository

/**
 * Presenter for new inspection car documents form
 */
class NewInspectionPresenter4(private val filePathInteractor: GalleryFileStorage,
                              private val newInspectionInteractor: InspectionRepository,
                              private val requestModel: NewInspectionRequestModel) : BasePresenter<CropView, ProcessTypeSelectionNavigator>() {

    /**
     * Reset view, show field hints and refresh view
     */
    override fun onStart() {
        // The crop is reset before the field titles are shown and the view is applied.
        view.resetCrop()
        showRegistrationFields()
        refreshView()
    }

    /**
     * Create inspection and close screen on success
     */
    fun submitNewInspection() {
        // createInspectionRequest has already shown progress, and both callbacks hide it.
        val subscription = createInspectionRequest().subscribe({
            onCreateSuccess(it)
        }, {
            onCreateError(it)
        })
        addSubscription(subscription)
    }

    /**
     * Update registration number
     */
    fun updateRegistrationNumber(value: String) {
        // Each update writes into the shared requestModel and then re-applies the view.
        requestModel.carDocumentsModel.registrationNumber = value
        refreshView()
    }

    /**
     * Update witness statement
     */
    fun updateWitnessStatement(value: String) {
        requestModel.carDocumentsModel.vehiclePassport = value
        refreshView()
    }

    /**
     * Update VIN
     */
    fun updateVin(value: String) {
        requestModel.carDocumentsModel.vin = value
        refreshView()
    }

    /**
     * Validate form and show error or navigate next
     */
    fun onNextClick() {
        // validateForm returns null when the form is valid. Otherwise its message is shown and no
        // request is made.
        val validationResult = requestModel.validateForm()
        if (validationResult != null) {
            router.showConfirmDialog("Внимание", validationResult)
            return
        }
        // This is the same request as submitNewInspection, but success navigates onward instead of
        // finishing the screen.
        val subscription = createInspectionRequest().subscribe({
            onCreateNavigate(it)
        }, {
            onSaveError(it)
        })
        addSubscription(subscription)
    }

    /**
     * Navigate to next step
     */
    private fun onCreateNavigate(response: ReasonsResponse) {
        // The response body is not used; navigation takes the id from requestModel.
        view.hideProgress()
        router.openProcessTypeSelection(requestModel.inspectionId)
    }

    /**
     * Show error on save
     */
    private fun onSaveError(e: Throwable) {
        view.hideProgress()
        view.showMessage("Ошибка отправки данных")
    }


    /**
     * Close screen on inspection created
     */
    private fun onCreateSuccess(inspectionId: ReasonsResponse) {
        view.hideProgress()
        view.showMessage("Успех")
        router.finishScreen()
    }

    /**
     * Show error on inspection creation failed
     */
    private fun onCreateError(e: Throwable) {
        view.hideProgress()
        view.showMessage("Ошибка отправки данных")
    }

    /**
     * Show progress and create inspection
     */
    private fun createInspectionRequest(): Observable<ReasonsResponse> {
        // Progress is shown when the Observable is built, not when it is subscribed. Callers must
        // subscribe so that a callback hides it.
        view.showProgress()
        val inspectionRequest = newInspectionInteractor.createInspectionRequest(requestModel)
        return inspectionRequest
    }

    /**
     * Show titles and hints of registration number, registration certificate and VIN fields
     */
    private fun showRegistrationFields() {
        view.showCropInfo("Регистрационный номер", "Введите регистрационный номер")
        view.showCropRegion("Свидетельство о регистрации", "Введите свидетельство о регистрации")
        view.showCropPreview("VIN номер", "Введите VIN номер")
    }

    /**
     * Refresh view state
     */
    private fun refreshView() {
        view.applyCrop()
    }


    fun navigateBack() {
        router.noOp()
    }
}
