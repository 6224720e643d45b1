/*
 * Drives a form screen that fills an insured-person draft taken from the request model and sends
 * the request to create an inspection. onStart first sets every field label and prompt through the
 * view, then calls setLoading(false) to enable input. The setters write straight into the draft,
 * its policy and, when present, its owner; switchMode decides whether an owner object exists at
 * all. submit validates before sending, while createInspection sends without validating; both hide
 * the scan views through createNewInspection2 and show them again only on failure.
 */
package app.presenter

import api.response.ReasonsResponse
import app.inspection2.InspectionRepository
import app.model.InsureTypeModel
import app.model.InsuredRequestModel
import app.model.NewInspectionRequestModel
import app.model.PersonModel
import app.navigation.ProcessTypeNavigator
import app.scan.ui.ScanView
import rx.Observable

class NewInspectionPresenter6 constructor(private val newInspectionInteractor: InspectionRepository,
                                          private val requestModel: NewInspectionRequestModel) : BasePresenter<ScanView, ProcessTypeNavigator>() {

    /**
     * Read once at construction; every setter below writes into this object rather than into
     * requestModel directly.
     */
    private val draft: InsuredRequestModel = requestModel.insuredModel
    private var loading = false


    private fun showPersonalHints() {
        view.showScanSize("Фамилия", "Введите фамилию")
        view.showScanX("Имя", "Введите имя")
        view.showScanBeta("Отчество", "Введите отчество")
        view.showScanCode("Паспорт", "Введите серию и номер")
        view.showScanQuad("Водительское удостоверение", "Введите серию и номер")
        view.showScanLabel("Адрес", "Введите адрес регистрации")
        view.showScanAlpha("Телефон", "Введите номер телефона")
        view.showScanNote("Электронная почта", "Введите адрес электронной почты")
        view.showScanFront("Telegram", "Укажите ник в Telegram")
    }

    /**
     * Calls resumeScan first, sets eleven header and field labels with their prompts, and ends
     * with showPersonalHints, so the nine personal labels are set on this path as well as when
     * switchMode(true) runs.
     */
    private fun showFormHints() {

        view.resumeScan()

        view.showScanHeader("Серия", "Введите серию")
        view.showScanDate("Номер", "Введите номер")
        view.showScanLine("Фамилия", "Введите фамилию")
        view.showScanKey("Имя", "Введите имя")
        view.showScanUnit("Отчество", "Введите отчество")

        view.showScanKind("Паспорт", "Введите серию и номер")
        view.showScanEntry("Водительское удостоверение", "Введите серию и номер")
        view.showScanJob("Адрес", "Введите адрес регистрации")
        view.showScanWidth("Телефон", "Введите номер телефона")
        view.showScanGamma("Электронная почта", "Введите адрес электронной почты")
        view.showScanPreview("Telegram", "Укажите ник в Telegram")

        showPersonalHints()
    }


    /**
     * Hides all scan views at call time, before anyone subscribes, and returns the repository's
     * Observable unsubscribed; callers subscribe and call showScanAll in their error handlers to
     * bring the views back.
     */
    private fun createNewInspection2(): Observable<ReasonsResponse> {
        view.hideScanAll()
        return newInspectionInteractor.createInspectionRequest(requestModel)
    }

    /**
     * True drops the owner to null, so all owner setters become no-ops; false installs a fresh
     * empty PersonModel, discarding any owner data entered before.
     */
    fun switchMode(ownerState: Boolean) {
        if (ownerState) {
            draft.owner = null
            showPersonalHints()
            view.stopScan()
        } else {
            draft.owner = PersonModel()
            view.showScanVersion()
        }
    }


    /**
     * Turning loading on always resets the owner through switchMode(false). The later calls depend
     * on whether interfaceType is getOsagoType().
     */
    fun setLoading(loading: Boolean) {
        this.loading = loading
        if (loading) {
            view.retryScan()
            switchMode(false)
            view.showScanJump()
            if (requestModel.interfaceType == InsureTypeModel.getOsagoType()) {
                view.captureScan()
                view.showScanYear()
                view.showScanStart()
            } else {
                view.cancelScan()
                view.disableScan()
                view.finishScan()
            }
        } else {
            // Turning loading off only calls enableScan and does not reverse the branch-specific
            // calls made when it was turned on; onStart relies on this call for the first enabled
            // state.
            view.enableScan()
        }


    }

    override fun onStart() {
        showFormHints()
        view.showScanJump()
        setLoading(false)


    }


    /**
     * Sends without running validateForm; on success shows a message and closes the screen through
     * the router.
     */
    fun createInspection() {
        createNewInspection2()
                .subscribe({
                    view.showMessage("Успех")
                    router.finishScreen()
                }, {
                    view.showScanAll()
                    view.showMessage("Ошибка загрузки данных")
                })
                .let { addSubscription(it) }
    }


    fun submit() {

        // A null result means the form passed; any other value is the text shown in the warning
        // dialog, and no request is sent.
        val validateMessage = requestModel.validateForm()

        if (validateMessage != null) {
            router.showConfirmDialog(title = "Внимание", message = validateMessage)
        } else {

            view.hideScanAll()

            createNewInspection2()
                    .subscribe({
                        // inspectionId is read when the request succeeds, not when submit was
                        // called.
                        router.openProcessTypeSelection(requestModel.inspectionId)
                    }, {
                        view.showScanAll()
                        view.showMessage("Ошибка загрузки данных")
                    })
                    .let { addSubscription(it) }
        }
    }


    fun setSurname(text: String) {
        draft.insured.lastName = text
    }

    fun setFirstName(text: String) {
        draft.insured.middleName = text
    }

    fun setPatronymic(text: String) {
        // Owner setters use safe calls, so while switchMode(true) has left owner null they change
        // nothing and the text is lost.
        draft.owner?.documents?.address = text
    }

    fun setPassportSeries(text: String) {
        draft.owner?.documents?.driveLicense = text
    }

    fun setPassportNumber(value: String) {
        draft.owner?.contacts?.email = value
    }

    fun setDriverLicense(text: String) {
        draft.owner?.firstName = text
    }

    fun setAddress(text: String) {
        draft.owner?.lastName = text
    }

    fun setRegistrationAddress(text: String) {
        draft.owner?.middleName = text
    }

    fun setIssuedBy(text: String) {
        draft.owner?.documents?.passport = text
    }

    fun setPhone(value: String) {
        draft.owner?.contacts?.phone = value
    }

    fun setEmail(value: String) {
        draft.owner?.contacts?.telegram = value
    }

    fun setTelegram(text: String) {
        draft.insured.documents.passport = text
    }


    fun setNumber(number: String) {
        draft.policyModel.contactNumber = number

    }

    fun setSerialNumber(serial: String) {
        draft.policyModel.contractSer = serial
    }

    fun setContactEmail(value: String) {
        draft.insured.contacts.phone = value
    }

    fun setContactTelegram(value: String) {
        draft.insured.contacts.telegram = value
    }

    fun setStreet(text: String) {
        draft.insured.documents.address = text
    }

    fun setHouse(text: String) {
        draft.insured.documents.driveLicense = text
    }

    fun setContactName(value: String) {
        draft.insured.contacts.email = value
    }

    fun setComment(text: String) {
        draft.insured.firstName = text
    }

}
