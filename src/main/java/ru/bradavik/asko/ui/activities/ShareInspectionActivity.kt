/*
 * Lets the user enter a recipient's first, middle and last name and phone number, and passes them
 * to SharePresenter to share the inspection whose id arrives as an intent extra. createIntent
 * stores that id. initialize injects dependencies, copies the id into the presenter and binds the
 * presenter with a ContactsNavigator and this view. The contacts button goes through
 * presenter.checkPermission with request code 120, and a matching successful activity result is
 * passed to presenter.pickContact; fillUserContact and pickPhoneNumber fill the form from a
 * UserContactModel. The screen switches between content, progress and error panels, and each field
 * shows its own validation error.
 */
package ru.bradavik.asko.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import ui.base.BaseMvpActivity
import butterknife.BindView
import butterknife.OnClick
import butterknife.OnFocusChange
import com.google.android.material.textfield.TextInputLayout
import app.config.ShareTarget
import app.zenvelio.ZenveLioDialog
import app.util.IntentBuilder
import javax.inject.Inject
import app.model.UserContactModel
import app.navigation.ContactsNavigator
import app.presenter.SharePresenter
import app.inspection2.LocalizedStrings
import ru.calcul.resoleasing.R
import app.scan.ui.ContactsView

class ShareInspectionActivity : BaseMvpActivity<SharePresenter, ContactsNavigator, ContactsView>(), ContactsView {
    companion object {
        private const val extraIdKey = "extra_id"
        /**
         * Request code for the contacts flow; onActivityResult reacts only to results that carry
         * this same value.
         */
        private const val contactsRequestCode = 120

        fun createIntent(context: Context, id: Long): Intent {
            // The id goes in under extraIdKey, which initialize reads back with getLongExtra.
            return IntentBuilder.build(context, ShareInspectionActivity::class.java,
                    extraIdKey to id)
        }
    }

    override fun getLayoutId(): Int = R.layout.share_inspection_layout

    @Inject
    lateinit var presenter: SharePresenter

    @Inject
    lateinit var resourceProvider: LocalizedStrings

    @BindView(R.id.toolbar)
    lateinit var mToolbar: Toolbar

    @BindView(R.id.errorTitleText)
    lateinit var errorTitleText: TextView

    @BindView(R.id.errorText)
    lateinit var errorText: TextView

    @BindView(R.id.emptyLayout)
    lateinit var errorLayout: View

    @BindView(R.id.progressBar)
    lateinit var progressBar: ProgressBar

    @BindView(R.id.firstNameEditText)
    lateinit var firstNameEditText: EditText

    @BindView(R.id.firstNameTextInputLayout)
    lateinit var firstNameTextInputLayout: TextInputLayout

    @BindView(R.id.lastNameEditText)
    lateinit var lastNameEditText: EditText

    @BindView(R.id.lastNameTextInputLayout)
    lateinit var lastNameTextInputLayout: TextInputLayout

    @BindView(R.id.phoneTextInputLayout)
    lateinit var phoneTextInputLayout: TextInputLayout

    @BindView(R.id.phoneEdit)
    lateinit var phoneEdit: EditText

    @BindView(R.id.middleNameEditText)
    lateinit var middleNameEditText: EditText

    @BindView(R.id.middleNameTextInputLayout)
    lateinit var middleNameTextInputLayout: TextInputLayout

    @BindView(R.id.fioLayout)
    lateinit var fioLayout: View

    @BindView(R.id.contentLayout)
    lateinit var contentLayout: View

    override fun initialize() {
        setupToolbar(mToolbar)
        enableBackButton()
        // Injection must come before the next two lines, which read the lateinit resourceProvider
        // and presenter and would throw if those were still unset.
        getAppComponent().inject(this)
        setTitle(resourceProvider.shareInspectionScreenTitle)
        // Without the extra, the id falls back to 0.
        presenter.inspectionId = intent.getLongExtra(extraIdKey, 0)
        initPresenter(presenter = presenter, router = ContactsNavigator(this), view = this)
    }

    @OnClick(R.id.contactsButton)
    fun onContactsClick() {
        presenter.checkPermission(contactsRequestCode)
    }

    override fun fillUserContact(userContactModel: UserContactModel) {
        setPhoneNumber(userContactModel.number)
        firstNameEditText.setText(userContactModel.firstName)
        middleNameEditText.setText(userContactModel.middleName)
        lastNameEditText.setText(userContactModel.secondName)
    }

    override fun pickPhoneNumber(userContactModel: UserContactModel) {
        // The dialog gets the contact's available numbers. The listener is attached after show,
        // and on a selection it fills the name fields from the same model and puts the chosen
        // number in the phone field.
        val dialog = ZenveLioDialog.newInstance(userContactModel.availableNumbers)
        dialog.show(supportFragmentManager, "pick number")
        dialog.numberSelectedListener = { selected ->
            firstNameEditText.setText(userContactModel.firstName)
            middleNameEditText.setText(userContactModel.middleName)
            lastNameEditText.setText(userContactModel.secondName)
            setPhoneNumber(phoneNumber = selected)
        }
    }

    /**
     * After each of showError, showContent and showProgress, exactly one of the content, progress
     * and error panels is visible.
     */
    override fun showError(title: String, message: String) {
        contentLayout.visibility = View.GONE
        progressBar.visibility = View.GONE
        errorLayout.visibility = View.VISIBLE
        errorTitleText.text = title
        errorText.text = message
    }

    override fun showContent() {
        contentLayout.visibility = View.VISIBLE
        errorLayout.visibility = View.GONE
        progressBar.visibility = View.GONE
    }

    override fun showProgress() {
        contentLayout.visibility = View.GONE
        errorLayout.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    override fun setPhoneNumber(phoneNumber: String) {
        phoneEdit.setText(phoneNumber)
        // Moves the cursor to the end of the new text; for example, after a 12-character number is
        // set, the selection is at index 12.
        phoneEdit.setSelection(phoneEdit.text.length)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and cancelled results are ignored; data is passed on as received and
        // may be null.
        if (requestCode == contactsRequestCode && resultCode == Activity.RESULT_OK) {
            presenter.pickContact(data, contentResolver)
        }
    }

    override fun hideLoader() {
        // Only the keyboard is hidden here; the panels keep their current visibility.
        hideKeyboard()
    }

    @OnClick(R.id.repeatLayout)
    fun onRepeatClick() {
        presenter.hideLoading()
    }

    @OnClick(R.id.shareView)
    fun onShareClick() {
        // Values are read through each TextInputLayout's inner edit text and passed on as plain
        // strings with no checks here; the set*Error methods below are how field errors are shown.
        val lastName = lastNameTextInputLayout.editText?.text.toString()
        val firstName = firstNameTextInputLayout.editText?.text.toString()
        val middleName = middleNameTextInputLayout.editText?.text.toString()
        val phone = phoneTextInputLayout.editText?.text.toString()
        presenter.shareInspection(phoneNumber = phone,
                lastName = lastName,
                firstName = firstName,
                middleName = middleName)
    }

    @OnFocusChange(R.id.phoneEdit)
    fun phoneFocusChanged(hasFocus: Boolean) {
        // The format hint shows only while the phone field has focus and becomes an empty string
        // when focus leaves; gaining focus also asks for the soft keyboard.
        phoneEdit.hint = if (hasFocus) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(phoneEdit, InputMethodManager.SHOW_IMPLICIT)
            ShareTarget.hint()
        } else {
            ""
        }
    }

    /**
     * A null error clears the message under the field.
     */
    override fun setMiddleNameError(error: String?) {
        middleNameTextInputLayout.error = error
    }

    override fun setFirstNameError(error: String?) {
        firstNameTextInputLayout.error = error
    }

    override fun setLastNameError(error: String?) {
        lastNameTextInputLayout.error = error
    }

    override fun setPhoneError(error: String?) {
        phoneTextInputLayout.error = error
    }
}
