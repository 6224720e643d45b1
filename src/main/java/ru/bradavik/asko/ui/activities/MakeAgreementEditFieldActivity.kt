/*
 * Lets the user type text and save it through the injected presenter, which also fills the title,
 * body, input and a dynamic form area. initialize injects the presenter, wires the save button,
 * passes the inspection id and offline flag from the intent extras, and only then attaches the
 * presenter. The presenter switches between showProgress and showContent, which toggle the content
 * frame and progress bar in opposite directions.
 */
package ru.bradavik.asko.ui.activities

import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import ui.base.BaseMvpActivity
import app.scan.ui.EditFieldView
import databinding.MakeAgreementEditFieldActivityBinding
import app.field.GroupFormBuilder
import app.navigation.ExitNavigator
import app.presenter.InspectionCommentPresenter
import ru.bradavik.asko.ui.views.IconTextInputView
import javax.inject.Inject
import app.names.*

class MakeAgreementEditFieldActivity :
    BaseMvpActivity<InspectionCommentPresenter, ExitNavigator, EditFieldView>(),
    EditFieldView {

    @Inject
    lateinit var presenter: InspectionCommentPresenter

    override fun createBinding(): MakeAgreementEditFieldActivityBinding =
        MakeAgreementEditFieldActivityBinding.inflate(layoutInflater)

    private val binding by lazy { viewBinding as MakeAgreementEditFieldActivityBinding }

    // 0: the screen sets its content from createBinding().
    private val bindingLayoutId: Int
        get() = 0

    override fun getLayoutId() = bindingLayoutId

    private val toolbar: Toolbar by lazy { binding.toolbarLayout.toolbar }

    private val contentFrame: FrameLayout by lazy { binding.contentFrame }
    private val progressBar: ProgressBar by lazy { binding.progressBar }

    private val titleText: TextView by lazy { binding.titleText }
    private val bodyText: TextView by lazy { binding.bodyText }

    private val dynamicContainer: LinearLayout by lazy { binding.dynamicContainer }

    private val inputView: IconTextInputView by lazy { binding.inputView }
    private val saveButton: FrameLayout by lazy { binding.saveButton }

    override fun initialize() {
        setupToolbar(toolbar)
        initNavigation()
        // Must run before initialize calls the presenter below.
        component().inject(this)

        // The input text is read when the button is tapped, not when the listener is set, so it
        // holds whatever the user has typed.
        saveButton.setOnClickListener { presenter.addComment(inputView.text) }
        // A missing extra yields inspection id 0.
        presenter.setInspectionId(intent.getLongExtra("extra_inspection_id", 0L))
        presenter.setOffline(intent.getBooleanExtra("extra_is_unsent_inspection", false))

        // Called after the id and offline flag are set, so the presenter has both when attached.
        initPresenter(presenter, ExitNavigator(this), this)
    }

    override fun showContent() {
        contentFrame.isVisible = true
        progressBar.isVisible = false
    }

    override fun showProgress() {
        contentFrame.isVisible = false
        progressBar.isVisible = true
    }

    // Clearing the container before adding means repeated calls replace the form instead of
    // stacking it. Each call leaves exactly one child view.
    override fun showDynamicContent(dynamicUI: GroupFormBuilder) {
        val view = dynamicUI.createBareGroupView(this, true)
        dynamicContainer.removeAllViews()
        dynamicContainer.addView(view)
    }

    override fun setInputText(text: String) {
        inputView.setText(text)
    }

    override fun setTitleText(title: String) {
        titleText.text = title
    }

    override fun setBodyText(text: String) {
        bodyText.text = text
    }

    // Uses the same two extra keys as MakeAgreementActivity.createIntent, so both screens receive
    // the inspection id and unsent flag the same way.
    companion object {
        /**
         * Keys must match those read in initialize.
         */
        fun createIntent(context: Context, inspectionId: Long, isUnsent: Boolean): Intent =
            sc.a_2.c(
                context,
                MakeAgreementEditFieldActivity::class.java,
                arrayOf(
                    "extra_inspection_id" to inspectionId,
                    "extra_is_unsent_inspection" to isUnsent
                )
            )
    }
}
