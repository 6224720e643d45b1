/*
 * Shows an inspection agreement screen. The user ticks a checkbox and then taps an accept area,
 * and the presenter controls loading, enablement and text. The caller builds the launch intent
 * through the companion, which stores the inspection id and a JSON-encoded MediaCache. initialize
 * reads both back, hands them to InspectionAgreementPresenter and only then attaches it. After
 * that the presenter drives the screen through the EditView callbacks, and checkbox changes,
 * accept taps and taps on the hint text are passed back to it.
 */
package ru.bradavik.asko.ui.activities

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import ui.base.BaseMvpActivity
import butterknife.BindView
import butterknife.OnCheckedChanged
import butterknife.OnClick
import com.google.gson.Gson
import intents.IntentBuilder
import javax.inject.Inject
import models.MediaCache
import app.navigation.DocumentNavigator
import app.presenter.InspectionAgreementPresenter
import ru.calcul.resoleasing.R
import app.inspection2.LocalizedStrings
import app.scan.ui.EditView
import app.names.*

/**
 * Экран согласия по осмотру.
 *
 * Согласие принимается отметкой чекбокса и нажатием на кнопку принятия.
 *
 * @property resourceProvider Провайдер ресурсов
 * @property contentLayout Контейнер контента
 * @property checkBox Чекбокс согласия
 * @property textView Текст согласия
 * @property progressBar Индикатор загрузки
 */
class InspectionAgreementActivity : BaseMvpActivity<InspectionAgreementPresenter, DocumentNavigator, EditView>(),
    EditView {

    // The keys are private, so createIntent is the only way to build an intent whose extras
    // initialize can read.
    companion object AgreementLauncher {
        private val EXTRA_INSPECTION_ID: String = "extra_inspection_id"
        private val EXTRA_INSPECTION_AGREEMENT_MODEL: String = "extra_inspection_agreement_model"

        /**
         * The model is passed as a Gson JSON string, and initialize decodes it back with the same
         * MediaCache type. Both extra keys live only in this companion.
         */
        fun createIntent(context: Context, inspectionId: Long, inspectionAgreementModel: MediaCache): Intent {
            return IntentBuilder.build(
                context, InspectionAgreementActivity::class.java,
                EXTRA_INSPECTION_ID to inspectionId,
                EXTRA_INSPECTION_AGREEMENT_MODEL to Gson().toJson(inspectionAgreementModel)
            )
        }
    }

    @Inject
    lateinit var resourceProvider: LocalizedStrings

    @Inject
    lateinit var presenter: InspectionAgreementPresenter

    @BindView(R.id.contentLayout)
    lateinit var contentLayout: LinearLayout

    @BindView(R.id.toolbar)
    lateinit var mToolbar: Toolbar

    @BindView(R.id.acceptLayout)
    lateinit var acceptLayout: LinearLayout

    @BindView(R.id.checkBox)
    lateinit var checkBox: CheckBox

    @BindView(R.id.progressBar)
    lateinit var progressBar: ProgressBar

    @BindView(R.id.textView)
    lateinit var textView: TextView

    override fun getLayoutId(): Int {
        return R.layout.inspection_agreement_activity
    }

    override fun initialize() {
        // This must come first, because presenter and resourceProvider are lateinit and reading
        // them before injection throws UninitializedPropertyAccessException.
        component.inject(this)
        // A missing id extra reads as 0L instead of failing.
        presenter.setInspectionId(intent.getLongExtra(EXTRA_INSPECTION_ID, 0L))
        presenter.setAgreementModel(
            Gson().fromJson(
                intent.getStringExtra(EXTRA_INSPECTION_AGREEMENT_MODEL),
                MediaCache::class.java
            )
        )
        // The id and the model are already set on the presenter at this point, so they are in
        // place when attaching starts its work.
        attachPresenter(presenter, DocumentNavigator(this), this)
        setupToolbar(mToolbar)
        title = resourceProvider.getInspectionAgreementScreenTitle()
        bindViews()
    }

    override fun hideEditLoading() {
        progressBar.visibility = View.GONE
        contentLayout.visibility = View.VISIBLE
    }

    // Swaps the content for the spinner, and hideEditLoading does the reverse, so after either
    // call exactly one of the two is visible.
    override fun showEditLoading() {
        progressBar.visibility = View.VISIBLE
        contentLayout.visibility = View.GONE
    }

    override fun applyEdit() {
        acceptLayout.isEnabled = true
        acceptLayout.alpha = 1f
    }

    // Half alpha marks the accept area as disabled, and applyEdit restores full opacity and turns
    // clicks back on.
    override fun resetEdit() {
        acceptLayout.isEnabled = false
        acceptLayout.alpha = 0.5f
    }

    override fun showEditTitle(text: String) {
        checkBox.text = text
    }

    override fun showEditHint(text: String) {
        textView.text = text
    }

    @OnCheckedChanged(R.id.checkBox)
    fun onCheckBoxChanged() {
        // Passes the new checked state on every toggle, so unchecking sends false just as checking
        // sends true.
        presenter.setLoading(checkBox.isChecked)
    }

    @OnClick(R.id.acceptLayout)
    fun onAcceptClick() {
        presenter.requestSession()
    }

    @OnClick(R.id.textView)
    fun onDownloadClick() {
        // The text set by showEditHint is also the tap target that opens the agreement document.
        presenter.showAgreementDocument()
    }
}
