/*
 * Confirms an agreement with an SMS code. The screen shows the phone number, a code field and a
 * timer line that can act as a resend link. initialize attaches SmsConfirmPresenter first and then
 * gives it the inspection id and phone from the extras that the companion's createIntent writes.
 * The presenter then drives the GalleryView callbacks to toggle loading, fill in the phone, set
 * field errors and switch the timer between its waiting and resend styles. The accept tap sends
 * the typed code, and a timer tap asks for a new one.
 */
package ru.bradavik.asko.ui.activities

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import ui.base.BaseMvpActivity
import butterknife.BindView
import butterknife.OnClick
import com.google.android.material.textfield.TextInputLayout
import extensions.applyTextColor
import intents.IntentBuilder
import javax.inject.Inject
import app.model.WaitMode
import app.navigation.InspectionDetailNavigator
import app.presenter.SmsConfirmPresenter
import ru.calcul.resoleasing.R
import app.scan.ui.GalleryView
import app.names.*

class InspectionAgreementVerifyActivity : BaseMvpActivity<SmsConfirmPresenter, InspectionDetailNavigator, GalleryView>(), GalleryView {

    @Inject lateinit var presenter: SmsConfirmPresenter

    @BindView(R.id.toolbar) lateinit var mToolbar: Toolbar
    @BindView(R.id.timerText) lateinit var timerText: TextView
    @BindView(R.id.contentLayout) lateinit var contentLayout: LinearLayout
    @BindView(R.id.phoneTextInputLayout) lateinit var phoneTextInputLayout: TextInputLayout
    @BindView(R.id.progressBar) lateinit var progressBar: ProgressBar
    @BindView(R.id.smsCodeTextInputLayout) lateinit var smsCodeTextInputLayout: TextInputLayout

    // Ends loading, and hideGallery does the reverse, so the spinner and the content are never
    // shown together after either call.
    override fun showGalleryEmpty() {
        progressBar.visibility = View.GONE
        contentLayout.visibility = View.VISIBLE
    }

    override fun hideGallery() {
        progressBar.visibility = View.VISIBLE
        contentLayout.visibility = View.GONE
    }

    override fun showGalleryItemData(timerText: String, timerStyle: WaitMode) {
        this.timerText.text = timerText

        // waitTimer makes the line unclickable, so onTimerClick cannot request a code while the
        // countdown runs. repeat makes it clickable again and tints it with the activated color.
        // Any other mode leaves the previous click state and color as they were.
        when (timerStyle) {
            WaitMode.waitTimer -> {
                this.timerText.isClickable = false
                this.timerText.applyTextColor(this.resources.getColor(R.color.mainTint))
            }
            WaitMode.repeat -> {
                this.timerText.isClickable = true
                this.timerText.applyTextColor(this.resources.getColor(R.color.colorControlActivated))
            }
            else -> {}
        }
    }

    override fun showGalleryOrder(text: String?) {
        // A null text clears the error on the code field, and showGalleryTitle does the same for
        // the phone field.
        smsCodeTextInputLayout.error = text
    }

    override fun showGalleryItem(lastPhone: String) {
        phoneTextInputLayout.editText?.setText(lastPhone)
    }

    override fun showGalleryTitle(title: String?) {
        phoneTextInputLayout.error = title
    }

    override fun getLayoutId(): Int {
        return R.layout.inspection_agreement_verify_activity
    }

    override fun initialize() {
        component.inject(this)
        attachPresenter(presenter, InspectionDetailNavigator(this), this)

        // These key literals must match the ones in createIntent, and a missing id reads as 0.
        presenter.setInspectionId(intent.getLongExtra("extra_inspection_id", 0))
        // A missing session extra becomes an empty phone string instead of null.
        presenter.phone = intent.getStringExtra("extra_session").orEmpty()

        setupToolbar(mToolbar)
        title = "Подтверждение"

        bindViews()
    }

    @OnClick(R.id.acceptLayout)
    fun onCompleteClick() {
        // Sends the code text as entered, with no trimming or checks at this level.
        presenter.confirmSmsCode(smsCodeTextInputLayout.editText?.text.toString())
    }

    @OnClick(R.id.timerText)
    fun onTimerClick() {
        presenter.requestSmsCode()
    }

    companion object VerifyLauncher {
        fun createIntent(context: Context, inspectionId: Long, session: String) = IntentBuilder.build(
            context, InspectionAgreementVerifyActivity::class.java,
            Pair("extra_inspection_id", inspectionId),
            Pair("extra_session", session)
        )
    }
}
