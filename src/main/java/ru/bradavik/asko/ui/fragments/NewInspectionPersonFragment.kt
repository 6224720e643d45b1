package ru.bradavik.asko.ui.fragments

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import butterknife.BindView
import butterknife.OnCheckedChanged
import butterknife.OnClick
import ui.fragment.MvpFragment
import javax.inject.Inject
import app.navigation.ProcessTypeNavigator
import app.presenter.NewInspectionPresenter6
import ru.calcul.resoleasing.R
import ru.bradavik.asko.ui.views.EditInputField
import app.scan.ui.ScanView

class NewInspectionPersonFragment : MvpFragment<NewInspectionPresenter6, ProcessTypeNavigator, ScanView>(), ScanView {

    @Inject
    lateinit var presenter: NewInspectionPresenter6

    @BindView
    lateinit var ownerLayout: LinearLayout

    @BindView
    lateinit var ownerCheckBox: CheckBox

    @BindView
    lateinit var otherInsuredFieldsLayout: LinearLayout

    @BindView
    lateinit var scrollView: ScrollView

    @BindView
    lateinit var progressBar: ProgressBar

    @BindView
    lateinit var reasonLayout: LinearLayout

    @BindView
    lateinit var buttonsLayout: LinearLayout

    @BindView
    lateinit var activeButtonsLayout: LinearLayout

    @BindView
    lateinit var policyFieldsLayout: LinearLayout

    @BindView
    lateinit var lastNameField: EditInputField

    @BindView
    lateinit var firstNameField: EditInputField

    @BindView
    lateinit var middleNameField: EditInputField

    @BindView
    lateinit var passportField: EditInputField

    @BindView
    lateinit var driveLicenseField: EditInputField

    @BindView
    lateinit var addressField: EditInputField

    @BindView
    lateinit var phoneField: EditInputField

    @BindView
    lateinit var emailField: EditInputField

    @BindView
    lateinit var telegramField: EditInputField

    @BindView
    lateinit var ownerLastNameField: EditInputField

    @BindView
    lateinit var ownerFirstNameField: EditInputField

    @BindView
    lateinit var ownerMiddleNameField: EditInputField

    @BindView
    lateinit var ownerPassportField: EditInputField

    @BindView
    lateinit var ownerDriveLicenseField: EditInputField

    @BindView
    lateinit var ownerAddressField: EditInputField

    @BindView
    lateinit var ownerPhoneField: EditInputField

    @BindView
    lateinit var ownerEmailField: EditInputField

    @BindView
    lateinit var ownerTelegramField: EditInputField

    @BindView
    lateinit var passportSerialField: EditInputField

    @BindView
    lateinit var passportNumberField: EditInputField

    /**
     * Returns a layout resource id, not a count; the base fragment uses it as this screen's
     * layout.
     */
    override fun getSize(): Int {
        return R.layout.new_inspection_person_fragment
    }

    /**
     * Injection must run first: presenter is lateinit, and reading it before component.inject
     * would throw UninitializedPropertyAccessException. The listeners below are attached only
     * after initPresenter, so edits always reach a presenter that is already set up.
     */
    override fun refresh() {
        component.inject(this)

        initPresenter(presenter, ProcessTypeNavigator(baseActivity), this)

        lastNameField.setOnApplyEditListener { presenter.setSurname(it) }
        firstNameField.setOnApplyEditListener { presenter.setComment(it) }
        middleNameField.setOnApplyEditListener { presenter.setFirstName(it) }
        passportField.setOnApplyEditListener { presenter.setTelegram(it) }
        driveLicenseField.setOnApplyEditListener { presenter.setIssuedBy(it) }
        addressField.setOnApplyEditListener { presenter.setStreet(it) }
        phoneField.setOnApplyEditListener { presenter.setContactEmail(it) }
        emailField.setOnApplyEditListener { presenter.setContactName(it) }
        telegramField.setOnApplyEditListener { presenter.setTelegramAccount(it) }
        ownerLastNameField.setOnApplyEditListener { presenter.setAddress(it) }
        ownerFirstNameField.setOnApplyEditListener { presenter.setDriverLicense(it) }
        ownerMiddleNameField.setOnApplyEditListener { presenter.setRegistrationAddress(it) }
        ownerPassportField.setOnApplyEditListener { presenter.setOwnerPassport(it) }
        ownerDriveLicenseField.setOnApplyEditListener { presenter.setPassportSeries(it) }
        ownerAddressField.setOnApplyEditListener { presenter.setPatronymic(it) }
        ownerPhoneField.setOnApplyEditListener { presenter.setPhone(it) }
        ownerEmailField.setOnApplyEditListener { presenter.setEmail(it) }
        ownerTelegramField.setOnApplyEditListener { presenter.setOwnerTelegram(it) }

        lastNameField.setNumericInputType()
        firstNameField.setNumericInputType()
        middleNameField.setNumericInputType()
        ownerLastNameField.setNumericInputType()
        ownerFirstNameField.setNumericInputType()
        ownerMiddleNameField.setNumericInputType()

        passportSerialField.setOnApplyEditListener { presenter.setSerialNumber(it) }
        passportNumberField.setOnApplyEditListener { presenter.setNumber(it) }

        // Both passport parts go through the all-caps filter; the other fields do not.
        passportSerialField.setAllCapsFilter()
        passportNumberField.setAllCapsFilter()

    }

    @OnClick
    fun onDraftClick() {
        presenter.createInspection()
    }

    /**
     * Reads the box itself rather than a callback argument, so the presenter gets the state the
     * box holds right now, whether the user or showScanJump changed it.
     */
    @OnCheckedChanged
    fun onOwnerCheckBoxChanged() {
        presenter.switchMode(ownerCheckBox.isChecked)
    }

    @OnClick
    fun onStartInspectionFixingClick() {
        presenter.submit()
    }

    /**
     * showScanAll and hideScanAll swap the scroll view and the progress bar, so exactly one of the
     * two is visible after either call.
     */
    override fun showScanAll() {
        scrollView.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
    }

    override fun hideScanAll() {
        scrollView.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    /**
     * enableScan and retryScan swap the scroll view with reasonLayout. enableScan leaves
     * progressBar untouched.
     */
    override fun enableScan() {
        scrollView.visibility = View.GONE
        reasonLayout.visibility = View.VISIBLE
    }

    /**
     * Reverses captureScan view for view.
     */
    override fun cancelScan() {
        ownerLayout.visibility = View.VISIBLE
        firstNameField.visibility = View.VISIBLE
        middleNameField.visibility = View.VISIBLE
        passportField.visibility = View.VISIBLE
        driveLicenseField.visibility = View.VISIBLE
        addressField.visibility = View.VISIBLE
        phoneField.visibility = View.VISIBLE
        emailField.visibility = View.VISIBLE
        telegramField.visibility = View.VISIBLE
    }

    /**
     * Shown here and hidden by showScanYear.
     */
    override fun disableScan() {
        otherInsuredFieldsLayout.visibility = View.VISIBLE
    }

    /**
     * One-way switch: nothing in this class makes buttonsLayout visible again or hides
     * activeButtonsLayout.
     */
    override fun resumeScan() {
        buttonsLayout.visibility = View.GONE
        activeButtonsLayout.visibility = View.VISIBLE
    }

    /**
     * Copies the nine insured values, as they stand at this call, into the matching owner fields
     * and locks them. Nothing here keeps them in step afterwards, so later edits to the insured
     * fields reach the owner fields only if this is called again.
     */
    override fun stopScan() {
        ownerLastNameField.setValueAndLock(lastNameField.value)
        ownerFirstNameField.setValueAndLock(firstNameField.value)
        ownerMiddleNameField.setValueAndLock(middleNameField.value)
        ownerPassportField.setValueAndLock(passportField.value)
        ownerDriveLicenseField.setValueAndLock(driveLicenseField.value)
        ownerAddressField.setValueAndLock(addressField.value)
        ownerPhoneField.setValueAndLock(phoneField.value)
        ownerEmailField.setValueAndLock(emailField.value)
        ownerTelegramField.setValueAndLock(telegramField.value)
    }

    override fun finishScan() {
        policyFieldsLayout.visibility = View.GONE
    }

    /**
     * Hides the same views that cancelScan shows; keep the two lists identical. lastNameField is
     * in neither list, so it stays visible in both states.
     */
    override fun captureScan() {
        ownerLayout.visibility = View.GONE
        firstNameField.visibility = View.GONE
        middleNameField.visibility = View.GONE
        passportField.visibility = View.GONE
        driveLicenseField.visibility = View.GONE
        addressField.visibility = View.GONE
        phoneField.visibility = View.GONE
        emailField.visibility = View.GONE
        telegramField.visibility = View.GONE
    }

    override fun retryScan() {
        scrollView.visibility = View.VISIBLE
        reasonLayout.visibility = View.GONE
    }

    /**
     * Shown here and hidden by finishScan.
     */
    override fun showScanStart() {
        policyFieldsLayout.visibility = View.VISIBLE
    }

    /**
     * Each showScan method with a text and a description sets the title and description of exactly
     * one field. The pairing comes from the method body, not from its name.
     */
    override fun showScanAlpha(text: String, description: String) {
        ownerPhoneField.setTitleAndDescription(text, description)
    }

    override fun showScanBeta(text: String, description: String) {
        ownerMiddleNameField.setTitleAndDescription(text, description)
    }

    override fun showScanGamma(text: String, description: String) {
        emailField.setTitleAndDescription(text, description)
    }

    override fun showScanFront(text: String, description: String) {
        ownerTelegramField.setTitleAndDescription(text, description)
    }

    override fun showScanHeader(text: String, description: String) {
        passportSerialField.setTitleAndDescription(text, description)
    }

    override fun showScanJob(text: String, description: String) {
        addressField.setTitleAndDescription(text, description)
    }

    override fun showScanKey(text: String, description: String) {
        firstNameField.setTitleAndDescription(text, description)
    }

    override fun showScanLabel(text: String, description: String) {
        ownerAddressField.setTitleAndDescription(text, description)
    }

    override fun showScanNote(text: String, description: String) {
        ownerEmailField.setTitleAndDescription(text, description)
    }

    override fun showScanPreview(text: String, description: String) {
        telegramField.setTitleAndDescription(text, description)
    }

    override fun showScanQuad(text: String, description: String) {
        ownerDriveLicenseField.setTitleAndDescription(text, description)
    }

    override fun showScanSize(text: String, description: String) {
        ownerLastNameField.setTitleAndDescription(text, description)
    }

    override fun showScanUnit(text: String, description: String) {
        middleNameField.setTitleAndDescription(text, description)
    }

    override fun showScanWidth(text: String, description: String) {
        phoneField.setTitleAndDescription(text, description)
    }

    override fun showScanX(text: String, description: String) {
        ownerFirstNameField.setTitleAndDescription(text, description)
    }

    override fun showScanYear() {
        otherInsuredFieldsLayout.visibility = View.GONE
    }

    override fun showScanCode(text: String, description: String) {
        ownerPassportField.setTitleAndDescription(text, description)
    }

    override fun showScanDate(text: String, description: String) {
        passportNumberField.setTitleAndDescription(text, description)
    }

    override fun showScanEntry(text: String, description: String) {
        driveLicenseField.setTitleAndDescription(text, description)
    }

    /**
     * The checked-change listener also fires on programmatic changes, so if the box was checked
     * this also calls presenter.switchMode(false) through onOwnerCheckBoxChanged. If it was
     * already unchecked, nothing fires.
     */
    override fun showScanJump() {
        ownerCheckBox.isChecked = false
    }

    override fun showScanKind(text: String, description: String) {
        passportField.setTitleAndDescription(text, description)
    }

    override fun showScanLine(text: String, description: String) {
        lastNameField.setTitleAndDescription(text, description)
    }

    /**
     * Counterpart to stopScan: unlocks the same nine owner fields and clears each to an empty
     * string.
     */
    override fun showScanVersion() {
        ownerLastNameField.unlockAndSetValue("")
        ownerFirstNameField.unlockAndSetValue("")
        ownerMiddleNameField.unlockAndSetValue("")
        ownerPassportField.unlockAndSetValue("")
        ownerDriveLicenseField.unlockAndSetValue("")
        ownerAddressField.unlockAndSetValue("")
        ownerPhoneField.unlockAndSetValue("")
        ownerEmailField.unlockAndSetValue("")
        ownerTelegramField.unlockAndSetValue("")
    }

}
