/*
 * Step fragment where the user picks values for three text fields through presenter dialogs, types
 * into a search field and continues once the presenter enables the continue button. The presenter
 * reads the search text through documentNameStream and answers through the DocumentListView
 * callbacks. Whatever their names, those callbacks only fill or clear the three fields, show or
 * hide the search field and two layouts, and enable or disable the continue button. Pressing Enter
 * in the search field starts a timed pair of posts that makes the field unfocusable and later
 * focusable again.
 */
package ru.bradavik.asko.ui.fragments

import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf
import butterknife.BindView
import butterknife.OnClick
import com.jakewharton.rxbinding.widget.RxTextView
import ui.fragment.StepFragment
import app.navigation.InspectionPickerNavigator
import app.presenter.NewInspectionPresenter3
import ru.calcul.resoleasing.R
import rx.Observable
import app.scan.ui.DocumentListView
import javax.inject.Inject

class NewInspectionServiceFragment : StepFragment<NewInspectionPresenter3, InspectionPickerNavigator, DocumentListView>(),
    DocumentListView {

    @Inject lateinit var presenter: NewInspectionPresenter3
    @BindView(R.id.searchEditText) lateinit var searchEditText : EditText
    @BindView(R.id.continueLayout) lateinit var continueLayout : View
    @BindView(R.id.serviceEdit) lateinit var serviceEdit : EditText
    @BindView(R.id.insureTypeEdit) lateinit var insureTypeEdit : EditText
    @BindView(R.id.companyEdit) lateinit var companyEdit : EditText
    @BindView(R.id.companyLayout) lateinit var companyLayout : View
    @BindView(R.id.insureTypeLayout) lateinit var insureTypeLayout : View
    @BindView(R.id.scrollView) lateinit var scrollView : ScrollView

    /**
     * Assigning null leaves the service field empty, and hideDocumentEmpty and showDocumentLoading
     * clear the company and insurance type fields the same way.
     */
    override fun sortDocuments() {
        serviceEdit.text = null
    }

    override fun hideDocumentEmpty() {
        companyEdit.setText(null)
    }

    override fun shareDocuments() {
        insureTypeLayout.visibility = View.VISIBLE
    }

    override fun deleteDocuments() {
        insureTypeLayout.visibility = View.GONE
    }

    override fun exportDocuments() {
        searchEditText.visibility = View.GONE
    }

    override fun selectAllDocuments() {
        companyLayout.visibility = View.VISIBLE
    }

    override fun renameDocument() {
        companyLayout.visibility = View.GONE
    }

    override fun clearSelection() {
        searchEditText.visibility = View.VISIBLE
    }

    override fun refresh() {
        getAppComponent().inject(this)
        initPresenter(presenter, InspectionPickerNavigator(getBaseActivity(), this), this)
        // There is only one key listener per view, so a repeated refresh replaces this lambda
        // rather than adding a second one.
        searchEditText.setOnKeyListener { v, keyCode, event ->
            handleSearchKey(v, keyCode, event)
        }
    }

    // On Enter the search field briefly gives up focus, then becomes focusable again.
    private fun handleSearchKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Only the Enter key-down is consumed. For example, Enter pressed at time 0 makes the
        // field unfocusable at about 200 ms and focusable again at about 1200 ms. The matching
        // key-up and every other key return false and go on to the EditText.
        when {
            event.action == KeyEvent.ACTION_DOWN
                    && keyCode == KeyEvent.KEYCODE_ENTER -> {
                // Handler() binds to the calling thread's looper, which for a key listener is the
                // main thread, so both delayed steps touch the view on that thread.
                Handler().postDelayed({ blockSearchFocus() }, 200)
                return true
            }
            else -> return false
        }
    }

    private fun blockSearchFocus() {
        searchEditText.setFocusable(false)
        Handler().postDelayed({ restoreSearchFocus() }, 1000)
    }

    private fun restoreSearchFocus() {
        searchEditText.setClickable(true)
        searchEditText.setFocusable(true)
        searchEditText.setFocusableInTouchMode(true)
    }


    /**
     * Full opacity plus enabled. showDocumentEmpty reverses both, and a disabled view delivers no
     * click, so submitInspection can't be reached while it is dimmed.
     */
    override fun openDocument()  {
        continueLayout.alpha = 1f
        continueLayout.isEnabled = true
    }

    override fun showDocumentDate(text: String) {
        insureTypeEdit.setText(text)
    }

    override fun showDocumentEmpty() {
        continueLayout.alpha = 0.5f
        continueLayout.isEnabled = false
    }

    override fun showDocumentLoading() {
        insureTypeEdit.setText(null)
    }

    override fun showDocumentName(text: String) {
        companyEdit.setText(text)
    }

    override fun showDocumentPath(text: String) {
        serviceEdit.setText(text)
    }

    override fun documentNameStream(): Observable<CharSequence> {
        // RxBinding emits the current text on subscribe and then every change, and it must be
        // subscribed on the main thread.
        return RxTextView.textChanges(searchEditText)
    }

    @OnClick(R.id.serviceEdit)
    fun onServiceClick() {
        presenter.showGroupDialog()
    }

    @OnClick(R.id.insureTypeEdit)
    fun onInsureTypeClick() {
        presenter.showFieldDialog()
    }

    @OnClick(R.id.companyEdit)
    fun onCompanyClick() {
        presenter.showSelectDialog()
    }

    @OnClick(R.id.continueLayout)
    fun onContinueClick() {
        presenter.submitInspection()
    }

    override fun onRepeatClick() {
        presenter.retryStep()
    }

    @LayoutRes
    override fun getSize(): Int = R.layout.new_inspection_service_fragment

    companion object {

        fun newInstance(): NewInspectionServiceFragment {
            // Created reflectively through the no-argument constructor, and the empty bundle makes
            // arguments non-null.
            val fragment = NewInspectionServiceFragment::class.java.newInstance()
            fragment.arguments = bundleOf()
            return fragment
        }
    }
}
