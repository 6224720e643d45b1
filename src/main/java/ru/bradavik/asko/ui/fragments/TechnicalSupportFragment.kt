/*
 * Shows a feedback form; when the send button is clicked, the presenter is asked to send feedback
 * and can read the typed text through getUserText. Through the FeedbackView callbacks, the
 * presenter shows and hides a progress dialog and swaps the form for an error panel. Screenshots
 * are turned off here: refresh gives the presenter an empty CaptureResultModel and hides the
 * checkbox, and isCatchScreenshotChecked returns false. refresh injects the presenter and the
 * string provider before binding the presenter, so it must come before any other call.
 */
package ru.bradavik.asko.ui.fragments

import android.app.ProgressDialog
import android.view.View
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import ui.fragment.MvpFragment
import butterknife.BindView
import butterknife.OnClick
import app.model.CaptureResultModel
import app.navigation.MyInspectionsNavigator
import app.navigation.SimpleNavigator2
import app.presenter.FeedbackPresenter
import app.inspection2.LocalizedStrings
import ru.calcul.resoleasing.R
import androidx.core.os.bundleOf
import app.scan.ui.FeedbackView
import javax.inject.Inject

class TechnicalSupportFragment : MvpFragment<FeedbackPresenter, SimpleNavigator2, FeedbackView>(),
    FeedbackView {

    override fun getSize() = R.layout.technical_support_fragment

    companion object factory {
        /**
         * Creates the fragment by reflection and gives it an empty argument bundle, so arguments
         * is non-null from the start.
         */
        fun newInstance(): TechnicalSupportFragment {
            val instance = TechnicalSupportFragment::class.java.newInstance()
            instance.arguments = bundleOf()
            return instance
        }
    }

    @Inject
    lateinit var presenter: FeedbackPresenter
    @Inject
    lateinit var resourceProvider: LocalizedStrings

    @BindView(R.id.catchScreenshotCheckedTextView)
    lateinit var catchScreenshotCheckBox: CheckedTextView

    @BindView(R.id.inputText)
    lateinit var inputText: EditText

    @BindView(R.id.rootLayout)
    lateinit var rootLayout: LinearLayout

    @BindView(R.id.emptyLayout)
    lateinit var errorLayout: View

    @BindView(R.id.errorText)
    lateinit var errorText: TextView

    @BindView(R.id.errorTitleText)
    lateinit var errorTitleText: TextView

    private var progressDialog: ProgressDialog? = null

    override fun refresh() {
        getAppComponent().inject(this)
        // This is set before initPresenter, so the presenter already holds the empty screenshot
        // model when it is bound.
        presenter.screenshotModel = CaptureResultModel(0, "", "")
        initPresenter(presenter, MyInspectionsNavigator(getBaseActivity()), this)
        catchScreenshotCheckBox.visibility = View.GONE
    }

    /**
     * No screenshot goes with this form (its checkbox is hidden), whatever the checkbox state.
     */
    override fun isCatchScreenshotChecked() = false

    override fun showError(title: String, description: String?) {
        // Hides the whole form and shows the error panel; a null description leaves the error text
        // empty. hideError undoes this swap.
        rootLayout.visibility = View.GONE
        errorLayout.visibility = View.VISIBLE
        errorTitleText.text = title
        errorText.text = description
    }

    override fun getUserText() = inputText.text.toString()

    @OnClick
    fun onCatchScreenshotCheckedTextViewClick() {
        catchScreenshotCheckBox.isChecked = !catchScreenshotCheckBox.isChecked
    }

    @OnClick
    fun onRepeatClick() {
        presenter.closeScreen()
    }

    @OnClick
    fun onSendLogButtonClick() {
        presenter.sendFeedback()
    }

    override fun hideProgressDialog() {
        progressDialog?.dismiss()
        // Cleared so that a second hide does nothing and the next show creates a new dialog.
        progressDialog = null
    }

    override fun showProgressDialog() {
        progressDialog = ProgressDialog(getBaseActivity(), R.style.ProgressBarAlert)
            .apply { setMessage(resourceProvider.data_sending_ellipsized) }

        progressDialog?.setCancelable(false)
        progressDialog?.show()
    }

    override fun hideError() {
        rootLayout.visibility = View.VISIBLE
        errorLayout.visibility = View.GONE
    }
}
