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
 * Form screen for a person's data on an inspection, plus a second block for the owner. It only
 * forwards input to InsuranceFormPresenter and applies the presenter's show/hide/set calls to the
 * bound views.
 */
class InspectionPersonActivity: BaseMvpActivity<InsuranceFormPresenter, CameraNavigator, InsuranceFormView>(), InsuranceFormView {

    @BindView
    lateinit var addPhotoDriveLicenseField: AddFileView
    @BindView
    lateinit var addPhotoOwnerDriveLicenseField: AddFileView
    @BindView
    lateinit var addPhotoOwnerPassportField: AddFileView
    @BindView
    lateinit var addPhotoPassportField: AddFileView
    @BindView
    lateinit var addressField: EditInputField
    @BindView
    lateinit var addressLayout: LinearLayout
    @BindView
    lateinit var driveLicenseField: EditInputField
    @BindView
    lateinit var driveLicenseLayout: LinearLayout
    @BindView
    lateinit var emailField: EditInputField
    @BindView
    lateinit var emailLayout: LinearLayout
    @BindView
    lateinit var firstNameField: EditInputField
    @BindView
    lateinit var firstNameLayout: LinearLayout
    @BindView
    lateinit var lastNameField: EditInputField
    @BindView
    lateinit var mToolbar: Toolbar
    @BindView
    lateinit var middleNameField: EditInputField
    @BindView
    lateinit var middleNameLayout: LinearLayout
    @BindView
    lateinit var ownerAddressField: EditInputField
    @BindView
    lateinit var ownerCheckBox: CheckBox
    @BindView
    lateinit var ownerDriveLicenseField: EditInputField
    @BindView
    lateinit var ownerEmailField: EditInputField
    @BindView
    lateinit var ownerFirstNameField: EditInputField
    @BindView
    lateinit var ownerLastNameField: EditInputField
    @BindView
    lateinit var ownerLayout: LinearLayout
    @BindView
    lateinit var ownerMiddleNameField: EditInputField
    @BindView
    lateinit var ownerPassportField: EditInputField
    @BindView
    lateinit var ownerPhoneField: EditInputField
    @BindView
    lateinit var ownerTelegramField: EditInputField
    @BindView
    lateinit var passportField: EditInputField
    @BindView
    lateinit var passportLayout: LinearLayout
    @BindView
    lateinit var phoneField: EditInputField
    @BindView
    lateinit var phoneLayout: LinearLayout
    @BindView
    lateinit var progressBar: ProgressBar
    @BindView
    lateinit var scrollView: ScrollView
    @BindView
    lateinit var telegramField: EditInputField
    @BindView
    lateinit var telegramLayout: LinearLayout

    @Inject
    lateinit var presenter: InsuranceFormPresenter

    @OnClick
    fun onSaveLayoutClick() {
        presenter.submitInsuredForm()
    }

    override fun setupViews() {
        // Injection must come first, because presenter is lateinit and every line below reads it.
        // Touching it earlier throws UninitializedPropertyAccessException.
        getComponent().inject(this)
        // If EXTRA_ID is missing or not stored as a Long, getLongExtra falls back to 0, so the
        // presenter receives 0 as the inspection id.
        presenter.setInspectionId(intent.getLongExtra(EXTRA_ID_KEY, 0))
        // The nullable cast lets a missing extra through as null. A value of another type under
        // this key throws ClassCastException.
        presenter.setInsuranceType(intent.getSerializableExtra(EXTRA_INSURE_TYPE_KEY) as InsureTypeModel?)
        // Id and insurance type are handed over before binding, so the presenter already has both
        // when it is attached to the view.
        bindPresenter(presenter, CameraNavigator(this), this)

        title = "Редактирование"

        // Listeners are registered before the presenter pushes any values, so later edits reach
        // the presenter through them.
        setListeners()

        // This class only ever sets these photo fields to GONE. The show/hide...Photo methods
        // change photoExists, not visibility.
        addPhotoPassportField.visibility = GONE
        addPhotoDriveLicenseField.visibility = GONE
        addPhotoOwnerPassportField.visibility = GONE
        addPhotoOwnerDriveLicenseField.visibility = GONE

        lastNameField.setNumericInputType()
        firstNameField.setNumericInputType()
        middleNameField.setNumericInputType()
        ownerLastNameField.setNumericInputType()
        ownerFirstNameField.setNumericInputType()
        ownerMiddleNameField.setNumericInputType()

        initToolbar(mToolbar)
        initViewEvents()
    }

    private fun setListeners() {
        lastNameField.setOnApplyEditListener { presenter.setPhoneText(it) }
        firstNameField.setOnApplyEditListener { presenter.setAddressText(it) }
        middleNameField.setOnApplyEditListener { presenter.setNameText(it) }
        passportField.setOnApplyEditListener { presenter.setPhoneCode(it) }
        driveLicenseField.setOnApplyEditListener { presenter.setSecondText(it) }
        addressField.setOnApplyEditListener { presenter.setFirstText(it) }
        phoneField.setOnApplyEditListener { presenter.setEmailCodeValue(it) }
        emailField.setOnApplyEditListener { presenter.setDriverEmailCode(it) }
        telegramField.setOnApplyEditListener { presenter.setPassportCode(it) }

        ownerLastNameField.setOnApplyEditListener { presenter.setDriverSecondText(it) }
        ownerFirstNameField.setOnApplyEditListener { presenter.setDriverNickname(it) }
        ownerMiddleNameField.setOnApplyEditListener { presenter.setDriverMiddleName(it) }
        ownerPassportField.setOnApplyEditListener { presenter.setDriverNote(it) }
        ownerDriveLicenseField.setOnApplyEditListener { presenter.setDriverEmail(it) }
        ownerAddressField.setOnApplyEditListener { presenter.setDriverAddress(it) }
        ownerPhoneField.setOnApplyEditListener { presenter.setDriverPartTwo(it) }
        ownerEmailField.setOnApplyEditListener { presenter.setDriverPassportValue(it) }
        ownerTelegramField.setOnApplyEditListener { presenter.setDriverPartOne(it) }

        addPhotoPassportField.setOnTakePhotoListener { presenter.attachFourthPhoto() }
        addPhotoPassportField.setOnDeleteListener { presenter.clearFourthPhoto() }
        addPhotoDriveLicenseField.setOnTakePhotoListener { presenter.attachFirstPhoto() }
        addPhotoDriveLicenseField.setOnDeleteListener { presenter.clearFirstPhoto() }
        addPhotoOwnerPassportField.setOnTakePhotoListener { presenter.attachThirdPhoto() }
        addPhotoOwnerPassportField.setOnDeleteListener { presenter.clearThirdPhoto() }
        addPhotoOwnerDriveLicenseField.setOnTakePhotoListener { presenter.attachSecondPhoto() }
        addPhotoOwnerDriveLicenseField.setOnDeleteListener { presenter.clearSecondPhoto() }
    }

    /**
     * Reverses sendFieldValues: empties every owner field and unlocks it for editing. The owner
     * photo fields stay GONE.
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

    override fun hideAddressLayout() {
        addressLayout.visibility = GONE
    }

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

    override fun setAddress(address: String?) {
        addressField.valueText = address
    }

    override fun setDriveLicense(driveLicense: String?) {
        driveLicenseField.valueText = driveLicense
    }

    override fun setEmail(email: String?) {
        emailField.valueText = email
    }

    override fun setFirstName(firstName: String?) {
        firstNameField.valueText = firstName
    }

    override fun setLastName(lastName: String?) {
        lastNameField.valueText = lastName
    }

    override fun setMiddleName(middleName: String?) {
        middleNameField.valueText = middleName
    }

    override fun setOwnerAddress(address: String?) {
        ownerAddressField.valueText = address
    }

    override fun setOwnerDriveLicense(driveLicense: String?) {
        ownerDriveLicenseField.valueText = driveLicense
    }

    override fun setOwnerEmail(email: String?) {
        ownerEmailField.valueText = email
    }

    override fun setOwnerFirstName(firstName: String?) {
        ownerFirstNameField.valueText = firstName
    }

    override fun setOwnerLastName(lastName: String?) {
        ownerLastNameField.valueText = lastName
    }

    override fun setOwnerMiddleName(middleName: String?) {
        ownerMiddleNameField.valueText = middleName
    }

    override fun setOwnerPassport(passport: String?) {
        ownerPassportField.valueText = passport
    }

    override fun setOwnerPhone(phone: String?) {
        ownerPhoneField.valueText = phone
    }

    override fun setOwnerTelegram(telegram: String?) {
        ownerTelegramField.valueText = telegram
    }

    override fun setPassport(passport: String?) {
        passportField.valueText = passport
    }

    override fun setPhone(phone: String?) {
        phoneField.valueText = phone
    }

    override fun setTelegram(telegram: String?) {
        telegramField.valueText = telegram
    }

    /**
     * Each show...Error call reuses the field's title and description area to display the message.
     */
    override fun showAddressError(text: String, description: String) {
        addressField.setTitleAndDescription(text, description)
    }

    /**
     * showContent and showProgress always switch the same pair of views in opposite directions, so
     * only one of them is visible at a time.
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
     * Changing isChecked in code also fires this handler when the state actually changes. So
     * checkOwnerCheckBox and uncheckOwnerCheckBox call back into presenter.setHasDriver. Setting
     * the value it already has does not.
     */
    @OnCheckedChanged
    fun onOwnerCheckBoxChanged() {
        presenter.setHasDriver(ownerCheckBox.isChecked)
    }

    /**
     * Copies the current values of the first block into the matching owner fields and locks them.
     * The owner block then mirrors those values until clearFields unlocks it.
     */
    override fun sendFieldValues() {
        ownerLastNameField.setValueAndLock(lastNameField.value)
        ownerFirstNameField.setValueAndLock(firstNameField.value)
        ownerMiddleNameField.setValueAndLock(middleNameField.value)
        ownerPassportField.setValueAndLock(passportField.value)
        ownerDriveLicenseField.setValueAndLock(driveLicenseField.value)
        ownerAddressField.setValueAndLock(addressField.value)
        ownerPhoneField.setValueAndLock(phoneField.value)
        ownerEmailField.setValueAndLock(emailField.value)
        ownerTelegramField.setValueAndLock(telegramField.value)
        addPhotoOwnerPassportField.visibility = View.GONE
        addPhotoOwnerDriveLicenseField.visibility = View.GONE
    }

    override fun uncheckOwnerCheckBox() {
        ownerCheckBox.isChecked = false
    }

    override fun checkOwnerCheckBox() {
        ownerCheckBox.isChecked = true
    }

    /**
     * Runs on every activity result, whatever the requestCode or resultCode, so a cancelled camera
     * screen also triggers removeMissingFiles.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.removeMissingFiles()
    }

    companion object {
        /**
         * Whoever starts this activity must put the id as a Long under this key and the insurance
         * type as a Serializable under EXTRA_INSURE_TYPE_KEY.
         */
        private const val EXTRA_ID_KEY = "EXTRA_ID"
        private const val EXTRA_INSURE_TYPE_KEY = "extra_insure_type"
    }
}
