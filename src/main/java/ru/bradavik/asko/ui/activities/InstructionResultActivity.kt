/*
 * Displays the outcome of one instruction step and lets the user keep, retake or publish it, while
 * InstructionResultPresenter does the work. createIntent packs the inputs into extras, mostly as
 * JSON. initialize unpacks them into presenter fields, hands over the two image views, wires the
 * click handlers and only then starts the presenter. The presenter drives the screen back through
 * the InstructionResultView callbacks, such as showInstructionComments and showResultType. An
 * optional bottom sheet fades the four text views as it slides, and its callback is registered
 * only between onResume and onPause.
 */
package ru.bradavik.asko.ui.activities

import app.names.*
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import ui.base.BaseMvpActivity
import butterknife.BindView
import butterknife.OnClick
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.util.IntentBuilder
import javax.inject.Inject
import app.model.CameraHintType
import app.model.CaptureResultModel
import app.model.FormFieldModel
import app.model.InstructionCommentModel
import app.navigation.MediaNavigator
import app.presenter.InstructionResultPresenter
import ru.calcul.resoleasing.R
import app.scan.ui.InstructionResultView

class InstructionResultActivity: BaseMvpActivity<InstructionResultPresenter, MediaNavigator, InstructionResultView>(), InstructionResultView {

    companion object IntentFactory {

        /**
         * Each extra key here must match the key read back in initialize. Lists, the result
         * model and the hint type travel as JSON strings. A null resultModel serialises to "null",
         * which Gson reads back as null.
         */
        fun createIntent(
            context: Context,
            instructionCommentModels: List<InstructionCommentModel>,
            resultModel: CaptureResultModel?,
            position: Long,
            id: Long,
            finished: Boolean,
            processHash: String,
            instructionHash: String,
            step: Int,
            list: List<FormFieldModel>,
            isEditable: Boolean,
            instructionModelResultType: CameraHintType): Intent {
            val gson = Gson()
            // position goes under the remaining-seconds key and id under the inspection-id key.
            // initialize reads them back into presenter.position and presenter.resultId.
            return IntentBuilder.build(
                context,
                InstructionResultActivity::class.java,
                "extra_instruction_comment_models" to gson.toJson(instructionCommentModels),
                "extra_result_model" to gson.toJson(resultModel),
                "extra_remain_seconds" to position,
                "extra_inspection_id" to id,
                "extra_is_unsent" to finished,
                "extra_process_hash" to processHash,
                "extra_instruction_hash" to instructionHash,
                "extra_instruction_form_fields" to gson.toJson(list),
                "extra_is_first_edit" to isEditable,
                "step" to step,
                "extra_instruction_model_result_type" to gson.toJson(instructionModelResultType))
        }

    }

    @BindView(R.id.image) lateinit var imageView: ImageView
    @BindView(R.id.backgroundImage) lateinit var backgroundImage: ImageView
    @BindView(R.id.panoramaHintImage) lateinit var panoramaHintImage: ImageView
    @BindView(R.id.title) lateinit var title: TextView
    @BindView(R.id.stepNumber) lateinit var stepNumber: TextView
    @BindView(R.id.description) lateinit var description: TextView
    @BindView(R.id.fileType) lateinit var fileType: TextView
    @BindView(R.id.containerBottomSheet) @JvmField var bottomSheet: View? = null
    @BindView(R.id.group) @JvmField var group: View? = null
    @BindView(R.id.playVideoImage) lateinit var playVideoImage: View
    @BindView(R.id.formButton) lateinit var formButton: View
    @BindView(R.id.buttonContinue) lateinit var buttonContinue: View
    @BindView(R.id.buttonRetake) lateinit var buttonRetake: View


    @Inject lateinit var presenter: InstructionResultPresenter

    /**
     * Stays null when the layout has no containerBottomSheet view. In that case the fade callback
     * is never registered and the collapse in showInstructionComments does nothing.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    /**
     * Lazy, so the lateinit views are read only on first use, after binding has filled them,
     * rather than when the activity object is built.
     */
    private val textViews by lazy { listOf(title, stepNumber, fileType, description) }

    /**
     * Moves the end edge of the step panel. initialize sets it to 1f, and the stepInfo toggle
     * alternates it between 0.6f and 1f.
     */
    private var endGuideline: Guideline? = null

    /**
     * Injection comes first so presenter exists before the extras are copied into it. initPresenter
     * runs last, after every presenter field is set.
     */
    override fun initialize() {
        getAppComponent().inject(this)
        val gson = Gson()
        val commentListType = object : TypeToken<List<InstructionCommentModel>>() {}.type
        // If the extra is absent, Gson returns null for a null JSON string instead of throwing.
        val commentModels = gson.fromJson<List<InstructionCommentModel>>(
            intent.getStringExtra("extra_instruction_comment_models"), commentListType)
        presenter.setInstructionCommentModels(commentModels)
        // Defaults apply when an extra is absent: -1 for position, 0 for resultId, true for
        // finished, an empty string for filePath and false for isEditable.
        presenter.position = intent.getLongExtra("extra_remain_seconds", -1)
        presenter.captureResultModel = gson.fromJson(
            intent.getStringExtra("extra_result_model"), CaptureResultModel::class.java)
        presenter.imageView = imageView
        presenter.backgroundImageView = backgroundImage
        presenter.resultId = intent.getLongExtra("extra_inspection_id", 0)
        presenter.finished = intent.getBooleanExtra("extra_is_unsent", true)
        presenter.filePath = intent.getStringExtra("extra_process_hash") ?: ""
        presenter.description = intent.getStringExtra("extra_instruction_hash")
        val formFieldListType = object : TypeToken<List<FormFieldModel>>() {}.type
        presenter.instructionDetails = gson.fromJson<List<FormFieldModel>>(
            intent.getStringExtra("extra_instruction_form_fields"), formFieldListType)
        presenter.isEditable = intent.getBooleanExtra("extra_is_first_edit", false)
        presenter.instructionModelResultType = gson.fromJson(
            intent.getStringExtra("extra_instruction_model_result_type"), CameraHintType :: class.java)
        description.movementMethod = ScrollingMovementMethod()
        // The bottom sheet depends on the layout. group is made visible only when the sheet
        // exists.
        bottomSheet?.let {
            bottomSheetBehavior = BottomSheetBehavior.from(it)
            group?.visibility = View.VISIBLE
            bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {

                override fun onStateChanged(bottomSheet: View, newState: Int) {

                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // BottomSheetBehavior reports 0 when collapsed and 1 when expanded. The texts
                    // are therefore transparent collapsed and opaque expanded; a sheet halfway
                    // open gives alpha 0.5.
                    textViews.forEach { it.alpha = slideOffset }
                }

            }
        }
        // Defaults to 0 when absent. The number is formatted as text into the step string
        // resource.
        val step = intent.getIntExtra("step", 0)
        stepNumber.text = getString(R.string.instruction_result_step, step.toString())
        endGuideline = findViewById(R.id.endGuideline)
        endGuideline?.setGuidelinePercent(1f)
        // Holds the guideline percent that the next stepInfo click applies. It starts at 0.6f
        // because the guideline starts at 1f.
        var nextRatio = 0.6f


        val stepCancel: ImageView? = findViewById(R.id.stepCancel)
        stepCancel?.setOnClickListener {
            presenter.deleteTempFile()
        }

        val stepOk: ImageView? = findViewById(R.id.stepOk)
        stepOk?.setOnClickListener {
            presenter.onPublishClick()
        }


        // Toggles the step panel between its expanded and collapsed layout
        val stepInfo: View? = findViewById(R.id.stepInfo)
        stepInfo?.setOnClickListener {
            // The first click moves the guideline to 0.6, hides stepCancel, stepOk and stepInfo
            // itself, and stores 1f. The next click restores 1f, shows all three and stores 0.6f
            // again.
            endGuideline?.setGuidelinePercent(nextRatio)
            if (nextRatio == 1f) {
                stepCancel?.visibility = View.VISIBLE
                stepOk?.visibility = View.VISIBLE
                stepInfo.visibility = View.VISIBLE
                nextRatio = 0.6f
            } else {
                stepCancel?.visibility = View.GONE
                stepOk?.visibility = View.GONE
                stepInfo.visibility = View.GONE
                nextRatio = 1f
            }
        }

        // Closing goes through the same toggle as the info button
        val close:View? = findViewById(R.id.close)
        close?.setOnClickListener {
            // performClick runs the stepInfo listener even while stepInfo is GONE. After the
            // toggle hides stepInfo, close is the only way to switch back.
            stepInfo?.performClick()
        }


        initPresenter(presenter, MediaNavigator(this), this)
    }

    override fun onResume() {
        super.onResume()
        // This only runs when both the behavior and the callback were created in initialize.
        bottomSheetBehavior.let { bottomSheet ->
            bottomSheetCallback?.let {
                bottomSheet?.addBottomSheetCallback(it)
            }
        }
    }

    override fun onPause() {
        // Removing here pairs with the add in onResume. Each resume then registers the callback
        // once instead of stacking a copy per resume.
        super.onPause()
        // This only runs when both the behavior and the callback were created in initialize.
        bottomSheetBehavior.let { bottomSheet ->
            bottomSheetCallback?.let { bottomSheet?.removeBottomSheetCallback(it) }
        }
    }

    override fun showResultType(type: CameraHintType) {
        // Overwrites the label that showInstructionComments also sets. It places the type's
        // drawable at the start edge and no drawable on the other three sides.
        fileType.text = getString(type.title)
        fileType.setCompoundDrawablesWithIntrinsicBounds(
            type.drawable ,0,0,0)
    }

    override fun showInstructionComments(instructionCommentModels: List<InstructionCommentModel>) {
        // Only the first comment is shown. An empty list leaves the texts, alphas and sheet state
        // untouched.
        instructionCommentModels.firstOrNull()?.let { commentModelList ->
            title.text = commentModelList.title
            description.text = commentModelList.text
            fileType.text = getString(commentModelList.type.title)
            // Portrait starts the texts transparent, matching the collapsed sheet whose slide
            // offset is 0. Other orientations show them fully opaque.
            when (resources.configuration.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> {
                    textViews.forEach {
                        it.alpha = 0f
                    }
                }
                else -> {
                    textViews.forEach {
                        it.alpha = 1f
                    }
                }
            }
            // Does nothing when the layout has no bottom sheet.
            bottomSheetBehavior?.setState (BottomSheetBehavior.STATE_COLLAPSED)
        }

    }

    override fun showPanoramaHint() {
        panoramaHintImage.visibility = View.VISIBLE
        // Both showPanoramaHint and hidePanoramaHint keep the main image visible. Only the hint
        // overlay changes.
        imageView.visibility = View.VISIBLE
    }

    override fun hidePanoramaHint() {
        panoramaHintImage.visibility = View.GONE
        imageView.visibility = View.VISIBLE
    }

    override fun showPlayVideoButton() {
        playVideoImage.visibility = View.VISIBLE
    }

    override fun showFormButton() {
        formButton.visibility = View.VISIBLE
    }

    override fun hideFormButton() {
        formButton.visibility = View.GONE
    }

    /**
     * Left empty, so a refresh request from the presenter changes nothing on this screen.
     */
    override fun refreshView() {

    }

    @OnClick
    fun onFormButtonClick() {
        presenter.sendResult()
    }

    @OnClick
    fun onImageClick() {
        presenter.onSaveClick()
    }

    @OnClick
    fun onOkClick() {
        // Triggers the same presenter action as the stepOk icon wired in initialize.
        presenter.onPublishClick()
    }

    @OnClick
    fun onRetakeClick() {
        // Triggers the same presenter action as the stepCancel icon wired in initialize.
        presenter.deleteTempFile()
    }

    override fun getLayoutId() = R.layout.instruction_result_activity

}
