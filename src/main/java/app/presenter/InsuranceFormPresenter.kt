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
     * Must be set before onStart, because both the fetch and the post use it; 0 is sent if it
     * never is.
     */
    private var inspectionId: Long = 0L

    /**
     * Assigned only in onInsuredLoaded. Every setter, submitInsuredForm, setHasDriver and
     * removeMissingFiles touch it, so calling them before the load completes throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var insuredModel: InsuredRequestModel

    private var insuranceType: InsureTypeModel? = null

    private fun onSaveSuccess(res: ReasonsResponse) {
        viewState.showMessage("Успех")
        // Loading is not hidden here because the screen is finished right after.
        router.finishWithOk()
    }

    private fun onSaveError(e: Throwable) {
        viewState.showMessage("Ошибка отправки данных")
        // Hides loading so the form can be edited and submitted again; the model keeps the user's
        // input.
        viewState.hideLoading()
    }

    /**
     * Also sets the second group's labels, so both groups have labels even when the owner section
     * is hidden.
     */
    private fun fillPrimaryFields() {
        viewState.setLastNameField("Фамилия", "Введите фамилию")
        viewState.setFirstNameField("Имя", "Введите имя")
        viewState.setMiddleNameField("Отчество", "Введите отчество")
        viewState.setPassportField("Паспорт", "Введите серию и номер")
        viewState.setDriveLicenseField("Водительское удостоверение", "Введите серию и номер")
        viewState.setAddressField("Адрес", "Введите адрес регистрации")
        viewState.setPhoneField("Телефон", "Введите номер телефона")
        viewState.setEmailField("Электронная почта", "Введите адрес электронной почты")
        viewState.setTelegramField("Telegram", "Укажите ник в Telegram")

        fillSecondaryFields()
    }

    private fun fillSecondaryFields() {
        viewState.setLastNameSecondField("Фамилия", "Введите фамилию")
        viewState.setFirstNameSecondField("Имя", "Введите имя")
        viewState.setMiddleNameSecondField("Отчество", "Введите отчество")
        viewState.setPassportSecondField("Паспорт", "Введите серию и номер")
        viewState.setDriveLicenseSecondField("Водительское удостоверение", "Введите серию и номер")
        viewState.setAddressSecondField("Адрес", "Введите адрес регистрации")
        viewState.setPhoneSecondField("Телефон", "Введите номер телефона")
        viewState.setEmailSecondField("Электронная почта", "Введите адрес электронной почты")
        viewState.setTelegramSecondField("Telegram", "Укажите ник в Telegram")
    }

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

    fun setInspectionId(inspectionId: Long) {
        this.inspectionId = inspectionId
    }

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
     * The owner setters below use safe calls, so they do nothing while owner is null (no separate
     * owner in the model).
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

    private fun onInsuredLoaded(insured: InsuredRequestModel?) {
        // A null response starts an empty model instead of leaving the lateinit unset.
        insuredModel = insured ?: InsuredRequestModel()
        viewState.hideLoading()

        fillPrimaryFields()
        viewState.setLastNameValue(insuredModel.insured.lastName)

        // A null insuranceType takes the non-OSAGO branch. In the OSAGO branch only the last name
        // is shown; the other fields are hidden and not filled.
        if (insuranceType != null && insuranceType!!.interfaceType == InsureTypeModel.OSAGO_TYPE) {
            viewState.hideOsagoField1()
            viewState.hideOsagoField2()
            viewState.hideOsagoField3()
            viewState.hideOsagoField4()
            viewState.hideOsagoField5()
            viewState.hideOsagoField6()
            viewState.hideOsagoField7()
            viewState.hideOsagoField8()
            viewState.hideOsagoField9()
        } else {
            viewState.setFirstNameValue(insuredModel.insured.firstName)
            viewState.setMiddleNameValue(insuredModel.insured.middleName)
            viewState.setPassportValue(insuredModel.insured.documents.passport)
            viewState.setDriveLicenseValue(insuredModel.insured.documents.driveLicense)
            viewState.setAddressValue(insuredModel.insured.documents.address)
            viewState.setPhoneValue(insuredModel.insured.contacts.phone)
            viewState.setEmailValue(insuredModel.insured.contacts.email)
            viewState.setTelegramValue(insuredModel.insured.contacts.telegram)


            if (insuredModel.owner != null) {
                viewState.setOwnerLastNameValue(insuredModel.owner!!.lastName)
                viewState.setOwnerFirstNameValue(insuredModel.owner!!.firstName)
                viewState.setOwnerMiddleNameValue(insuredModel.owner!!.middleName)
                viewState.setOwnerPassportValue(insuredModel.owner!!.documents.passport)
                viewState.setOwnerDriveLicenseValue(insuredModel.owner!!.documents.driveLicense)
                viewState.setOwnerAddressValue(insuredModel.owner!!.documents.address)
                viewState.setOwnerPhoneValue(insuredModel.owner!!.contacts.phone)
                viewState.setOwnerEmailValue(insuredModel.owner!!.contacts.email)
                viewState.setOwnerTelegramValue(insuredModel.owner!!.contacts.telegram)
                viewState.showDriverDetails()
            } else {
                // Puts the second group's labels back, since no owner values will fill those
                // fields.
                fillSecondaryFields()

                viewState.hideDriverDetails()
                viewState.hideDriverSection()
            }
        }
    }

    fun submitInsuredForm() {
        viewState.showLoading()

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
     * true drops the owner, so only the insured person is sent. false starts a blank owner, which
     * the owner setters need before they can write.
     */
    fun setHasDriver(hasDriver: Boolean) {
        if (hasDriver) {
            insuredModel.owner = null
            fillSecondaryFields()
            viewState.hideDriverSection()
        } else {
            insuredModel.owner = PersonModel()
            viewState.showDriverSection()
        }
    }

    /**
     * Paths are stored before the camera opens, so a shot that was never taken leaves a path to a
     * file that does not exist. Such paths are set to null here so they are not submitted. Photos
     * whose files exist are shown.
     */
    fun removeMissingFiles() {
        insuredModel.insured.documents.passportFilePath?.let {
            val file = File(it)
            if (file.exists())
                viewState.showFirstPhoto()
            else
                insuredModel.insured.documents.passportFilePath = null
        }
        insuredModel.insured.documents.driveLicenseFilePath?.let {
            val file = File(it)
            if (file.exists())
                viewState.showSecondPhoto()
            else
                insuredModel.insured.documents.driveLicenseFilePath = null
        }
        insuredModel.owner?.documents?.passportFilePath?.let {
            val file = File(it)
            if (file.exists())
                viewState.showThirdPhoto()
            else
                insuredModel.owner?.documents?.passportFilePath = null
        }
        insuredModel.owner?.documents?.driveLicenseFilePath?.let {
            val file = File(it)
            if (file.exists())
                viewState.showFourthPhoto()
            else
                insuredModel.owner?.documents?.driveLicenseFilePath = null
        }
    }

    fun clearFirstPhoto() {
        insuredModel.insured.documents.driveLicenseFilePath = null
        viewState.hideFirstPhoto()
    }

    /**
     * The path is stored first; if no file appears at it, removeMissingFiles clears it.
     */
    fun attachFirstPhoto() {
        val path = filePathInteractor.newJpgPath()
        insuredModel.insured.documents.driveLicenseFilePath = path
        router.openCamera(path)
    }

    fun clearSecondPhoto() {
        insuredModel.owner?.documents?.driveLicenseFilePath = null
        viewState.hideSecondPhoto()
    }

    /**
     * With no owner, the path is not stored, but the camera is still opened with it.
     */
    fun attachSecondPhoto() {
        val path = filePathInteractor.newJpgPath()
        insuredModel.owner?.documents?.driveLicenseFilePath = path
        router.openCamera(path)
    }

    fun clearThirdPhoto() {
        insuredModel.owner?.documents?.passportFilePath = null
        viewState.hideThirdPhoto()
    }

    fun attachThirdPhoto() {
        val path = filePathInteractor.newJpgPath()
        insuredModel.owner?.documents?.passportFilePath = path
        router.openCamera(path)
    }

    fun clearFourthPhoto() {
        insuredModel.insured.documents.passportFilePath = null
        viewState.hideFourthPhoto()
    }

    fun attachFourthPhoto() {
        val path = filePathInteractor.newJpgPath()
        insuredModel.insured.documents.passportFilePath = path
        router.openCamera(path)
    }

    /**
     * The load error is only logged: loading stays visible, and insuredModel stays uninitialized.
     */
    private fun logLoadError(e: Throwable) {
        e.printStackTrace()
    }

    override fun onStart() {
        viewState.showLoading()
        val subscription =
            inspectionInteractor.fetchInsuredObject(inspectionId)
            .subscribe(
                { onInsuredLoaded(it) },
                { logLoadError(it) }
            )
        // Registered with the base presenter, like the submit subscription.
        addSubscription(subscription)
    }
}
