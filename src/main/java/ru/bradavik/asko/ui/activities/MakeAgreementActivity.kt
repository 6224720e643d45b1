/*
 * Shows a file card, a confirmation switch and two action buttons, and passes every tap and switch
 * change to the injected presenter. In initialize, the presenter is injected first. It is then
 * given the inspection id and offline flag from the intent extras and the click handlers, and only
 * then attached with initPresenter. The presenter drives the screen back through showAgreement to
 * fill and reveal the content, hideContent to blank it, and enableMainButton or
 * enableChangeButton. Those two methods flip which of the two buttons is active.
 */
package ru.bradavik.asko.ui.activities

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import ui.base.BaseMvpActivity
import app.scan.ui.MakeAgreementView as AgreementView
import app.binding.InspectionStageBinding
import databinding.MakeAgreementActivityBinding
import app.network.PhotoLoader
import app.model.MakeAgreement
import app.navigation.AgreementTypeNavigator
import app.presenter.AgreementPresenter2
import ru.calcul.resoleasing.R
import javax.inject.Inject
import app.names.*

class MakeAgreementActivity : BaseMvpActivity<AgreementPresenter2, AgreementTypeNavigator, AgreementView>(),
    AgreementView {

    @Inject
    lateinit var presenter: AgreementPresenter2

    @Inject
    lateinit var imageLoader: PhotoLoader

    override fun createBinding(): MakeAgreementActivityBinding = MakeAgreementActivityBinding.inflate(layoutInflater)

    // Casts the binding held by the base class to the type createBinding inflates; the lazy
    // delegate defers the cast until the first view lookup.
    private val binding by lazy { viewBinding as MakeAgreementActivityBinding }

    // 0: the screen sets its content from createBinding().
    private val bindingLayoutId: Int
        get() = 0

    override fun getLayoutId() = bindingLayoutId

    private val toolbar: Toolbar by lazy { binding.toolbarLayout.toolbar }

    private val titleText: TextView by lazy { binding.titleText }
    private val subTitleText: TextView by lazy { binding.subTitleText }

    private val fileView: InspectionStageBinding by lazy { binding.fileView }
    private val agreementLayout: LinearLayout by lazy { binding.agreementLayout }
    private val agreementSwitchText: TextView by lazy { binding.agreementSwitchText }
    private val agreementSwitch: SwitchCompat by lazy { binding.agreementSwitch }
    private val changeButton: LinearLayout by lazy { binding.changeButton }
    private val changeButtonText: TextView by lazy { binding.changeButtonText }
    private val changeHintText: TextView by lazy { binding.changeHintText }
    private val mainButton: LinearLayout by lazy { binding.mainButton }
    private val mainButtonText: TextView by lazy { binding.mainButtonText }

    // Injection must come before any presenter call below, and the presenter is configured before
    // initPresenter attaches it to the navigator and this view.
    override fun initialize() {
        setupToolbar(toolbar)
        initNavigation()
        component().inject(this)

        // A missing extra yields inspection id 0, which is passed on unchanged.
        presenter.setInspectionId(intent.getLongExtra("extra_inspection_id", 0))
        // A missing extra means not offline (false).
        presenter.setOffline(intent.getBooleanExtra("extra_is_unsent_inspection", false))

        fileView.rootLayout.setOnClickListener { presenter.showAgreementPreview() }
        changeButton.setOnClickListener { presenter.openFeedbackScreen() }
        agreementSwitch.setOnCheckedChangeListener { _, isChecked ->
            presenter.onSwitchChanged(isChecked)
        }

        mainButton.setOnClickListener { presenter.openSignScreen() }

        // Runs last, so the presenter already holds its id and offline flag when it is attached.
        initPresenter(presenter, AgreementTypeNavigator(this), this)
    }

    // Re-reveals every view that hideContent turned off, so calling it after hideContent restores
    // the full screen.
    override fun showAgreement(
        winName: String,
        title: String,
        subtitle: String,
        switch: String,
        changeButton: String,
        changeHint: String,
        mainButton: String,
        fileModel: MakeAgreement.FileModel
    ) {
        setTitle(winName)
        showText(titleText, title)
        showText(subTitleText, subtitle)
        agreementLayout.isVisible = true
        showText(agreementSwitchText, switch)
        this.changeButton.isVisible = true
        showText(changeButtonText, changeButton)
        showText(changeHintText, changeHint)
        mainButtonText.text = mainButton
        // If the switch was on, unchecking it fires the listener, which reports false to the
        // presenter. The next call then resets the buttons so only the change button is active.
        agreementSwitch.isChecked = false
        enableChangeButton()

        // Fills the file card. The icon is loaded through imageLoader, and the size goes into the
        // description line.
        val logo = fileModel.icon
        imageLoader.loadFile(logo, fileView.iconImage)
        fileView.titleText.text = fileModel.text
        fileView.descriptionText.text = fileModel.size
        fileView.optionalDescriptionText.text = fileModel.subText
        fileView.descriptionText.isVisible = true
        fileView.imageButton.isVisible = false
        fileView.rootLayout.isVisible = true
        fileView.optionalDescriptionText.isVisible = true
        // Alignment is redone on every show, because a new title may wrap to a different number of
        // lines.
        alignFileViews(
            fileView.titleText,
            fileView.rootLayout,
            fileView.iconImage,
            fileView.imageButton
        )
    }

    // Mirror of enableChangeButton. The main button becomes usable at full opacity and the change
    // button is disabled at half opacity. The main button stays visible in both states.
    override fun enableMainButton() {
        changeButton.isEnabled = false
        changeButton.alpha = 0.5f
        mainButton.isVisible = true
        mainButton.isEnabled = true
        mainButton.alpha = 1f
    }

    override fun enableChangeButton() {
        changeButton.isEnabled = true
        changeButton.alpha = 1f
        mainButton.isVisible = true
        mainButton.isEnabled = false
        mainButton.alpha = 0.5f
    }

    // Hides the same groups that showAgreement reveals.
    override fun hideContent() {
        titleText.isVisible = false
        subTitleText.isVisible = false
        fileView.rootLayout.isVisible = false
        agreementLayout.isVisible = false
        changeButton.isVisible = false
        changeHintText.isVisible = false
        mainButton.isVisible = false
    }

    // Once the title is laid out, centres icon and button on the row for a single line, else on the title.
    private fun alignFileViews(textView: TextView, view: View, iconImage: ImageView, imageButton: ImageView) {
        // Posting defers the check until after layout, because lineCount reads 0 before the title
        // is laid out and would always pick the single-line case.
        textView.post {
            val layout: ConstraintLayout = view.findViewById(R.id.constraintLayout)
            ConstraintSet().also {
                // Cloning copies the existing constraints, so applyTo changes only the four edges
                // connected below.
                it.clone(layout)
                if (textView.lineCount <= 1) {
                    it.connect(iconImage.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
                    it.connect(iconImage.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
                    it.connect(imageButton.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
                    it.connect(imageButton.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
                } else {
                    it.connect(iconImage.id, ConstraintSet.TOP, R.id.titleText, ConstraintSet.TOP, 0)
                    it.connect(iconImage.id, ConstraintSet.BOTTOM, R.id.titleText, ConstraintSet.BOTTOM, 0)
                    it.connect(imageButton.id, ConstraintSet.TOP, R.id.titleText, ConstraintSet.TOP, 0)
                    it.connect(imageButton.id, ConstraintSet.BOTTOM, R.id.titleText, ConstraintSet.BOTTOM, 0)
                }
                it.applyTo(layout)
            }
        }
    }

    // Sets the text and makes the view visible in one step, which undoes a hide from hideContent.
    private fun showText(view: TextView, value: String) {
        view.text = value
        view.isVisible = true
    }

    // The isUnsent argument reaches presenter.setOffline through the extra_is_unsent_inspection
    // key.
    companion object {
        /**
         * The extra keys here must match those read in initialize.
         */
        fun createIntent(context: Context, inspectionId: Long, isUnsent: Boolean): Intent = sc.a_2.c(
            context,
            MakeAgreementActivity::class.java,
            arrayOf(
                "extra_inspection_id" to inspectionId,
                "extra_is_unsent_inspection" to isUnsent
            )
        )
    }
}
