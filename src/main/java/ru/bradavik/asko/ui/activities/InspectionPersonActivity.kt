/*
 * Runs one Android form screen in a model-view-presenter setup. It binds a main block of
 * personal-data fields and a second block prefixed "owner", each with its own photo pickers, and
 * implements InsuranceFormView so InsuranceFormPresenter can fill those fields, report errors and
 * hide rows. Data comes in from two Intent extras, which go to the presenter. Each field's applied
 * edit then goes to a matching presenter setter, and results come back through the view callbacks
 * that set text, show errors or change visibility. The owner checkbox reports its state to the
 * presenter, which can answer by copying the main values into the owner block and locking them, or
 * by clearing and unlocking that block.
 */
package ru.bradavik.asko.ui.activities

import android.content.Intent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import androidx.appcompat.widget.Toolbar
import ui.base.BaseMvpActivity
import butterknife.BindView
import butterknife.OnCheckedChanged
import butterknife.OnClick
import javax.inject.Inject
import app.model.InsureTypeModel
import app.navigation.CameraNavigator
import app.presenter.InsuranceFormPresenter
import ru.calcul.resoleasing.R
import ru.bradavik.asko.ui.views.AddFileView
import ru.bradavik.asko.ui.views.EditInputField
import app.scan.ui.InsuranceFormView

/**
 * The activity serves as the view type for the base class and as the InsuranceFormView itself, so
 * initialize passes this both to CameraNavigator and as the view argument of initPresenter.
 */
class InspectionPersonActivity: BaseMvpActivity<InsuranceFormPresenter, CameraNavigator, InsuranceFormView>(), InsuranceFormView {

    @BindView(R.id.addPhotoDriveLicenseField)
    lateinit var addPhotoDriveLicenseField: AddFileView
    @BindView(R.id.addPhotoOwnerDriveLicenseField)
    lateinit var addPhotoOwnerDriveLicenseField: AddFileView
    @BindView(R.id.addPhotoOwnerPassportField)
    lateinit var addPhotoOwnerPassportField: AddFileView
    @BindView(R.id.addPhotoPassportField)
    lateinit var addPhotoPassportField: AddFileView
    @BindView(R.id.addressField)
    lateinit var addressField: EditInputField
    @BindView(R.id.addressLayout)
    lateinit var addressLayout: LinearLayout
    @BindView(R.id.driveLicenseField)
    lateinit var driveLicenseField: EditInputField
    @BindView(R.id.driveLicenseLayout)
    lateinit var driveLicenseLayout: LinearLayout
    @BindView(R.id.emailField)
    lateinit var emailField: EditInputField
    @BindView(R.id.emailLayout)
    lateinit var emailLayout: LinearLayout
    @BindView(R.id.firstNameField)
    lateinit var firstNameField: EditInputField
    @BindView(R.id.firstNameLayout)
    lateinit var firstNameLayout: LinearLayout
    @BindView(R.id.lastNameField)
    lateinit var lastNameField: EditInputField
    @BindView(R.id.toolbar)
    lateinit var mToolbar: Toolbar
    @BindView(R.id.middleNameField)
    lateinit var middleNameField: EditInputField
    @BindView(R.id.middleNameLayout)
    lateinit var middleNameLayout: LinearLayout
    @BindView(R.id.ownerAddressField)
    lateinit var ownerAddressField: EditInputField
    /**
     * Its checked state is the only input to setHasDriver; setting isChecked from code also fires
     * onOwnerCheckBoxChanged whenever the state actually changes.
     */
    @BindView(R.id.ownerCheckBox)
    lateinit var ownerCheckBox: CheckBox
    @BindView(R.id.ownerDriveLicenseField)
    lateinit var ownerDriveLicenseField: EditInputField
    @BindView(R.id.ownerEmailField)
    lateinit var ownerEmailField: EditInputField
    @BindView(R.id.ownerFirstNameField)
    lateinit var ownerFirstNameField: EditInputField
    @BindView(R.id.ownerLastNameField)
    lateinit var ownerLastNameField: EditInputField
    @BindView(R.id.ownerLayout)
    lateinit var ownerLayout: LinearLayout
    @BindView(R.id.ownerMiddleNameField)
    lateinit var ownerMiddleNameField: EditInputField
    @BindView(R.id.ownerPassportField)
    lateinit var ownerPassportField: EditInputField
    @BindView(R.id.ownerPhoneField)
    lateinit var ownerPhoneField: EditInputField
    @BindView(R.id.ownerTelegramField)
    lateinit var ownerTelegramField: EditInputField
    @BindView(R.id.passportField)
    lateinit var passportField: EditInputField
    @BindView(R.id.passportLayout)
    lateinit var passportLayout: LinearLayout
    @BindView(R.id.phoneField)
    lateinit var phoneField: EditInputField
    @BindView(R.id.phoneLayout)
    lateinit var phoneLayout: LinearLayout
    /**
     * progressBar and scrollView are toggled as a pair, and in this class only showProgress and
     * showContent change them.
     */
    @BindView(R.id.progressBar)
    lateinit var progressBar: ProgressBar
    @BindView(R.id.scrollView)
    lateinit var scrollView: ScrollView
    @BindView(R.id.telegramField)
    lateinit var telegramField: EditInputField
    @BindView(R.id.telegramLayout)
    lateinit var telegramLayout: LinearLayout

    /**
     * Set by field injection in initialize, so every listener lambda and view callback that reads
     * it depends on initialize having run first.
     */
    @Inject
    lateinit var presenter: InsuranceFormPresenter

    /**
     * The click only calls submitInsuredForm; field values have already reached the presenter one
     * by one, each time a field's onApplyEditListener fired, and are not read from the views here.
     */
    @OnClick(R.id.saveLayout)
    fun onSaveLayoutClick() {
        presenter.submitInsuredForm()
    }

    /**
     * The order matters. Injection comes first so presenter exists, then both Intent extras are
     * handed over before initPresenter supplies the navigator and view, and only then are the
     * listeners wired.
     */
    override fun initialize() {
        getAppComponent().inject(this)
        // If EXTRA_ID is missing, getLongExtra returns its default 0, so the presenter receives 0
        // rather than an error.
        presenter.setInspectionId(intent.getLongExtra(EXTRA_ID_KEY, 0))
        // getSerializableExtra returns null when the extra is absent, and the nullable cast passes
        // that null on; an extra of any other Serializable type throws ClassCastException here.
        presenter.setInsuranceType(intent.getSerializableExtra(EXTRA_INSURE_TYPE_KEY) as InsureTypeModel?)
        initPresenter(presenter, CameraNavigator(this), this)

        title = "Редактирование"

        setListeners()

        // All four photo pickers start hidden; the photo show and hide callbacks below change only
        // photoExists, not visibility.
        addPhotoPassportField.visibility = GONE
        addPhotoDriveLicenseField.visibility = GONE
        addPhotoOwnerPassportField.visibility = GONE
        addPhotoOwnerDriveLicenseField.visibility = GONE

        // Only the six name inputs, three main and three owner, are switched to the name input
        // type.
        lastNameField.setNameInputType()
        firstNameField.setNameInputType()
        middleNameField.setNameInputType()
        ownerLastNameField.setNameInputType()
        ownerFirstNameField.setNameInputType()
        ownerMiddleNameField.setNameInputType()

        setupToolbar(mToolbar)
        enableBackButton()
    }

    /**
     * Each editable field reports a confirmed edit through onApplyEditListener, and each lambda
     * forwards that text to exactly one presenter setter. This pairing is the only link between a
     * view and the presenter's state, so any change to a field must keep the setter it feeds in
     * mind.
     */
    private fun setListeners() {
        lastNameField.onApplyEditListener = { presenter.setPhoneText(it) }
        firstNameField.onApplyEditListener = { presenter.setAddressText(it) }
        middleNameField.onApplyEditListener = { presenter.setNameText(it) }
        passportField.onApplyEditListener = { presenter.setPassportCode(it) }
        driveLicenseField.onApplyEditListener = { presenter.setSecondText(it) }
        addressField.onApplyEditListener = { presenter.setFirstText(it) }
        phoneField.onApplyEditListener = { presenter.setDriverSecondTextValue(it) }
        emailField.onApplyEditListener = { presenter.setDriverEmailCode(it) }
        telegramField.onApplyEditListener = { presenter.setDriverTelegramValue(it) }

        // The nine owner fields are wired to nine setters that are separate from those of the main
        // block.
        ownerLastNameField.onApplyEditListener = { presenter.setDriverSecondText(it) }
        ownerFirstNameField.onApplyEditListener = { presenter.setDriverNickname(it) }
        ownerMiddleNameField.onApplyEditListener = { presenter.setDriverNote(it) }
        ownerPassportField.onApplyEditListener = { presenter.setDriverPartOne(it) }
        ownerDriveLicenseField.onApplyEditListener = { presenter.setDriverPartTwo(it) }
        ownerAddressField.onApplyEditListener = { presenter.setDriverAddress(it) }
        ownerPhoneField.onApplyEditListener = { presenter.setPhoneCode(it) }
        ownerEmailField.onApplyEditListener = { presenter.setDriverEmail(it) }
        ownerTelegramField.onApplyEditListener = { presenter.setEmailCodeValue(it) }

        // The photo numbering does not follow field order: passport uses Fourth, drive license
        // First, owner passport Third and owner drive license Second. Each picker's attach and
        // clear calls share one number and must stay matched.
        addPhotoPassportField.onTakePhotoListener = { presenter.attachFourthPhoto() }
        addPhotoPassportField.onDeleteListener = { presenter.clearFourthPhoto() }
        addPhotoDriveLicenseField.onTakePhotoListener = { presenter.attachFirstPhoto() }
        addPhotoDriveLicenseField.onDeleteListener = { presenter.clearFirstPhoto() }
        addPhotoOwnerPassportField.onTakePhotoListener = { presenter.attachThirdPhoto() }
        addPhotoOwnerPassportField.onDeleteListener = { presenter.clearThirdPhoto() }
        addPhotoOwnerDriveLicenseField.onTakePhotoListener = { presenter.attachSecondPhoto() }
        addPhotoOwnerDriveLicenseField.onDeleteListener = { presenter.clearSecondPhoto() }
    }

    /**
     * Undoes sendFieldValues for the owner block: each owner field is unlocked and set to an empty
     * string, and both owner photo pickers are hidden.
     */
    override fun clearFields() {
        ownerLastNameField.unlockAndSetValue("")
        ownerFirstNameField.unlockAndSetValue("")
        ownerMiddleNameField.unlockAndSetValue("")
        ownerPassportField.unlockAndSetValue("")
        ownerDriveLicenseField.unlockAndSetValue("")
        ownerAddressField.unlockAndSetValue("")
        ownerPhoneField.unlockAndSetValue("")
        ownerEmailField.unlockAndSetValue("")
        ownerTelegramField.unlockAndSetValue("")
        addPhotoOwnerPassportField.visibility = GONE
        addPhotoOwnerDriveLicenseField.visibility = GONE
    }

    override fun getLayoutId() = R.layout.inspection_person_activity

    /**
     * The hide...Layout callbacks set GONE, and nothing in this class sets those rows back to
     * VISIBLE.
     */
    override fun hideAddressLayout() {
        addressLayout.visibility = GONE
    }

    /**
     * Here, hiding a photo means clearing the AddFileView's photoExists flag; the view's
     * visibility is not changed, unlike in the layout methods.
     */
    override fun hideDriveLicensePhoto() {
        addPhotoDriveLicenseField.photoExists = false
    }

    override fun hideDriveLicenseLayout() {
        driveLicenseLayout.visibility = GONE
    }

    override fun hideEmailLayout() {
        emailLayout.visibility = GONE
    }

    override fun hideFirstNameLayout() {
        firstNameLayout.visibility = GONE
    }

    override fun hideMiddleNameLayout() {
        middleNameLayout.visibility = GONE
    }

    override fun hideOwnerDriveLicensePhoto() {
        addPhotoOwnerDriveLicenseField.photoExists = false
    }

    override fun hideOwnerLayout() {
        ownerLayout.visibility = GONE
    }

    override fun hideOwnerPassportPhoto() {
        addPhotoOwnerPassportField.photoExists = false
    }

    override fun hidePassportLayout() {
        passportLayout.visibility = GONE
    }

    override fun hidePassportPhoto() {
        addPhotoPassportField.photoExists = false
    }

    override fun hidePhoneLayout() {
        phoneLayout.visibility = GONE
    }

    override fun hideTelegramLayout() {
        telegramLayout.visibility = GONE
    }

    /**
     * Each set... callback accepts null and passes it straight to setValueText, so how a null
     * value is shown is decided by EditInputField.
     */
    override fun setAddress(address: String?) {
        addressField.setValueText(address)
    }

    override fun setDriveLicense(driveLicense: String?) {
        driveLicenseField.setValueText(driveLicense)
    }

    override fun setEmail(email: String?) {
        emailField.setValueText(email)
    }

    override fun setFirstName(firstName: String?) {
        firstNameField.setValueText(firstName)
    }

    override fun setLastName(lastName: String?) {
        lastNameField.setValueText(lastName)
    }

    override fun setMiddleName(middleName: String?) {
        middleNameField.setValueText(middleName)
    }

    override fun setOwnerAddress(address: String?) {
        ownerAddressField.setValueText(address)
    }

    override fun setOwnerDriveLicense(driveLicense: String?) {
        ownerDriveLicenseField.setValueText(driveLicense)
    }

    override fun setOwnerEmail(email: String?) {
        ownerEmailField.setValueText(email)
    }

    override fun setOwnerFirstName(firstName: String?) {
        ownerFirstNameField.setValueText(firstName)
    }

    override fun setOwnerLastName(lastName: String?) {
        ownerLastNameField.setValueText(lastName)
    }

    override fun setOwnerMiddleName(middleName: String?) {
        ownerMiddleNameField.setValueText(middleName)
    }

    override fun setOwnerPassport(passport: String?) {
        ownerPassportField.setValueText(passport)
    }

    override fun setOwnerPhone(phone: String?) {
        ownerPhoneField.setValueText(phone)
    }

    override fun setOwnerTelegram(telegram: String?) {
        ownerTelegramField.setValueText(telegram)
    }

    override fun setPassport(passport: String?) {
        passportField.setValueText(passport)
    }

    override fun setPhone(phone: String?) {
        phoneField.setValueText(phone)
    }

    override fun setTelegram(telegram: String?) {
        telegramField.setValueText(telegram)
    }

    /**
     * Errors are written into the field's title and description; nothing in this class resets
     * them, so a later call with other text is the only way shown here to replace an error.
     */
    override fun showAddressError(text: String, description: String) {
        addressField.setTitleAndDescription(text, description)
    }

    /**
     * showContent and showProgress are exact inverses: after either has run, exactly one of
     * scrollView and progressBar is visible.
     */
    override fun showContent() {
        scrollView.visibility = VISIBLE
        progressBar.visibility = GONE
    }

    override fun showDriveLicenseError(text: String, description: String) {
        driveLicenseField.setTitleAndDescription(text, description)
    }

    override fun showDriveLicensePhoto() {
        addPhotoDriveLicenseField.photoExists = true
    }

    override fun showEmailError(text: String, description: String) {
        emailField.setTitleAndDescription(text, description)
    }

    override fun showFirstNameError(text: String, description: String) {
        firstNameField.setTitleAndDescription(text, description)
    }

    override fun showLastNameError(text: String, description: String) {
        lastNameField.setTitleAndDescription(text, description)
    }

    override fun showMiddleNameError(text: String, description: String) {
        middleNameField.setTitleAndDescription(text, description)
    }

    override fun showOwnerAddressError(text: String, description: String) {
        ownerAddressField.setTitleAndDescription(text, description)
    }

    override fun showOwnerDriveLicenseError(text: String, description: String) {
        ownerDriveLicenseField.setTitleAndDescription(text, description)
    }

    override fun showOwnerDriveLicensePhoto() {
        addPhotoOwnerDriveLicenseField.photoExists = true
    }

    override fun showOwnerEmailError(text: String, description: String) {
        ownerEmailField.setTitleAndDescription(text, description)
    }

    override fun showOwnerFirstNameError(text: String, description: String) {
        ownerFirstNameField.setTitleAndDescription(text, description)
    }

    override fun showOwnerLastNameError(text: String, description: String) {
        ownerLastNameField.setTitleAndDescription(text, description)
    }

    override fun showOwnerMiddleNameError(text: String, description: String) {
        ownerMiddleNameField.setTitleAndDescription(text, description)
    }

    override fun showOwnerPassportError(text: String, description: String) {
        ownerPassportField.setTitleAndDescription(text, description)
    }

    override fun showOwnerTelegramError(text: String, description: String) {
        ownerTelegramField.setTitleAndDescription(text, description)
    }

    override fun showOwnerPhoneError(text: String, description: String) {
        ownerPhoneField.setTitleAndDescription(text, description)
    }

    override fun showOwnerPassportPhoto() {
        addPhotoOwnerPassportField.photoExists = true
    }

    override fun showPassportError(text: String, description: String) {
        passportField.setTitleAndDescription(text, description)
    }

    override fun showPassportPhoto() {
        addPhotoPassportField.photoExists = true
    }

    override fun showPhoneError(text: String, description: String) {
        phoneField.setTitleAndDescription(text, description)
    }

    override fun showProgress() {
        scrollView.visibility = GONE
        progressBar.visibility = VISIBLE
    }

    override fun showTelegramError(text: String, description: String) {
        telegramField.setTitleAndDescription(text, description)
    }

    /**
     * Fires on user taps and also when checkOwnerCheckBox or uncheckOwnerCheckBox flips the state,
     * so those presenter-driven changes reach setHasDriver too. Setting the same state again does
     * not fire it.
     */
    @OnCheckedChanged(R.id.ownerCheckBox)
    fun onOwnerCheckBoxChanged() {
        presenter.setHasDriver(ownerCheckBox.isChecked)
    }

    /**
     * Copies the main block into the owner block pair by pair, reading each main value with
     * getValue and writing it with setValueAndLock. For example, whatever passportField holds ends
     * up in ownerPassportField and is locked there. The owner photo pickers are hidden here, as in
     * clearFields.
     */
    override fun sendFieldValues() {
        ownerLastNameField.setValueAndLock(lastNameField.getValue())
        ownerFirstNameField.setValueAndLock(firstNameField.getValue())
        ownerMiddleNameField.setValueAndLock(middleNameField.getValue())
        ownerPassportField.setValueAndLock(passportField.getValue())
        ownerDriveLicenseField.setValueAndLock(driveLicenseField.getValue())
        ownerAddressField.setValueAndLock(addressField.getValue())
        ownerPhoneField.setValueAndLock(phoneField.getValue())
        ownerEmailField.setValueAndLock(emailField.getValue())
        ownerTelegramField.setValueAndLock(telegramField.getValue())
        addPhotoOwnerPassportField.visibility = View.GONE
        addPhotoOwnerDriveLicenseField.visibility = View.GONE
    }

    /**
     * These two set the checkbox on the presenter's behalf; each can trigger
     * onOwnerCheckBoxChanged, and so call setHasDriver again.
     */
    override fun uncheckOwnerCheckBox() {
        ownerCheckBox.isChecked = false
    }

    override fun checkOwnerCheckBox() {
        ownerCheckBox.isChecked = true
    }

    /**
     * Runs for every returned activity result, whatever requestCode or resultCode is, so a
     * cancelled result also leads to removeMissingFiles. super is called first.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.removeMissingFiles()
    }

    /**
     * Both keys are read in initialize and are private to this class, so code that starts this
     * activity must put its extras under exactly these strings.
     */
    companion object {
        private const val EXTRA_ID_KEY = "EXTRA_ID"
        private const val EXTRA_INSURE_TYPE_KEY = "extra_insure_type"
    }
}
