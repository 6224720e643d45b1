/*
 * Drives a person-details form for a new inspection that has a person group of fields, an owner
 * group of matching fields, and passport serial and number fields. The form hands user actions to
 * NewInspectionPresenter6 and redraws itself through the ScanView callbacks that the presenter
 * calls back. refresh must run first, because it injects the presenter, registers this fragment as
 * the presenter's view and attaches every field listener. Each applied edit goes to one presenter
 * setter, and the buttons and checkbox call presenter actions. The callbacks toggle sections, copy
 * person values into locked owner fields or clear them, and set field titles and descriptions.
 */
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

/**
 * Passes itself to initPresenter as both the fragment and the ScanView, so presenter callbacks
 * land on the overrides below.
 */
class NewInspectionPersonFragment : MvpFragment<NewInspectionPresenter6, ProcessTypeNavigator, ScanView>(), ScanView {

    /**
     * Filled only by the inject call in refresh, so touching it earlier, even from a click
     * handler, throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: NewInspectionPresenter6

    /**
     * ButterKnife binds these views by resource id, and field names need not match the id they are
     * bound to.
     */
    @BindView(R.id.ownerLayout)
    lateinit var ownerLayout: LinearLayout

    @BindView(R.id.ownerCheckBox)
    lateinit var ownerCheckBox: CheckBox

    @BindView(R.id.otherInsuredFieldsLayout)
    lateinit var otherInsuredFieldsLayout: LinearLayout

    @BindView(R.id.scrollView)
    lateinit var scrollView: ScrollView

    @BindView(R.id.progressBar)
    lateinit var progressBar: ProgressBar

    @BindView(R.id.reasonLayout)
    lateinit var reasonLayout: LinearLayout

    @BindView(R.id.buttonsLayout)
    lateinit var buttonsLayout: LinearLayout

    @BindView(R.id.activeButtonsLayout)
    lateinit var activeButtonsLayout: LinearLayout

    /**
     * Bound to the passportLayout id. finishScan hides it and showScanStart shows it.
     */
    @BindView(R.id.passportLayout)
    lateinit var policyFieldsLayout: LinearLayout

    /**
     * The person group, whose nine fields match the owner group below one to one by position.
     */
    @BindView(R.id.lastNameField)
    lateinit var lastNameField: EditInputField

    @BindView(R.id.firstNameField)
    lateinit var firstNameField: EditInputField

    @BindView(R.id.middleNameField)
    lateinit var middleNameField: EditInputField

    @BindView(R.id.passportField)
    lateinit var passportField: EditInputField

    @BindView(R.id.driveLicenseField)
    lateinit var driveLicenseField: EditInputField

    @BindView(R.id.addressField)
    lateinit var addressField: EditInputField

    @BindView(R.id.phoneField)
    lateinit var phoneField: EditInputField

    @BindView(R.id.emailField)
    lateinit var emailField: EditInputField

    @BindView(R.id.telegramField)
    lateinit var telegramField: EditInputField

    /**
     * The owner group, which stopScan fills from the person group and locks and which
     * showScanVersion clears and unlocks.
     */
    @BindView(R.id.ownerLastNameField)
    lateinit var ownerLastNameField: EditInputField

    @BindView(R.id.ownerFirstNameField)
    lateinit var ownerFirstNameField: EditInputField

    @BindView(R.id.ownerMiddleNameField)
    lateinit var ownerMiddleNameField: EditInputField

    @BindView(R.id.ownerPassportField)
    lateinit var ownerPassportField: EditInputField

    @BindView(R.id.ownerDriveLicenseField)
    lateinit var ownerDriveLicenseField: EditInputField

    @BindView(R.id.ownerAddressField)
    lateinit var ownerAddressField: EditInputField

    @BindView(R.id.ownerPhoneField)
    lateinit var ownerPhoneField: EditInputField

    @BindView(R.id.ownerEmailField)
    lateinit var ownerEmailField: EditInputField

    @BindView(R.id.ownerTelegramField)
    lateinit var ownerTelegramField: EditInputField

    /**
     * Kept outside both groups, with their own setters and an upper-case filter instead of the
     * name input type.
     */
    @BindView(R.id.passportSerialField)
    lateinit var passportSerialField: EditInputField

    @BindView(R.id.passportNumberField)
    lateinit var passportNumberField: EditInputField

    /**
     * Returns a layout resource id, not a count or dimension.
     */
    override fun getSize(): Int {
        return R.layout.new_inspection_person_fragment
    }

    /**
     * Order matters: injection must come before initPresenter and before any lambda below can
     * reach the presenter.
     */
    override fun refresh() {
        getAppComponent().inject(this)

        initPresenter(presenter, ProcessTypeNavigator(getBaseActivity()), this)

        // Each lambda forwards the field's applied text unchanged to exactly one setter. This
        // block alone decides which setter a field feeds, so rewiring a field means editing only
        // its line here.
        lastNameField.onApplyEditListener = { presenter.setSurname(it) }
        firstNameField.onApplyEditListener = { presenter.setComment(it) }
        middleNameField.onApplyEditListener = { presenter.setFirstName(it) }
        passportField.onApplyEditListener = { presenter.setTelegram(it) }
        driveLicenseField.onApplyEditListener = { presenter.setHouse(it) }
        addressField.onApplyEditListener = { presenter.setStreet(it) }
        phoneField.onApplyEditListener = { presenter.setContactEmail(it) }
        emailField.onApplyEditListener = { presenter.setContactName(it) }
        telegramField.onApplyEditListener = { presenter.setContactTelegram(it) }
        ownerLastNameField.onApplyEditListener = { presenter.setAddress(it) }
        ownerFirstNameField.onApplyEditListener = { presenter.setDriverLicense(it) }
        ownerMiddleNameField.onApplyEditListener = { presenter.setRegistrationAddress(it) }
        ownerPassportField.onApplyEditListener = { presenter.setIssuedBy(it) }
        ownerDriveLicenseField.onApplyEditListener = { presenter.setPassportSeries(it) }
        ownerAddressField.onApplyEditListener = { presenter.setPatronymic(it) }
        ownerPhoneField.onApplyEditListener = { presenter.setPhone(it) }
        ownerEmailField.onApplyEditListener = { presenter.setPassportNumber(it) }
        ownerTelegramField.onApplyEditListener = { presenter.setEmail(it) }

        // Only the six name fields of both groups get the name input type, and the contact,
        // passport and address fields keep their defaults.
        lastNameField.setNameInputType()
        firstNameField.setNameInputType()
        middleNameField.setNameInputType()
        ownerLastNameField.setNameInputType()
        ownerFirstNameField.setNameInputType()
        ownerMiddleNameField.setNameInputType()

        passportSerialField.onApplyEditListener = { presenter.setSerialNumber(it) }
        passportNumberField.onApplyEditListener = { presenter.setNumber(it) }

        passportSerialField.setAllCapsFilter()
        passportNumberField.setAllCapsFilter()

    }

    @OnClick(R.id.draftButton)
    fun onDraftClick() {
        presenter.createInspection()
    }

    /**
     * Sends the box's state after the change, so a tap that checks it sends switchMode(true).
     */
    @OnCheckedChanged(R.id.ownerCheckBox)
    fun onOwnerCheckBoxChanged() {
        presenter.switchMode(ownerCheckBox.isChecked)
    }

    @OnClick(R.id.nextStepLayout)
    fun onStartInspectionFixingClick() {
        presenter.submit()
    }

    /**
     * The loading pair: showScanAll and hideScanAll keep exactly one of scrollView and progressBar
     * visible.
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
     * Swaps the form for reasonLayout and leaves progressBar as it was, and retryScan reverses the
     * swap.
     */
    override fun enableScan() {
        scrollView.visibility = View.GONE
        reasonLayout.visibility = View.VISIBLE
    }

    /**
     * Shows ownerLayout and eight person fields again. lastNameField is absent here and from
     * captureScan, so it stays as it is in both.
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
     * Reversed by showScanYear, which hides the same layout.
     */
    override fun disableScan() {
        otherInsuredFieldsLayout.visibility = View.VISIBLE
    }

    /**
     * Swaps the button rows one way only, since no method here restores buttonsLayout.
     */
    override fun resumeScan() {
        buttonsLayout.visibility = View.GONE
        activeButtonsLayout.visibility = View.VISIBLE
    }

    /**
     * Copies the current value of each person field into the owner field at the same position and
     * locks it, for example lastNameField into ownerLastNameField. The copy is a snapshot, so
     * later person edits reach the owner group only if this runs again.
     */
    override fun stopScan() {
        ownerLastNameField.setValueAndLock(lastNameField.getValue())
        ownerFirstNameField.setValueAndLock(firstNameField.getValue())
        ownerMiddleNameField.setValueAndLock(middleNameField.getValue())
        ownerPassportField.setValueAndLock(passportField.getValue())
        ownerDriveLicenseField.setValueAndLock(driveLicenseField.getValue())
        ownerAddressField.setValueAndLock(addressField.getValue())
        ownerPhoneField.setValueAndLock(phoneField.getValue())
        ownerEmailField.setValueAndLock(emailField.getValue())
        ownerTelegramField.setValueAndLock(telegramField.getValue())
    }

    /**
     * Paired with showScanStart, which shows policyFieldsLayout again.
     */
    override fun finishScan() {
        policyFieldsLayout.visibility = View.GONE
    }

    /**
     * Inverse of cancelScan: it hides ownerLayout and the same eight person fields.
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

    /**
     * Undoes enableScan by showing the form and hiding reasonLayout.
     */
    override fun retryScan() {
        scrollView.visibility = View.VISIBLE
        reasonLayout.visibility = View.GONE
    }

    override fun showScanStart() {
        policyFieldsLayout.visibility = View.VISIBLE
    }

    /**
     * Each showScan method with text and description relabels one field, and the method name alone
     * picks the field, so ownerPhoneField here and ownerMiddleNameField next.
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

    /**
     * Relabels a passport field outside both groups, as showScanDate does for the number field.
     */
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

    /**
     * Targets the owner group, which can be locked by stopScan, and relabeling does not change
     * that lock.
     */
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

    /**
     * Hides the layout that disableScan shows.
     */
    override fun showScanYear() {
        otherInsuredFieldsLayout.visibility = View.GONE
    }

    override fun showScanCode(text: String, description: String) {
        ownerPassportField.setTitleAndDescription(text, description)
    }

    /**
     * Relabels passportNumberField, the other field outside both groups.
     */
    override fun showScanDate(text: String, description: String) {
        passportNumberField.setTitleAndDescription(text, description)
    }

    override fun showScanEntry(text: String, description: String) {
        driveLicenseField.setTitleAndDescription(text, description)
    }

    /**
     * Unchecking from code triggers onOwnerCheckBoxChanged only if the box was checked, so the
     * presenter then receives switchMode(false). If it was already unchecked, no callback fires.
     */
    override fun showScanJump() {
        ownerCheckBox.isChecked = false
    }

    override fun showScanKind(text: String, description: String) {
        passportField.setTitleAndDescription(text, description)
    }

    /**
     * Relabels lastNameField, the one person field whose visibility cancelScan and captureScan
     * never change.
     */
    override fun showScanLine(text: String, description: String) {
        lastNameField.setTitleAndDescription(text, description)
    }

    /**
     * Undoes stopScan for all nine owner fields. Each is unlocked and set to an empty string, so
     * the user can type owner data again.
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
