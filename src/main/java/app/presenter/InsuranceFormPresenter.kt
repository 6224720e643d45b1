/*
 * A screen presenter for an insurance form that loads the insured person and an optional owner for
 * one inspection, shows them, keeps the model in step with field edits, and posts the model back.
 * onStart fetches the model, and onInsuredLoaded stores it in insuredModel and fills the view.
 * From then on, setters, photo attach and clear calls, and setHasDriver change that same model.
 * submitInsuredForm sends the model, and a success finishes the screen. The insurance type decides
 * whether the full form or only the last name is shown.
 */
package app.presenter

import app.navigation.CameraNavigator
import app.scan.ui.InsuranceFormView
import java.io.File
import app.model.InsureTypeModel
import app.model.InsuredRequestModel
import app.model.PersonModel
import api.response.ReasonsResponse
import app.inspection2.GalleryFileStorage
import app.inspection2.InspectionInteractor

class InsuranceFormPresenter(
    private val inspectionInteractor: InspectionInteractor,
    private val filePathInteractor: GalleryFileStorage) : BasePresenter<InsuranceFormView, CameraNavigator>() {

    /**
     * Used by both the fetch and the post; it stays 0 unless setInspectionId runs before onStart.
     */
    private var inspectionId: Long = 0L

    /**
     * Set only in onInsuredLoaded, so any setter, photo call or submit made before a load result
     * arrives throws UninitializedPropertyAccessException.
     */
    private lateinit var insuredModel: InsuredRequestModel

    /**
     * A null value is treated as a non-OSAGO type, which shows the full form.
     */
    private var insuranceType: InsureTypeModel? = null

    /**
     * The response body is not read; any success shows a message and closes the screen with an OK
     * result.
     */
    private fun onSaveSuccess(res: ReasonsResponse) {
        view.showMessage("Успех")
        router.finishWithOk()
    }

    /**
     * showContent undoes the showProgress from submitInsuredForm, so the form stays editable and
     * can be sent again.
     */
    private fun onSaveError(e: Throwable) {
        view.showMessage("Ошибка отправки данных")
        view.showContent()
    }

    /**
     * Passes each insured field a title and a prompt, then does the same for the owner block, so
     * both sets are written on every load.
     */
    private fun fillPrimaryFields() {
        view.showLastNameError("Фамилия", "Введите фамилию")
        view.showFirstNameError("Имя", "Введите имя")
        view.showMiddleNameError("Отчество", "Введите отчество")
        view.showPassportError("Паспорт", "Введите серию и номер")
        view.showDriveLicenseError("Водительское удостоверение", "Введите серию и номер")
        view.showAddressError("Адрес", "Введите адрес регистрации")
        view.showPhoneError("Телефон", "Введите номер телефона")
        view.showEmailError("Электронная почта", "Введите адрес электронной почты")
        view.showTelegramError("Telegram", "Укажите ник в Telegram")

        fillSecondaryFields()
    }

    private fun fillSecondaryFields() {
        view.showOwnerLastNameError("Фамилия", "Введите фамилию")
        view.showOwnerFirstNameError("Имя", "Введите имя")
        view.showOwnerMiddleNameError("Отчество", "Введите отчество")
        view.showOwnerPassportError("Паспорт", "Введите серию и номер")
        view.showOwnerDriveLicenseError("Водительское удостоверение", "Введите серию и номер")
        view.showOwnerAddressError("Адрес", "Введите адрес регистрации")
        view.showOwnerPhoneError("Телефон", "Введите номер телефона")
        view.showOwnerEmailError("Электронная почта", "Введите адрес электронной почты")
        view.showOwnerTelegramError("Telegram", "Укажите ник в Telegram")
    }

    /**
     * Each setter writes one view value into one model property: the property assigned here, not
     * the one the name suggests. For example, setAddressText fills firstName and setPhoneText
     * fills lastName.
     */
    fun setFirstText(text: String) {
        insuredModel.insured.documents.address = text
    }

    fun setSecondText(text: String) {
        insuredModel.insured.documents.driveLicense = text
    }

    fun setDriverEmailCode(value: String) {
        insuredModel.insured.contacts.email = value
    }

    fun setAddressText(text: String) {
        insuredModel.insured.firstName = text
    }

    /**
     * Must run before onStart, because the fetch reads this id when it is built.
     */
    fun setInspectionId(inspectionId: Long) {
        this.inspectionId = inspectionId
    }

    /**
     * Read only when the load result arrives, so it must be set before onStart's fetch completes.
     */
    fun setInsuranceType(insuranceType: InsureTypeModel?) {
        this.insuranceType = insuranceType
    }

    fun setPhoneText(text: String) {
        insuredModel.insured.lastName = text
    }

    fun setNameText(text: String) {
        insuredModel.insured.middleName = text
    }

    /**
     * The owner setters use safe calls, so while owner is null (the checkbox is checked) they
     * change nothing.
     */
    fun setDriverAddress(text: String) {
        insuredModel.owner?.documents?.address = text
    }

    fun setDriverEmail(value: String) {
        insuredModel.owner?.contacts?.email = value
    }

    fun setDriverNickname(text: String) {
        insuredModel.owner?.firstName = text
    }

    fun setDriverSecondText(text: String) {
        insuredModel.owner?.lastName = text
    }

    fun setDriverNote(text: String) {
        insuredModel.owner?.middleName = text
    }

    fun setDriverPartTwo(text: String) {
        insuredModel.owner?.documents?.driveLicense = text
    }

    fun setDriverPartOne(text: String) {
        insuredModel.owner?.documents?.passport = text
    }

    fun setPhoneCode(value: String) {
        insuredModel.owner?.contacts?.phone = value
    }

    fun setEmailCodeValue(value: String) {
        insuredModel.owner?.contacts?.telegram = value
    }

    fun setPassportCode(text: String) {
        insuredModel.insured.documents.passport = text
    }

    fun setDriverSecondTextValue(value: String) {
        insuredModel.insured.contacts.phone = value
    }

    fun setDriverTelegramValue(value: String) {
        insuredModel.insured.contacts.telegram = value
    }

    /**
     * A null result, or a failed load through logLoadError, gives a fresh InsuredRequestModel.
     * Primary fields are always labelled and the last name always shown; the rest depends on the
     * insurance type and the owner.
     */
    private fun onInsuredLoaded(insured: InsuredRequestModel?) {
        insuredModel = insured ?: InsuredRequestModel()
        view.showContent()

        fillPrimaryFields()
        view.setLastName(insuredModel.insured.lastName)

        // For OSAGO every insured field except the last name is hidden, and so is the owner block.
        // The owner part of the model is left as loaded.
        if (insuranceType != null && insuranceType!!.interfaceType == InsureTypeModel.getOsagoType()) {
            view.hideFirstNameLayout()
            view.hideMiddleNameLayout()
            view.hidePassportLayout()
            view.hideDriveLicenseLayout()
            view.hideAddressLayout()
            view.hidePhoneLayout()
            view.hideEmailLayout()
            view.hideTelegramLayout()
            view.hideOwnerLayout()
        } else {
            view.setFirstName(insuredModel.insured.firstName)
            view.setMiddleName(insuredModel.insured.middleName)
            view.setPassport(insuredModel.insured.documents.passport)
            view.setDriveLicense(insuredModel.insured.documents.driveLicense)
            view.setAddress(insuredModel.insured.documents.address)
            view.setPhone(insuredModel.insured.contacts.phone)
            view.setEmail(insuredModel.insured.contacts.email)
            view.setTelegram(insuredModel.insured.contacts.telegram)


            // When an owner is stored, its values fill the owner block and the checkbox is
            // unchecked, which matches setHasDriver(false) keeping a non-null owner.
            if (insuredModel.owner != null) {
                view.setOwnerLastName(insuredModel.owner!!.lastName)
                view.setOwnerFirstName(insuredModel.owner!!.firstName)
                view.setOwnerMiddleName(insuredModel.owner!!.middleName)
                view.setOwnerPassport(insuredModel.owner!!.documents.passport)
                view.setOwnerDriveLicense(insuredModel.owner!!.documents.driveLicense)
                view.setOwnerAddress(insuredModel.owner!!.documents.address)
                view.setOwnerPhone(insuredModel.owner!!.contacts.phone)
                view.setOwnerEmail(insuredModel.owner!!.contacts.email)
                view.setOwnerTelegram(insuredModel.owner!!.contacts.telegram)
                view.uncheckOwnerCheckBox()
            } else {
                fillSecondaryFields()

                // With no owner, the checkbox is checked and the view is asked to send its field
                // values, the same steps setHasDriver(true) takes.
                view.checkOwnerCheckBox()
                view.sendFieldValues()
            }
        }
    }

    /**
     * Posts the current model as it stands, with no checks here. The subscription goes to
     * addSubscription in the base presenter, and its callbacks are onSaveSuccess and onSaveError.
     */
    fun submitInsuredForm() {
        view.showProgress()

        val subscription =
            inspectionInteractor.postInsured(
                inspectionId,
                insuredModel
            )
                .subscribe(
                { onSaveSuccess(it) },
                    { onSaveError(it) })

        addSubscription(subscription)
    }

    /**
     * true drops the owner and relabels the owner fields. false starts an empty PersonModel and
     * clears the fields, so owner data typed earlier is not restored.
     */
    fun setHasDriver(hasDriver: Boolean) {
        if (hasDriver) {
            insuredModel.owner = null
            fillSecondaryFields()
            view.sendFieldValues()
        } else {
            insuredModel.owner = PersonModel()
            view.clearFields()
        }
    }

    /**
     * For each stored photo path, the photo is shown if the file exists; otherwise the path is set
     * to null, so a camera session that saved nothing leaves no stale path. Owner paths are
     * checked only when owner is non-null.
     */
    fun removeMissingFiles() {
        insuredModel.insured.documents.passportFilePath?.let {
            val file = File(it)
            if (file.exists())
                view.showPassportPhoto()
            else
                insuredModel.insured.documents.passportFilePath = null
        }
        insuredModel.insured.documents.driveLicenseFilePath?.let {
            val file = File(it)
            if (file.exists())
                view.showDriveLicensePhoto()
            else
                insuredModel.insured.documents.driveLicenseFilePath = null
        }
        insuredModel.owner?.documents?.passportFilePath?.let {
            val file = File(it)
            if (file.exists())
                view.showOwnerPassportPhoto()
            else
                insuredModel.owner?.documents?.passportFilePath = null
        }
        insuredModel.owner?.documents?.driveLicenseFilePath?.let {
            val file = File(it)
            if (file.exists())
                view.showOwnerDriveLicensePhoto()
            else
                insuredModel.owner?.documents?.driveLicenseFilePath = null
        }
    }

    /**
     * First means the insured's drive license, Second the owner's drive license, Third the owner's
     * passport, and Fourth the insured's passport.
     */
    fun clearFirstPhoto() {
        insuredModel.insured.documents.driveLicenseFilePath = null
        view.hideDriveLicensePhoto()
    }

    /**
     * The new path is stored before the camera opens, and removeMissingFiles later drops it if no
     * file was written there.
     */
    fun attachFirstPhoto() {
        val path = filePathInteractor.newJpgPath()
        insuredModel.insured.documents.driveLicenseFilePath = path
        router.openCamera(path)
    }

    fun clearSecondPhoto() {
        insuredModel.owner?.documents?.driveLicenseFilePath = null
        view.hideOwnerDriveLicensePhoto()
    }

    /**
     * With owner null, a path is still made and the camera still opens, but the path is not kept
     * in the model.
     */
    fun attachSecondPhoto() {
        val path = filePathInteractor.newJpgPath()
        insuredModel.owner?.documents?.driveLicenseFilePath = path
        router.openCamera(path)
    }

    fun clearThirdPhoto() {
        insuredModel.owner?.documents?.passportFilePath = null
        view.hideOwnerPassportPhoto()
    }

    fun attachThirdPhoto() {
        val path = filePathInteractor.newJpgPath()
        insuredModel.owner?.documents?.passportFilePath = path
        router.openCamera(path)
    }

    fun clearFourthPhoto() {
        insuredModel.insured.documents.passportFilePath = null
        view.hidePassportPhoto()
    }

    fun attachFourthPhoto() {
        val path = filePathInteractor.newJpgPath()
        insuredModel.insured.documents.passportFilePath = path
        router.openCamera(path)
    }

    /**
     * The load error is logged and shown, and the form starts with an empty model, as for a null
     * response.
     */
    private fun logLoadError(e: Throwable) {
        e.printStackTrace()
        view.showMessage("Ошибка загрузки данных")
        onInsuredLoaded(null)
    }

    /**
     * Shows progress, then loads the insured model for inspectionId. Both outcomes reach
     * onInsuredLoaded, directly or through logLoadError.
     */
    override fun onStart() {
        view.showProgress()
        val subscription =
            inspectionInteractor.fetchInsuredObject(inspectionId)
            .subscribe(
                { onInsuredLoaded(it) },
                { logLoadError(it) }
            )
        addSubscription(subscription)
    }
}
