/*
 * Error-report form: the user types a message, can toggle screenshot capture, and sends the report
 * through FeedbackPresenter. The CaptureResultModel passed in the intent is given to the presenter
 * before it is attached with a SimpleNavigator2. When sending, the presenter can read the text and
 * checkbox state through getUserText and isCatchScreenshotChecked, and show or hide a blocking
 * progress dialog around the send.
 */
package ru.bradavik.asko.ui.activities

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.widget.CheckedTextView
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import ui.base.BaseMvpActivity
import butterknife.BindView
import butterknife.OnClick
import app.util.IntentBuilder
import app.model.CaptureResultModel
import app.navigation.SimpleNavigator2
import app.presenter.FeedbackPresenter
import ru.calcul.resoleasing.R
import app.scan.ui.FeedbackView

class FeedbackActivity : BaseMvpActivity<FeedbackPresenter, SimpleNavigator2, FeedbackView>(), FeedbackView {

    companion object FeedbackStarter{

        /**
         * The extra key has to match the one read in initialize, and this is the way to start the
         * screen with the model it requires.
         */
        fun createIntent(context: Context, captureResultModel: CaptureResultModel): Intent{
            return IntentBuilder.createIntent(context, FeedbackActivity::class.java,
                    arrayOf("extra_capture_result_model" to captureResultModel))
        }
    }

    lateinit var presenter: FeedbackPresenter

    @BindView(R.id.inputText)
    lateinit var inputText: EditText
    @BindView(R.id.toolbar)
    lateinit var mToolbar: Toolbar

    @BindView(R.id.catchScreenshotCheckedTextView)
    lateinit var catchScreenshotCheckBox: CheckedTextView

    private var progressDialog: ProgressDialog? = null


    override fun initialize() {
        setupToolbar(mToolbar)
        enableBackButton()
        setTitle("Отчет об ошибке")
        getAppComponent().inject(this)
        // This throws if the extra is missing or is not a CaptureResultModel. It is set before
        // initPresenter so the model is already in place when the presenter is attached.
        presenter.screenshotModel = intent.getSerializableExtra("extra_capture_result_model") as CaptureResultModel
        initPresenter(presenter, SimpleNavigator2(this), this)
    }

    override fun hideProgressDialog() {
        // The reference is cleared after dismissing, so a second call does nothing and a later
        // showProgressDialog builds a fresh dialog.
        progressDialog?.let {
            it.dismiss()
            progressDialog = null
        }
    }

    override fun showProgressDialog() {
        progressDialog = ProgressDialog(this, R.style.ProgressBarAlert)
                .apply { setMessage("Отправка данных...") }
        // Not cancelable, so it stays up until hideProgressDialog is called.
        progressDialog?.setCancelable(false)
        progressDialog?.show()
    }

    override fun getUserText(): String {
        return inputText.text.toString()
    }

    override fun hideError() {

    }

    override fun showError(title: String, description: String?) {

    }

    override fun isCatchScreenshotChecked(): Boolean {
        return catchScreenshotCheckBox.isChecked
    }

    @OnClick
    fun onCatchScreenshotCheckedTextViewClick(){
        // A CheckedTextView does not toggle on its own when clicked, so the click handler flips
        // the state here; isCatchScreenshotChecked then reports the new value.
        catchScreenshotCheckBox.isChecked = !catchScreenshotCheckBox.isChecked
    }

    @OnClick
    fun onSendLogButtonClick() {
        presenter.sendFeedback()
    }

    override fun getLayoutId(): Int = R.layout.feedback_layout
}
