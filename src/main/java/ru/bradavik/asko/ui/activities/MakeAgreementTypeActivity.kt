/*
 * Runs a single agreement screen that shows one of four panels: the SMS signing form, the signed
 * result, the feedback form or the feedback result. The presenter picks the panel through the
 * SignView callbacks, and each callback fills one panel and hides the other three. The screen's
 * intent extras are handed to the presenter in initialize, and injection must happen first because
 * the presenter and image loader are lateinit fields. Every panel fills a file card from a
 * FileModel. After layout, a ConstraintSet re-anchors the card's icons according to how many lines
 * the title wraps to.
 */
package ru.bradavik.asko.ui.activities

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import ui.base.BaseMvpActivity
import extensions.tintText
import app.network.PhotoLoader
import intents.IntentBuilder
import javax.inject.Inject
import app.model.MakeAgreement
import app.model.WaitMode
import app.scan.ui.SignView
import app.navigation.AgreementFormNavigator
import app.presenter.SignPresenter
import ru.calcul.resoleasing.R
import ru.bradavik.asko.databinding.MakeAgreementTypeActivityBinding
import app.names.*

class MakeAgreementTypeActivity : BaseMvpActivity<SignPresenter, AgreementFormNavigator, SignView>(), SignView {

    // The three keys below are read with fallbacks in initialize: 0L for the id, false for the
    // flag and an empty string for the mode.
    companion object {
        /**
         * The extra keys must match the ones read in initialize, or the screen falls back to those
         * defaults.
         */
        fun createIntent(context: Context, id: Long, isUnsent: Boolean, type: String): Intent {
            return IntentBuilder.createIntent(
                context,
                MakeAgreementTypeActivity::class.java,
                arrayOf(
                    "extra_inspection_id" to id,
                    "extra_is_unsent_inspection" to isUnsent,
                    "extra_mode" to type
                )
            )
        }

    }

    // Filled by appComponent.inject in initialize; all click listeners and the text watcher call
    // into this instance.
    @Inject
    lateinit var presenter: SignPresenter

    // Resolved and cached on first use, like every view field below, so none of them may be read
    // before the base class can return a binding.
    private val binding by lazy { requireBinding() as MakeAgreementTypeActivityBinding }

    override fun createBinding(): MakeAgreementTypeActivityBinding = MakeAgreementTypeActivityBinding.inflate(layoutInflater)

    private val toolbar by lazy { binding.toolbar.toolbar }
    private val scrollView by lazy { binding.scrollView }
    private val progressBar by lazy { binding.progressBar }
    private val signTypeLayout by lazy { binding.signTypeLayout }
    private val signOkTypeLayout by lazy { binding.signOkTypeLayout }
    private val feedbackTypeLayout by lazy { binding.feedbackTypeLayout }
    private val feedbackTypeOkLayout by lazy { binding.feedbackTypeOkLayout }

    // Loads the FileModel icon into the file card of whichever panel is being shown.
    @Inject
    lateinit var imageLoader: PhotoLoader

    override fun initialize() {
        // Cleared here; each show method later sets the window title from its winName argument.
        title = ""

        setSupportActionBar(toolbar)

        setHasBackArrow()
        // Must come before the presenter lines below, since reading an uninitialized lateinit
        // presenter throws UninitializedPropertyAccessException.
        appComponent.inject(this)

        // The setters run before initDefaultPresenter, so the presenter already holds the id, the
        // flag and the mode when it is attached together with the navigator and this view.
        presenter.setInspectionId(intent.getLongExtra("extra_inspection_id", 0L))
        // The unsent flag from createIntent is passed on as the read-only setting, and it is false
        // when the extra is absent.
        presenter.setReadOnly(intent.getBooleanExtra("extra_is_unsent_inspection", false))
        presenter.setExtraType(intent.getStringExtra("extra_mode") ?: "")
        initDefaultPresenter(presenter, AgreementFormNavigator(this), this)
    }

    // The text is always replaced, but clickability and colour change only for repeat and
    // waitTimer; any other mode keeps whatever the previous call left.
    override fun setTimerState(timerText: String, timerStyle: WaitMode) {
        signTypeLayout.resendText.text = timerText
        when (timerStyle) {
            // Re-enables tapping, so the resend listener set in showSignForm can request a new
            // code.
            WaitMode.repeat -> {
                signTypeLayout.resendText.apply {
                    isClickable = true
                    tintText(this, resources.getColor(R.color.colorControlActivated))
                }
            }
            // Blocks taps while the countdown text is shown.
            WaitMode.waitTimer -> {
                signTypeLayout.resendText.apply {
                    isClickable = false
                    tintText(this, resources.getColor(R.color.mainTint))
                }
            }
            else -> {
                // do nothing
            }
        }
    }

    // Restyles the change button only for a positive count. For example, count 3 gives the
    // secondary background, the activated tint and a visible counter reading "3". A count of 0 or
    // less changes nothing, and the styling is never reverted here.
    override fun showCounter(count: Int) {
        if (count > 0) {
            val color = ContextCompat.getColor(this, R.color.colorControlActivated)
            feedbackTypeLayout.changeButtonBackground.background =
                    ContextCompat.getDrawable(this, R.drawable.make_agreement_count_secondary_button)
            tintText(feedbackTypeLayout.changeButtonText, color)
            feedbackTypeLayout.changeButtonIcon.setColorFilter(color)
            feedbackTypeLayout.changeCounterText.text = count.toString()
            feedbackTypeLayout.changeCounterText.visibility = View.VISIBLE
        }
    }

    override fun showContent() {
        scrollView.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
    }

    override fun showProgress() {
        scrollView.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    // Fills the feedback result panel, binds its main button to openInspection and its file card
    // to openFile, then makes it the only visible panel.
    override fun showFeedbackResult(winName: String, title: String, subtitle: String, mainButton: String, fileModel: MakeAgreement.FileModel) {
        setTitle(winName)
        feedbackTypeOkLayout.titleText.text = title
        feedbackTypeOkLayout.subTitleText.text = subtitle
        feedbackTypeOkLayout.mainButtonText.text = mainButton

        feedbackTypeOkLayout.mainButton.setOnClickListener {
            presenter.openInspection()
        }
        feedbackTypeOkLayout.fileView.also { fileView ->
            imageLoader.loadImage(fileModel.icon, fileView.iconImage)
            fileView.rootLayout.setOnClickListener {
                presenter.openFile(fileModel)
            }
            fileView.titleText.text = fileModel.text
            fileView.descriptionText.text = fileModel.size
            fileView.optionalDescriptionText.text = fileModel.subText

            // The verify row is hidden and the image button removed, so only the icon, title and
            // two description lines remain on the card.
            fileView.descriptionText.visibility = View.VISIBLE
            fileView.imageButton.visibility = View.GONE
            fileView.rootLayout.visibility = View.VISIBLE
            fileView.optionalDescriptionText.visibility = View.VISIBLE
            fileView.verifyLayout.visibility = View.GONE

            // Deferred because the title's line count is known only after layout.
            postAlignIcons(
                fileView.titleText,
                fileView.rootLayout,
                fileView.iconImage,
                fileView.imageButton
            )
        }
        signTypeLayout.root.visibility = View.GONE
        signOkTypeLayout.root.visibility = View.GONE
        feedbackTypeLayout.root.visibility = View.GONE
        feedbackTypeOkLayout.root.visibility = View.VISIBLE
    }

    // Fills the feedback form. Comment edits are pushed to the presenter as they happen, and the
    // current text is read again at submit time.
    override fun showFeedbackForm(winName: String, title: String, subtitle: String, changeButton: String, commentTitle: String, mainButton: String, fileModel: MakeAgreement.FileModel, comment: String) {
        setTitle(winName)

        feedbackTypeLayout.also { layout ->
            layout.commentInput.setOnTextChangeListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    presenter.addComment(feedbackTypeLayout.commentInput.editText.text.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            layout.mainTitleText.text = title
            layout.subTitleText.text = subtitle
            layout.commentInput.titleText.text = commentTitle

            layout.changeButton.setOnClickListener {
                presenter.openFeedback()
            }
            layout.changeButtonText.text = changeButton

            layout.mainButton.setOnClickListener {
                // The comment text is read when the button is tapped, not when the form is built.
                presenter.submitAgreement(feedbackTypeLayout.commentInput.text)
            }
            layout.mainButtonText.text = mainButton

            layout.commentInput.setText(comment)
            layout.fileView.also { fileView ->
                imageLoader.loadImage(fileModel.icon, fileView.iconImage)
                fileView.rootLayout.setOnClickListener {
                    presenter.openFile(fileModel)
                }
                fileView.titleText.text = fileModel.text
                fileView.descriptionText.text = fileModel.size
                fileView.optionalDescriptionText.text = fileModel.subText

                fileView.descriptionText.visibility = View.VISIBLE
                fileView.imageButton.visibility = View.GONE
                fileView.rootLayout.visibility = View.VISIBLE
                fileView.optionalDescriptionText.visibility = View.VISIBLE
                fileView.verifyLayout.visibility = View.GONE

                postAlignIcons(
                    fileView.titleText,
                    fileView.rootLayout,
                    fileView.iconImage,
                    fileView.imageButton
                )
            }
        }
        signTypeLayout.root.visibility = View.GONE
        signOkTypeLayout.root.visibility = View.GONE
        feedbackTypeLayout.root.visibility = View.VISIBLE
        feedbackTypeOkLayout.root.visibility = View.GONE
    }

    // Fills the signed result panel. Unlike the other panels, its file card shows the verify row
    // with fileSignedHint and gets no click listener.
    override fun showSignedResult(winName: String, title: String, subtitle: String, fileSignedHint: String, mainButton: String, fileModel: MakeAgreement.FileModel) {
        setTitle(winName)
        signOkTypeLayout.fileView.also { fileView ->
            signOkTypeLayout.apply {
                titleText.text = title
                subTitleText.text = subtitle

                this.mainButton.setOnClickListener {
                    // This panel's main button calls openInspectionView, not openInspection as in
                    // the feedback result.
                    presenter.openInspectionView()
                }
                mainButtonText.text = mainButton
            }
            fileView.also { f ->
                imageLoader.loadImage(fileModel.icon, f.iconImage)
            }
            fileView.titleText.text = fileModel.text
            fileView.descriptionText.text = fileModel.size
            fileView.optionalDescriptionText.text = fileModel.subText
            fileView.descriptionText.visibility = View.VISIBLE
            fileView.imageButton.visibility = View.GONE
            fileView.rootLayout.visibility = View.VISIBLE
            fileView.optionalDescriptionText.visibility = View.VISIBLE
            fileView.verifyLayout.visibility = View.VISIBLE
            fileView.verifyText.text = fileSignedHint

            // Uses the barrier variant because the visible verify row has to sit below the
            // description barrier.
            postAlignIconsWithBarrier(
                fileView.titleText,
                fileView.rootLayout,
                fileView.iconImage,
                fileView.imageButton,
                fileView.descriptionBarrier,
                fileView.verifyLayout
            )
        }
        signTypeLayout.root.visibility = View.GONE
        signOkTypeLayout.root.visibility = View.VISIBLE
        feedbackTypeLayout.root.visibility = View.GONE
        feedbackTypeOkLayout.root.visibility = View.GONE
    }

    // Fills the SMS signing form: the phone number is shown but locked, the SMS code is entered by
    // the user, and the file card opens the file on tap.
    override fun showSignForm(phoneNumber: String, winName: String, title: String, subtitle: String, mainButton: String, fileModel: MakeAgreement.FileModel) {
        signTypeLayout.also { layout ->
            layout.phoneInput.makeTitleBold()
            layout.smsInput.makeTitleBold()
            layout.fileView.apply {
                // Disables both the inner edit text and the wrapper, and dims the field to 60 %
                // opacity so the prefilled number reads as fixed.
                layout.phoneInput.editText.isEnabled = false
                layout.phoneInput.text = phoneNumber
                layout.phoneInput.isEnabled = false
                layout.phoneInput.alpha = 0.6f

                setTitle(winName)
                layout.titleText.text = title
                layout.subTitleText.text = subtitle
                layout.mainButtonText.text = mainButton

                imageLoader.loadImage(fileModel.icon, this.iconImage)

                this.titleText.text = fileModel.text
                this.descriptionText.text = fileModel.size
                this.optionalDescriptionText.text = fileModel.subText

                this.descriptionText.visibility = View.VISIBLE
                this.imageButton.visibility = View.GONE
                this.rootLayout.visibility = View.VISIBLE
                this.optionalDescriptionText.visibility = View.VISIBLE
                this.rootLayout.setOnClickListener {
                    presenter.openFile(fileModel)
                }

                postAlignIcons(
                    this.titleText,
                    this.rootLayout,
                    this.iconImage,
                    this.imageButton
                )
            }

            layout.signPhoneButton.setOnClickListener {
                // The SMS code is read when the sign button is tapped.
                presenter.submitSmsCode(layout.smsInput.text)
            }
            // Setting a click listener makes the view clickable again, so a waitTimer state holds
            // only if setTimerState runs after this method.
            layout.resendText.setOnClickListener {
                presenter.requestSmsCode()
            }
        }
        signTypeLayout.root.visibility = View.VISIBLE
        signOkTypeLayout.root.visibility = View.GONE
        feedbackTypeLayout.root.visibility = View.GONE
        feedbackTypeOkLayout.root.visibility = View.GONE
    }

    // Posting to the title's queue runs the alignment after the pending layout pass. Before that,
    // lineCount is 0 and would always pick the single-line branch.
    private fun postAlignIcons(titleText: TextView, root: View, iconImage: ImageView, imageButton: ImageView) {
        titleText.post {
            alignIconsWithText(
                root,
                titleText,
                iconImage,
                imageButton
            )
        }
    }

    // Same deferral as postAlignIcons, and it also passes the barrier and the verify row through.
    private fun postAlignIconsWithBarrier(
        titleText: TextView,
        rootLayout: View,
        iconImage: ImageView,
        imageButton: ImageView,
        descriptionBarrier: Barrier,
        verifyLayout: View
    ) {
        titleText.post {
            alignIconsWithTextAndBarrier(
                rootLayout,
                titleText,
                iconImage,
                imageButton,
                descriptionBarrier,
                verifyLayout
            )
        }
    }

    override fun showResendButton() {
        feedbackTypeLayout.mainButton.visibility = View.VISIBLE
    }

    override fun hideResendButton() {
        feedbackTypeLayout.mainButton.visibility = View.GONE
    }

    // Both error setters forward msg unchanged to the input view.
    override fun showPhoneError(msg: String?) {
        signTypeLayout.phoneInput.error = msg
    }

    override fun showSmsError(msg: String?) {
        signTypeLayout.smsInput.error = msg
    }

    override fun getLayoutId(): Int = 0
}

/**
 * Rebuilds the card's icon constraints from the ConstraintLayout with id constraintLayout inside
 * view. The existing constraints are cloned, the icon and image button are re-anchored, and the
 * result is applied.
 */
private fun alignIconsWithText(view: View, textView: TextView, iconImage: ImageView, imageButton: ImageView) {

    val constraintLayout =
        view.findViewById<ConstraintLayout>(R.id.constraintLayout)
    val constraintSet = ConstraintSet()

    // Cloning keeps every other constraint of the layout, so applyTo below changes only the
    // anchors connected here.
    constraintSet.clone(constraintLayout)

    val lineCount: Int = textView.lineCount

    // For a title of two or more lines, both icons are pinned top and bottom to the view with id
    // titleText and so centre on the text block. A one-line title centres them in the parent
    // instead.
    if (lineCount > 1) {

        // Anchors use the id titleText rather than textView.id, while the line count still comes
        // from textView.
        constraintSet.connect(
            iconImage.id,
            ConstraintSet.TOP,
            R.id.titleText,
            ConstraintSet.TOP,
            0
        )
        constraintSet.connect(
            iconImage.id,
            ConstraintSet.BOTTOM,
            R.id.titleText,
            ConstraintSet.BOTTOM,
            0
        )
        constraintSet.connect(
            imageButton.id,
            ConstraintSet.TOP,
            R.id.titleText,
            ConstraintSet.TOP,
            0
        )
        constraintSet.connect(
            imageButton.id,
            ConstraintSet.BOTTOM,
            R.id.titleText,
            ConstraintSet.BOTTOM,
            0
        )
    } else {
        constraintSet.connect(
            iconImage.id,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP,
            0
        )
        constraintSet.connect(
            iconImage.id,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM,
            0
        )
        constraintSet.connect(
            imageButton.id,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP,
            0
        )
        constraintSet.connect(
            imageButton.id,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM,
            0
        )
    }
    // Writes the edited set back to the layout.
    constraintSet.applyTo(constraintLayout)
}

/**
 * Same line-count rule as alignIconsWithText, plus one extra connection between the description
 * barrier and the verify row.
 */
private fun alignIconsWithTextAndBarrier(
    view: View,
    textView: TextView,
    iconImage: ImageView,
    imageButton: ImageView,
    descriptionBarrier: Barrier,
    verifyLayout: View
) {

    // The ConstraintLayout is found by id inside the given root, as in alignIconsWithText.
    val constraintLayout =
        view.findViewById<ConstraintLayout>(R.id.constraintLayout)
    val constraintSet = ConstraintSet()

    constraintSet.clone(constraintLayout)

    val lineCount: Int = textView.lineCount

    // For example, a title wrapped to three lines centres both icons on the title, while a single
    // line centres them in the card.
    if (lineCount > 1) {
        constraintSet.connect(
            iconImage.id,
            ConstraintSet.TOP,
            R.id.titleText,
            ConstraintSet.TOP,
            0
        )
        constraintSet.connect(
            iconImage.id,
            ConstraintSet.BOTTOM,
            R.id.titleText,
            ConstraintSet.BOTTOM,
            0
        )
        constraintSet.connect(
            imageButton.id,
            ConstraintSet.TOP,
            R.id.titleText,
            ConstraintSet.TOP,
            0
        )
        constraintSet.connect(
            imageButton.id,
            ConstraintSet.BOTTOM,
            R.id.titleText,
            ConstraintSet.BOTTOM,
            0
        )
    } else {
        constraintSet.connect(
            iconImage.id,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP,
            0
        )
        constraintSet.connect(
            iconImage.id,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM,
            0
        )
        constraintSet.connect(
            imageButton.id,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP,
            0
        )
        constraintSet.connect(
            imageButton.id,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM,
            0
        )
    }

    // Added in both branches, so the barrier's bottom is always tied to the top of the verify row
    // shown by showSignedResult.
    constraintSet.connect(
        descriptionBarrier.id,
        ConstraintSet.BOTTOM,
        verifyLayout.id,
        ConstraintSet.TOP
    )

    // Commits the icon anchors and the barrier link together.
    constraintSet.applyTo(constraintLayout)
}
