/*
 * SMS code confirmation screen. createIntent packs a SessionDataModel as Gson JSON together with
 * the phone number, a flag and an optional session type, and initialize decodes them into
 * SmsCodePresenter fields before binding the presenter with a MainNavigator2. The user types the
 * code and the complete button sends it to checkSms. The timer text is either an inactive
 * countdown or a clickable repeat link that calls doNextStep, depending on the WaitMode the
 * presenter passes to showPageWithData. A ProgressDialog covers loading, and the code field
 * carries error text.
 */
package ru.bradavik.asko.ui.activities

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import ui.base.BaseMvpActivity
import butterknife.BindView
import butterknife.OnClick
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import app.util.IntentBuilder
import javax.inject.Inject
import app.model.SessionDataModel
import app.model.WaitMode
import app.navigation.MainNavigator2
import app.presenter.SmsCodePresenter
import ru.calcul.resoleasing.R
import app.scan.ui.ProgressInfoView

class SignUpVerifyActivity : BaseMvpActivity<SmsCodePresenter, MainNavigator2, ProgressInfoView>(), ProgressInfoView {
    override fun getLayoutId(): Int = R.layout.sign_up_verify_activity

    @Inject
    lateinit var presenter: SmsCodePresenter

    @BindView(R.id.toolbar)
    lateinit var mToolbar: Toolbar

    @BindView(R.id.timerText)
    lateinit var timerText: TextView

    @BindView(R.id.phoneTextInputLayout)
    lateinit var phoneTextInputLayout: TextInputLayout

    @BindView(R.id.smsCodeTextInputLayout)
    lateinit var smsCodeTextInputLayout: TextInputLayout

    @BindView(R.id.verifyButtonText)
    lateinit var verifyButtonText: TextView

    private var progressDialog: ProgressDialog? = null

    override fun initialize() {
        getAppComponent().inject(this)
        // The session model travels as a JSON string and is rebuilt here with Gson against
        // SessionDataModel.
        presenter.sessionDataModel = Gson().fromJson<SessionDataModel>(intent.getStringExtra(SignUpVerifyActivity.sessionDataKey),
                SessionDataModel::class.java)
        // A missing phone number becomes an empty string.
        presenter.phone = intent.getStringExtra(SignUpVerifyActivity.phoneNumberKey) ?: ""
        presenter.isSberIdFlow = intent.getBooleanExtra(SignUpVerifyActivity.isSberIdKey, false)
        presenter.sessionType = intent.getSerializableExtra(SignUpVerifyActivity.agreementTypeKey) as SessionDataModel.SessionType?
        setupToolbar(mToolbar)
        enableBackButton()
        // All presenter fields are assigned above, so they are set by the time the presenter is
        // bound.
        initPresenter(presenter = presenter, router = MainNavigator2(this), view = this)
    }

    override fun hideProgress() {
        progressDialog?.dismiss()
    }

    override fun showProgressLabel(loaderText: String) {
        // Each call builds a new dialog, and hideProgress dismisses only the one stored last.
        progressDialog = ProgressDialog(this, R.style.ProgressBarAlert)
        progressDialog?.setMessage(loaderText)
        progressDialog?.show()
    }

    @OnClick(R.id.timerText)
    fun onTimerClick() {
        presenter.doNextStep()
    }

    override fun showMessage(phone: String) {
        phoneTextInputLayout.editText?.setText(phone)
    }

    /**
     * The text goes to the SMS code field as an error; null clears it.
     */
    override fun showName(value: String?) {
        smsCodeTextInputLayout.error = value
    }

    override fun showFolder(buttonText: String) {
        verifyButtonText.text = buttonText
    }

    @OnClick(R.id.complete)
    fun onCompleteButtonClick() {
        presenter.checkSms(smsCodeTextInputLayout.editText?.text.toString())
    }

    /**
     * WaitMode.waitTimer makes the text unclickable in the mainTint colour, while WaitMode.repeat
     * makes it clickable in colorControlActivated, so onTimerClick answers taps only in the repeat
     * state.
     */
    override fun showPageWithData(timerText: String, timerStyle: WaitMode) {
        this.timerText.text = timerText
        when (timerStyle) {
            WaitMode.waitTimer -> {
                this.timerText.isClickable = false
                this.timerText.setTextColor(resources.getColor(R.color.mainTint))
            }
            WaitMode.repeat -> {
                this.timerText.isClickable = true
                this.timerText.setTextColor(resources.getColor(R.color.colorControlActivated))
            }
        }
    }

    companion object {
        private const val sessionDataKey = "extra_session_data"
        private const val phoneNumberKey = "extra_phone_number"
        private const val isSberIdKey = "extra_is_sber_id"
        private const val agreementTypeKey = "extra_agreement_type"

        /**
         * isSberId defaults to false and authType to null. These match the values initialize
         * reads back when the extras are absent.
         */
        fun createIntent(context: Context,
                         sessionDataModel: SessionDataModel,
                         phoneNumber: String,
                         isSberId: Boolean = false,
                         authType: SessionDataModel.SessionType? = null): Intent {
            // Each pair uses the same key that initialize reads back; the session model is stored
            // as JSON, not as the object itself.
            return IntentBuilder.build(context,
                    SignUpVerifyActivity::class.java,
                    SignUpVerifyActivity.sessionDataKey to Gson().toJson(sessionDataModel),
                    SignUpVerifyActivity.phoneNumberKey to phoneNumber,
                    SignUpVerifyActivity.isSberIdKey to isSberId,
                    agreementTypeKey to authType)
        }
    }
}
