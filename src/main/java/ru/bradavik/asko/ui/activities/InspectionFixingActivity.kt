/*
 * A camera capture screen for an inspection process. It unpacks the launch extras (ids, flags and
 * Gson-encoded models) into InspectionFixingPresenter, connects a CameraPresenter to the preview,
 * and then serves as the ScanListView that the presenter drives. Control moves in two directions.
 * Clicks, volume keys, taps on the preview and configuration changes go to the presenter. The
 * presenter calls back into the view overrides to toggle widgets, swap icons, lay out the preview
 * for portrait or landscape, and open sheets and dialogs. initialize() must inject dependencies
 * before it touches the presenter, and the bundle captured in onCreate lets the presenter restore
 * what saveState wrote.
 */
package ru.bradavik.asko.ui.activities

import app.names.*
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Outline
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.camera.core.FocusMeteringAction
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import butterknife.BindView
import butterknife.OnClick

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson

import com.google.gson.reflect.TypeToken

import java.io.File

import javax.inject.Inject

import app.gallery.AddPhotoOption
import app.gallery.NextStepState
import app.gallery.SelectionMenuItem
import app.gallery.VideoRatio

import app.model.CameraLeansModel
import app.model.InstructionCommentModel
import app.model.LatLon
import app.model.ProcessData
import app.model.ProcessModel
import app.model.ProcessStartResponse

import app.network.PhotoLoader

import app.binding.CameraLeansTitleBinding
import app.binding.InspectionFixingBottomMenuBinding
import app.binding.InspectionFixingStepMenuBinding

import app.filter.SchedulerProvider

import app.inspection2.CameraPresenter
import app.inspection2.LocalizedStrings
import app.inspection2.LogInteractor

import app.navigation.ProcessNavigator

import app.presenter.InspectionFixingPresenter

import app.scan.ui.ScanListView

import util.DimensionUtils as Dimensions
import com.bumptech.glide.Glide as ImageRequests

import ru.calcul.resoleasing.R

import ru.bradavik.asko.ui.views.InstructionCommentSliderView
import ru.bradavik.asko.ui.views.TooltipView

import ui.base.BaseMvpActivity

/**
 * The activity passes itself to attachPresenter as the view, so each override below is a callback
 * the presenter can invoke at any point after attachment. The override names come from the
 * ScanListView contract, while the body decides which widget actually changes, so read the body
 * before relying on a name.
 */
class InspectionFixingActivity : BaseMvpActivity<InspectionFixingPresenter, ProcessNavigator, ScanListView>(), ScanListView {

    /**
     * Each key is written by createIntent and read back in initialize(). Both sides must agree on
     * the key and on the encoding: model objects travel as JSON strings, and everything else
     * travels as a primitive or array extra.
     */
    companion object {
        private const val EXTRA_ID = "extra_id"
        private const val EXTRA_HASHES = "extra_hashes"
        private const val EXTRA_IS_NEW_INSPECTION = "extra_is_new_inspection"
        private const val EXTRA_IS_OFFLINE = "extra_is_offline"
        private const val EXTRA_PROCESS_DATA = "extra_process_data"
        private const val EXTRA_PROCESS_MODEL = "extra_process_model"
        private const val EXTRA_IS_RETAKE = "extra_is_retake"
        private const val EXTRA_REQUIRED_STEPS_JSON = "extra_required_steps_json"
        private const val EXTRA_INITIAL_COORDINATES = "extra_initial_coordinates"
        private const val EXTRA_IS_FIRST_TRY = "extra_is_first_try"

        /**
         * Each argument is paired with its key. ProcessData, ProcessModel, the required step list,
         * the coordinates and the start response are turned into JSON text with Gson, so they
         * travel as plain strings; the id, hashes and flags go through unchanged. A null model
         * becomes the JSON text "null", which Gson turns back into null on the reading side. The
         * pairs are given to sc.a_2.c together with the context and this activity class, and its
         * result is returned.
         */
        fun createIntent(context: Context,
                         id: Long,
                         hashes: Array<String>? = null,
                         isNewInspection: Boolean,
                         isOffline: Boolean,
                         processData: ProcessData?,
                         processModel: ProcessModel,
                         isRetake: Boolean = false,
                         requiredSteps: List<String>,
                         initialCoordinates: LatLon?,
                         isFirstTry: Boolean,
                         processStartResponse: ProcessStartResponse? = null): Intent {
            // The start-response key is a literal rather than a constant, so it must stay
            // identical to the literal that initialize() reads.
            return sc.a_2.c(context, InspectionFixingActivity::class.java,
                    arrayOf<Pair<String, Any?>>(
                            EXTRA_ID to id,
                            EXTRA_HASHES to hashes,
                            EXTRA_IS_NEW_INSPECTION to isNewInspection,
                            EXTRA_IS_OFFLINE to isOffline,
                            EXTRA_PROCESS_DATA to Gson().toJson(processData),
                            EXTRA_PROCESS_MODEL to Gson().toJson(processModel),
                            EXTRA_IS_RETAKE to isRetake,
                            EXTRA_REQUIRED_STEPS_JSON to Gson().toJson(requiredSteps),
                            EXTRA_INITIAL_COORDINATES to Gson().toJson(initialCoordinates),
                            EXTRA_IS_FIRST_TRY to isFirstTry,
                            "extra_process_start_response" to Gson().toJson(processStartResponse)))
        }
    }

    /**
     * These views are bound by ButterKnife from the layout returned by getLayoutId(). As lateinit
     * properties, reading any of them before binding throws.
     */
    @BindView(R.id.rootLayout)
    lateinit var rootLayout: View
    @BindView(R.id.cameraPreview)
    lateinit var cameraPreview: PreviewView
    @BindView(R.id.multiStepProgressText)
    lateinit var stepProgressText: TextView
    @BindView(R.id.multiStepCounter)
    lateinit var stepCounter: TextView
    @BindView(R.id.currentFlashButton)
    lateinit var currentFlashButton: ImageView
    @BindView(R.id.vCameraIndicator)
    lateinit var vCameraIndicator: View
    @BindView(R.id.photoButton)
    lateinit var photoButton: ImageView
    @BindView(R.id.galleryButton)
    lateinit var galleryButton: ImageView
    @BindView(R.id.nestedInspectionsBtn)
    lateinit var nestedInspectionsButton: ImageView
    @BindView(R.id.cameraChangeButton)
    lateinit var cameraChangeButton: View
    @BindView(R.id.showHintButton)
    lateinit var showHintButton: View
    @BindView(R.id.tvRemainTime)
    lateinit var remainTimeText: TextView
    @BindView(R.id.timeText)
    lateinit var timeText: TextView
    @BindView(R.id.mToolbar)
    lateinit var mToolbar: Toolbar
    @BindView(R.id.allFlashesLayout)
    lateinit var allFlashesLayout: View
    @BindView(R.id.completeMultiStepView)
    lateinit var completeMultiStepView: ImageView
    /**
     * loadingErrorEayout is shown by showScanListFooterText for the error screen and hidden again
     * by showScanListFooter.
     */
    @BindView(R.id.loadingErrorEayout)
    lateinit var loadingErrorEayout: View
    @BindView(R.id.buttonText)
    lateinit var buttonText: TextView
    @BindView(R.id.buttonImage)
    lateinit var buttonImage: ImageView
    @BindView(R.id.errorText)
    lateinit var errorText: TextView
    @BindView(R.id.imagesCounter)
    lateinit var imagesCounter: TextView
    @BindView(R.id.progressBar)
    lateinit var progressBar: ProgressBar
    @BindView(R.id.leansLayout)
    lateinit var leansLayout: LinearLayout
    @BindView(R.id.errorLayout)
    lateinit var errorLayout: View
    @BindView(R.id.instructionCommentSlider)
    lateinit var instructionCommentSliderView: InstructionCommentSliderView
    @BindView(R.id.imageFromGallery)
    lateinit var imageFromGallery: ImageView
    @BindView(R.id.previousImage)
    lateinit var previousImage: ImageView
    @BindView(R.id.stepImageTooltipView)
    lateinit var stepImageTooltipView: TooltipView
    @BindView(R.id.nestedInspectionsTooltipView)
    lateinit var nestedInspectionsTooltipView: TooltipView
    @BindView(R.id.tooltipView)
    lateinit var tooltipView: TooltipView
    @BindView(R.id.formButton)
    lateinit var formButton: View
    @BindView(R.id.endGuideline)
    lateinit var endGuideline: View
    @BindView(R.id.cameraLine)
    lateinit var cameraLine: View
    @BindView(R.id.maskImage)
    lateinit var maskImage: ImageView

    /**
     * These fields are filled by getComponent().inject(this), the first statement of initialize().
     * Touching any of them earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: InspectionFixingPresenter
    @Inject
    lateinit var navigator: LogInteractor
    /**
     * This supplies the localized title and button text for the completion dialog and for the
     * error screen.
     */
    @Inject
    lateinit var resourceProvider: LocalizedStrings
    /**
     * This is handed to the CameraPresenter built in initialize().
     */
    @Inject
    lateinit var presenterConfiguration: SchedulerProvider


    /**
     * Only the most recent dialog created by showScanListError is kept here. hideScanListCount,
     * undoScanList and collapseScanList dismiss it through a safe call, so each does nothing while
     * the field is null.
     */
    private var progressDialog: ProgressDialog? = null

    /** The state the screen was recreated with, handed to the presenter in initialize(). */
    private var savedState: Bundle? = null

    /**
     * The bundle is stored before super.onCreate runs, so any code reached from the superclass
     * call already sees it through getSavedState(). It is null on a first launch.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        savedState = savedInstanceState
        super.onCreate(savedInstanceState)
    }

    private fun getSavedState(): Bundle? = savedState
    /**
     * reloadScanListPage sets this field so that dismissCompleteAlert can close the completion
     * dialog, which the user cannot cancel.
     */
    private var alertDialog: AlertDialog? = null

    override fun getLayoutId(): Int = R.layout.inspection_fixing_layout

    /**
     * Injection comes first because every presenter call below depends on it. The camera interface
     * is installed before the launch state is copied in, and attachPresenter runs only after all
     * setters, so the presenter is attached with the complete state.
     */
    override fun initialize() {
        getComponent().inject(this)
        presenter.setCameraInterface(
                CameraPresenter(this, this, cameraPreview, presenterConfiguration))
        with(presenter) {
            // When extras are missing, the id falls back to 0 and every flag falls back to false.
            // getStringArrayExtra yields null when no hashes were sent.
            setInspectionId(intent.getLongExtra(EXTRA_ID, 0))
            setSelectedFiles(intent.getStringArrayExtra(EXTRA_HASHES))
            setNewInspection(intent.getBooleanExtra(EXTRA_IS_NEW_INSPECTION, false))
            setOfflineFlag(intent.getBooleanExtra(EXTRA_IS_OFFLINE, false))
            setSavedBundle(getSavedState())
            // Gson returns null both for the text "null" written by createIntent and for a missing
            // extra, so the process data, model, coordinates and start response may all reach the
            // presenter as null.
            setProcessData(Gson().fromJson(
                    intent.getStringExtra(EXTRA_PROCESS_DATA), ProcessData::class.java))
            setProcessModel(Gson().fromJson(
                    intent.getStringExtra(EXTRA_PROCESS_MODEL), ProcessModel::class.java))
            setRetake(intent.getBooleanExtra(EXTRA_IS_RETAKE, false))
            // A plain class literal cannot describe List<String> because of type erasure, so
            // StringListTypeToken supplies the full generic type for the hint list.
            setHints(Gson().fromJson(
                    intent.getStringExtra(EXTRA_REQUIRED_STEPS_JSON),
                    StringListTypeToken().type))
            setLocation(Gson().fromJson(
                    intent.getStringExtra(EXTRA_INITIAL_COORDINATES),
                    LatLon::class.java))
            setAppName(getString(R.string.app_name))
            setFirstTry(intent.getBooleanExtra(EXTRA_IS_FIRST_TRY, false))
            setPendingStartResult(Gson().fromJson(
                    intent.getStringExtra("extra_process_start_response"),
                    ProcessStartResponse::class.java))
        }
        val outlineProvider = cameraPreview.outlineProvider
        val outline = Outline()
        outline.setRoundRect(
                android.R.attr.left,
                android.R.attr.top,
                android.R.attr.right,
                android.R.attr.bottom,
                16843176f
        )
        outlineProvider.getOutline(cameraPreview, outline)
        cameraPreview.outlineProvider = outlineProvider
        // With clipToOutline set, the preview is drawn only inside the shape that its outline
        // provider reports.
        cameraPreview.clipToOutline = true
        // This handles tap-to-focus. Every gesture first hides the focus indicator, and only a
        // completed tap requests focus and shows the indicator again.
        cameraPreview.setOnTouchListener { _, event ->
            when (event.action) {
                // Returning true for ACTION_DOWN is what keeps the rest of the gesture, including
                // ACTION_UP, coming to this listener. Returning false would mean the focus branch
                // below never runs.
                MotionEvent.ACTION_DOWN -> {
                    vCameraIndicator.visibility = View.GONE
                    return@setOnTouchListener true
                }
                MotionEvent.ACTION_UP -> {
                    // The touch point in view coordinates is converted into a metering point by
                    // the preview's own factory. It is wrapped in a FocusMeteringAction with the
                    // builder's default modes and passed to the presenter, and only then is the
                    // indicator drawn at the touch point.
                    val meteringPointFactory = cameraPreview.meteringPointFactory
                    val point = meteringPointFactory.createPoint(event.x, event.y)
                    val meteringAction = FocusMeteringAction.Builder(point).build()
                    presenter.focusOnAction(meteringAction)
                    showCameraIndicatorAt(event.x, event.y)
                    return@setOnTouchListener true
                }
                else -> {
                    vCameraIndicator.visibility = View.GONE
                    return@setOnTouchListener false
                }
            }
        }
        // The presenter receives the orientation only after attachment. onConfigurationChanged
        // repeats this call on every rotation, so both paths report orientation the same way.
        attachPresenter(presenter, ProcessNavigator(this), this)
        presenter.setOrientation(resources.configuration.orientation)
    }

    // Centers the focus indicator on the touch point, kept inside the screen width and the root layout height
    private fun showCameraIndicatorAt(touchX: Float, touchY: Float) {
        // The half sizes use integer division before the float subtraction, so a 101 px wide
        // indicator counts as 50. Example: with a 100x100 indicator and a 1080 px screen, a touch
        // at (30, 500) gives left -20, which is clamped to 0. Top is 450, which stays as long as
        // the root layout is at least 550 px tall.
        val left = touchX - vCameraIndicator.width / 2
        val top = touchY - vCameraIndicator.height / 2
        val screenWidth = resources.displayMetrics.widthPixels
        val x = Math.min(Math.max(left, 0f), screenWidth - vCameraIndicator.width.toFloat())
        val y = Math.min(Math.max(top, 0f), rootLayout.height - vCameraIndicator.height.toFloat())

        vCameraIndicator.x = x
        vCameraIndicator.y = y
        vCameraIndicator.visibility = View.VISIBLE
    }

    private fun getScreenSize(): Int {
        return 0
    }

    override fun onScreenMeasured() {
        getScreenSize()
    }

    /**
     * Each ButterKnife click handler in this class only forwards to the presenter. Note that the
     * camera-change button calls onVideoClick(true, true) and the current-flash button calls
     * onFinishClick.
     */
    @OnClick(R.id.photoButton)
    fun onPhotoImageClick() {
        presenter.onPhotoClick()
    }

    @OnClick(R.id.galleryButton)
    fun onGalleryClick() {
        presenter.onGalleryClick()
    }

    @OnClick(R.id.nestedInspectionsBtn)
    fun onNestedInspectionsClick() {
        presenter.onNestedInspectionsClick()
    }

    @OnClick(R.id.nestedInspectionsTooltipView)
    fun onNestedInspectionTooltipClick() {
        presenter.onNestedInspectionTooltipClick()
    }

    @OnClick(R.id.cameraChangeButton)
    fun onCameraChangeButton() {
        presenter.onVideoClick(true, true)
    }

    @OnClick(R.id.showHintButton)
    fun onShowHintButtonClick() {
        presenter.onShowHintClick()
    }

    @OnClick(R.id.currentFlashButton)
    fun onCurrentFlashClick() {
        presenter.onFinishClick()
    }

    @OnClick(R.id.formButton)
    fun onFormButtonClick() {
        presenter.onFormButtonClick()
    }

    override fun showScanListMenu() {
        formButton.visibility = View.GONE
    }

    /**
     * The change is posted to the view's message queue, so it runs on the UI thread after any work
     * already queued, even when the caller is on another thread.
     */
    override fun hideScanListMenu() {
        vCameraIndicator.post(Runnable { vCameraIndicator.visibility = View.GONE })
    }

    override fun hideScanListCount() {
        progressDialog?.dismiss()
    }

    override fun showScanListCount() {
        formButton.visibility = View.VISIBLE
    }

    /**
     * Any state other than DISABLED shows the button enabled at full opacity. DISABLED keeps it
     * visible but dimmed to half opacity and unclickable. The icon always comes from the state
     * itself.
     */
    override fun showScanListGroup(button: NextStepState) {
        completeMultiStepView.visibility = View.VISIBLE
        completeMultiStepView.isEnabled = button != NextStepState.DISABLED
        completeMultiStepView.alpha =
                if (button == NextStepState.DISABLED) 0.5f else 1.0f
        completeMultiStepView.setImageResource(button.getIcon())
    }

    override fun showScanListEmptyHintPlaceholder() {
        tooltipView.visibility = View.VISIBLE
    }

    override fun hideScanListFooter() {
        photoButton.setImageDrawable(resources.getDrawable(R.drawable.drw_make_photo))
    }

    override fun showScanListHeader(text: String) {
        stepProgressText.visibility = View.VISIBLE
        stepProgressText.text = text
    }

    /**
     * The number is shown as text. Zero hides the counter, and any other value, negatives
     * included, leaves it visible.
     */
    override fun setScanListColumns(columns: Int) {
        stepCounter.text = columns.toString()
        stepCounter.visibility = if (columns == 0) View.GONE else View.VISIBLE
    }

    override fun reloadScanList() {
        maskImage.visibility = View.GONE
    }

    override fun showScanListSpinner() {
        photoButton.setImageDrawable(resources.getDrawable(R.drawable.drw_make_photo))
    }

    override fun showScanListEmptyHint() {
        stepImageTooltipView.visibility = View.GONE
    }

    override fun hideScanListEmptyHint() {
        tooltipView.visibility = View.GONE
    }

    override fun redoScanList() {
        stepImageTooltipView.visibility = View.VISIBLE
    }

    /**
     * finish() is routed to presenter.onSkipClick() instead of the superclass, so both the back
     * image and any other finish() call in this class go through the presenter.
     */
    override fun finish() {
        presenter.onSkipClick()
    }

    override fun closeScanList() {
        showHintButton.visibility = View.VISIBLE
    }

    override fun resumeScanList() {
        nestedInspectionsTooltipView.visibility = View.VISIBLE
    }

    override fun hideNestedInspectionsTooltip() {
        nestedInspectionsTooltipView.visibility = View.GONE
    }

    override fun undoScanList() {
        progressDialog?.dismiss()
    }

    override fun collapseScanList() {
        progressDialog?.dismiss()
    }

    override fun hideScanListEmpty() {
        showHintButton.visibility = View.INVISIBLE
    }

    override fun openScanItem() {
        showHintButton.visibility = View.VISIBLE
    }

    /**
     * Each of the flash-mode callbacks (auto here, then on, off and torch further down) puts its
     * icon on the single flash button and collapses allFlashesLayout. showScanListTop does the
     * reverse, opening the options and hiding the single button.
     */
    override fun selectScanItem() {
        currentFlashButton.setImageDrawable(resources.getDrawable(R.drawable.ic_flash_auto))
        currentFlashButton.visibility = View.VISIBLE
        allFlashesLayout.visibility = View.GONE
    }

    override fun showScanListEmpty() {
        currentFlashButton.setImageDrawable(resources.getDrawable(R.drawable.ic_flash_on))
        currentFlashButton.visibility = View.VISIBLE
        allFlashesLayout.visibility = View.GONE
    }

    override fun showScanListTop() {
        currentFlashButton.visibility = View.GONE
        allFlashesLayout.visibility = View.VISIBLE
    }

    override fun showScanListEnd() {
        currentFlashButton.setImageDrawable(
                resources.getDrawable(R.drawable.ic_flash_off))
        currentFlashButton.visibility = View.VISIBLE
        allFlashesLayout.visibility = View.GONE
    }

    /**
     * Showing the camera-change button hides both flash controls. pauseScanList hides this button
     * again.
     */
    override fun showCameraChangeButton() {
        cameraChangeButton.visibility = View.VISIBLE
        currentFlashButton.visibility = View.GONE
        allFlashesLayout.visibility = View.GONE
    }

    /**
     * The remaining-time label is only shown with text. hideScanListSpinner clears the text and
     * hides the label together.
     */
    override fun showScanListNotice(time: String) {
        remainTimeText.text = time
        remainTimeText.visibility = View.VISIBLE
    }

    override fun hideScanListSpinner() {
        remainTimeText.text = ""
        remainTimeText.visibility = View.GONE
    }

    /**
     * This lays the preview out for landscape. It takes the ratio's landscape string, pins the top
     * and bottom to the parent, and pins the end to cameraLine. Because the params object is
     * modified in place, it must be reassigned to cameraPreview for the change to apply.
     */
    override fun showScanListAction(ratio: VideoRatio) {
        val isTablet = getScreenSize() > 44
        val lp = cameraPreview.layoutParams as ConstraintLayout.LayoutParams
        lp.dimensionRatio = ratio.getLandScapeRatio()
        lp.bottomToBottom = 0
        lp.topToTop = 0
        lp.endToEnd = cameraLine.id
        when (ratio) {
            // Zero is the parent id and -1 clears the constraint. A 16:9 preview is stretched
            // between the parent start and cameraLine, while a 4:3 preview is held only by its
            // end. Any other ratio keeps whatever start constraint the params already had.
            VideoRatio.RATIO_16_9 -> lp.startToStart = 0
            VideoRatio.RATIO_4_3 -> lp.startToStart = -1
            else -> {}
        }
        // On screens where getScreenSize() exceeds 44, the preview gets a 48dp right margin. The
        // photo image's end is also connected to the parent's end with a 60dp margin, using a
        // ConstraintSet cloned from and applied back to the root layout.
        if (isTablet) {
            lp.rightMargin = Dimensions.dpToPx(this, 48f).toInt()
            val rootLayout = findViewById<ConstraintLayout>(R.id.rootLayout)
            val constraintSet = ConstraintSet()
            constraintSet.clone(rootLayout)
            constraintSet.connect(R.id.photoImage, 7, 0, 7,
                    Dimensions.dpToPx(this, 60f).toInt())
            constraintSet.applyTo(rootLayout)
        }
        cameraPreview.layoutParams = lp
        // Global rectangles are valid only after the new params have been laid out, so the
        // comparison is posted. The hint button is anchored to whichever of cameraLine or
        // endGuideline has the smaller right edge. For example, a cameraLine right of 1900 px
        // against a guideline right of 1800 px anchors it to the guideline.
        cameraPreview.post {
            val endGuidelineRect = Rect()
            val cameraLineRect = Rect()
            endGuideline.getGlobalVisibleRect(endGuidelineRect)
            cameraLine.getGlobalVisibleRect(cameraLineRect)
            val showHintButtonLayoutParams = showHintButton.layoutParams as ConstraintLayout.LayoutParams
            if (cameraLineRect.right > endGuidelineRect.right) {
                showHintButtonLayoutParams.endToEnd = endGuideline.id
            } else {
                showHintButtonLayoutParams.endToEnd = cameraLine.id
            }
            showHintButton.layoutParams = showHintButtonLayoutParams
        }
    }

    /**
     * This lays the preview out for portrait. It takes the ratio's portrait string, spans the
     * parent horizontally, and puts the bottom on cameraLine, adding a 48dp bottom margin when
     * getScreenSize() exceeds 66.
     */
    override fun removeScanListAction(ratio: VideoRatio) {
        val isLargeScreen = getScreenSize() > 66
        val rootLayout = findViewById<ConstraintLayout>(R.id.rootLayout)
        // The check is nested in two posts so that both the slider and the photo button have been
        // laid out before their positions are read.
        instructionCommentSliderView.post {
            photoButton.post {
                // This measures the pixel gap between the slider's bottom and the photo button's
                // top. For example, a button at y 1500 and a slider at y 1300 with height 190
                // leave 10 px. That is under 16, so the slider is lifted with an 80dp bottom
                // margin. The margin is only ever raised here and is never reset.
                if (photoButton.y - instructionCommentSliderView.y
                        - instructionCommentSliderView.height < 16f) {
                    val layoutParams = instructionCommentSliderView.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.bottomMargin = Dimensions.dpToPx(this, 80f).toInt()
                    instructionCommentSliderView.layoutParams = layoutParams
                }
            }
        }
        val lp = cameraPreview.layoutParams as ConstraintLayout.LayoutParams
        lp.dimensionRatio = ratio.getPortraitRatio()
        lp.bottomToBottom = cameraLine.id
        if (isLargeScreen) {
            lp.bottomMargin = Dimensions.dpToPx(this, 48f).toInt()
        }
        lp.endToEnd = 0
        lp.startToStart = 0
        when (ratio) {
            // A 16:9 preview is pinned to the parent top, while a 4:3 preview loses its top
            // constraint and hangs from cameraLine. Other ratios leave the top constraint
            // unchanged.
            VideoRatio.RATIO_16_9 -> lp.topToTop = 0
            VideoRatio.RATIO_4_3 -> lp.topToTop = -1
            else -> {}
        }
        cameraPreview.layoutParams = lp
    }

    /**
     * A new bottom sheet is built on each call. Each row and its divider are visible only if the
     * menu contains the matching item, so an empty menu still opens a sheet with both rows hidden.
     */
    override fun showScanListDetails(menu: List<SelectionMenuItem>) {
        val dialogNext = BottomSheetDialog(this, R.style.BottomSheetTransparentDialog)
        val layout = InspectionFixingStepMenuBinding.inflate(layoutInflater)
        layout.goToNextStep.visibility = if (menu.any {
            it == SelectionMenuItem.SELECT_STEP
        }) {
            View.VISIBLE
        } else {
            View.GONE
        }
        layout.goToNextStepDivider.visibility = if (menu.any {
            it == SelectionMenuItem.SELECT_STEP
        }) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The sheet is dismissed before the presenter is told, so the presenter's next screen or
        // sheet does not open beneath it.
        layout.goToNextStep.setOnClickListener { _ ->
            dialogNext.dismiss()
            presenter.openSelectStep()
        }
        layout.goToNextInspection.visibility = if (menu.any {
            it == SelectionMenuItem.SELECT_INSPECTION
        }) {
            View.VISIBLE
        } else {
            View.GONE
        }
        layout.goToNextInspectionDivider.visibility = if (menu.any {
            it == SelectionMenuItem.SELECT_INSPECTION
        }) {
            View.VISIBLE
        } else {
            View.GONE
        }
        layout.goToNextInspection.setOnClickListener { _ ->
            dialogNext.dismiss()
            presenter.onInspectionClick()
        }
        dialogNext.setContentView(layout.root)
        dialogNext.show()
    }

    override fun showScanListTag(text: String?) {
        // A null or empty path hides the round thumbnail and shows the previousImage view instead.
        // Glide is still asked to load the value into the hidden thumbnail, cropped to a circle,
        // with the disabled image as placeholder.
        val setImage = text?.isNotEmpty() ?: false
        imageFromGallery.visibility = if (setImage) View.VISIBLE else View.GONE
        previousImage.visibility = if (setImage) View.INVISIBLE else View.VISIBLE
        ImageRequests.with(this)
                .load(text)
                .placeholder(R.drawable.ic_previous_image_disabled)
                .transform(com.bumptech.glide.load.resource.bitmap.CircleCrop())
                .into(imageFromGallery)

    }

    /**
     * The lens row is rebuilt from scratch on each call. With zero or one lens it stays hidden,
     * because there is nothing to switch between.
     */
    override fun showScanListPages(cameraLeansModels: List<CameraLeansModel>) {
        leansLayout.removeAllViews()
        if (cameraLeansModels.size <= 1) {
            leansLayout.visibility = View.GONE
        } else {
            leansLayout.visibility = View.VISIBLE
            for (camListTitle in cameraLeansModels) {
                val layout = CameraLeansTitleBinding.inflate(layoutInflater)
                // A one-character scale gets an "x" suffix, so "2" shows as "2x", while "0.5" is
                // shown unchanged.
                layout.titleText.text =
                        if (camListTitle.getScale().length == 1) camListTitle.getScale() + "x"
                        else camListTitle.getScale()
                layout.titleText.setOnClickListener { _ ->
                    presenter.onCameraLeansChanged(camListTitle)
                }
                // The active lens gets the selected background and the selected state. Every other
                // lens gets 12dp of vertical padding instead of that background.
                if (camListTitle.isActive()) {
                    layout.titleText.background = resources.getDrawable(R.drawable
                            .camera_leans_selected_background)
                    layout.titleText.isSelected = true
                } else {
                    val i = Dimensions.dpToPx(this, 12f).toInt()
                    layout.titleText.setPadding(0, i, 0, i)
                }
                leansLayout.addView(layout.titleText)
            }
        }
    }

    /**
     * This sends the standard media-scanner broadcast for the saved file, so the file becomes
     * visible to other apps that read the media store.
     */
    override fun showScanListFilter(path: String) {
        val intent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
        val uri = Uri.fromFile(File(path))
        intent.data = uri
        sendBroadcast(intent)
    }

    /**
     * This locks the screen to its current rotation. Rotation 0 maps to portrait, 90 to landscape,
     * 180 to reverse portrait, and any other value, which means 270, maps to reverse landscape.
     * sortScanList releases the lock.
     */
    override fun showScanListNext() {
        val rotation = (getSystemService(WINDOW_SERVICE) as WindowManager)
                .defaultDisplay.rotation
        val orientation = when (rotation) {
            Surface.ROTATION_0 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            Surface.ROTATION_90 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            Surface.ROTATION_180 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
            else -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
        }
        requestedOrientation = orientation
    }

    override fun sortScanList() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    /**
     * This switches the photo button and the timer icon to their recording look.
     * scrollScanListBottom switches them to video mode and also shows the gallery button.
     */
    override fun showScanListPrev() {
        photoButton.setImageDrawable(resources.getDrawable(R.drawable.drw_video_recording))
        timeText.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.drw_record_mode_timer, 0, 0, 0)
    }

    override fun scrollScanListBottom() {
        photoButton.setImageDrawable(resources.getDrawable(R.drawable.drw_make_video))
        galleryButton.visibility = View.VISIBLE
        timeText.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.drw_video_mode_timer, 0, 0, 0)
    }

    /**
     * This works like showScanListDetails, with three add options. Each row and its divider appear
     * only when the menu lists that option, and each click dismisses the sheet before calling the
     * presenter.
     */
    override fun showScanListFiltered(menu: List<AddPhotoOption>) {
        val dialogNext = BottomSheetDialog(this, R.style.BottomSheetTransparentDialog)
        val layout = InspectionFixingBottomMenuBinding.inflate(
                layoutInflater)
        layout.addFromGallery.visibility =
                if (menu.any { it == AddPhotoOption.FROM_GALLERY }) View.VISIBLE else View.GONE
        layout.addFromGalleryDivider.visibility =
                if (menu.any { it == AddPhotoOption.FROM_GALLERY }) View.VISIBLE else View.GONE
        layout.addFromGallery.setOnClickListener { _ ->
            dialogNext.dismiss()
            presenter.onVideoCaptureClick()
        }
        layout.addFromPdf.visibility = if (menu.any { it == AddPhotoOption.FROM_PDF }) View.VISIBLE else View.GONE
        layout.addFromPdfDivider.visibility = if (menu.any { it == AddPhotoOption.FROM_PDF }) View.VISIBLE else View.GONE
        layout.addFromPdf.setOnClickListener { _ ->
            dialogNext.dismiss()
            presenter.onVideoCaptureClick()
        }
        layout.addFromScan.visibility = if (menu.any { it == AddPhotoOption.FROM_SCAN }) View.VISIBLE else View.GONE
        layout.addFromScanDivider.visibility = if (menu.any { it == AddPhotoOption.FROM_SCAN }) View.VISIBLE else View.GONE
        layout.addFromScan.setOnClickListener { _ ->
            dialogNext.dismiss()
            presenter.onScanClick()
        }
        dialogNext.setContentView(layout.root)
        dialogNext.show()
    }

    /**
     * The completion dialog cannot be cancelled, so it leaves only through its positive button,
     * which asks the presenter to load process data, or through dismissCompleteAlert.
     */
    override fun reloadScanListPage() {
        val alertDialogv = LayoutInflater.from(this).inflate(R.layout.inspection_fixing_complete_alert,
                null, false)
        alertDialog = AlertDialog.Builder(this)
                .setTitle(resourceProvider.getReady())
                .setView(alertDialogv)
                .setPositiveButton(resourceProvider.getContinueText(), { _, _ ->
                    presenter.loadProcessData()
                }).setCancelable(false).show()
    }

    override fun dismissCompleteAlert() {
        alertDialog?.dismiss()
    }

    /**
     * A fresh blocking progress dialog is created on every call and replaces the previous
     * reference in progressDialog.
     */
    override fun showScanListError(text: String) {
        progressDialog = ProgressDialog(this, R.style.ProgressBarAlert)
        progressDialog?.setMessage(text)
        progressDialog?.setCancelable(false)
        progressDialog?.show()
    }

    /**
     * A null hint hides the mask overlay. Any other value, an empty string included, shows it and
     * loads the image through PhotoLoader.
     */
    override fun showScanListHint(hint: String?) {
        if (hint == null) {
            maskImage.visibility = View.GONE
        } else {
            maskImage.visibility = View.VISIBLE
            PhotoLoader(this).loadImage(hint, maskImage)
        }
    }

    /**
     * The UNKNOWN option leaves the gallery button showing its icon, but dimmed to half opacity
     * and unclickable.
     */
    override fun showScanListItem(button: AddPhotoOption) {
        galleryButton.setImageResource(button.getIcon())
        galleryButton.alpha = if (button == AddPhotoOption.UNKNOWN) 0.5f else 1.0f
        galleryButton.isEnabled = button != AddPhotoOption.UNKNOWN
    }

    /**
     * This mirrors showScanListItem for the nested-inspections button, where
     * SelectionMenuItem.UNKNOWN dims and disables it.
     */
    override fun showNestedInspectionsButton(button: SelectionMenuItem) {
        nestedInspectionsButton.setImageResource(button.getIcon())
        nestedInspectionsButton.alpha = if (button == SelectionMenuItem.UNKNOWN) 0.5f else 1.0f
        nestedInspectionsButton.isEnabled = button != SelectionMenuItem.UNKNOWN
    }

    /**
     * This switches to the content state. It hides the progress bar and both error layouts, shows
     * the root layout and mask, then resets the instruction slider to no pages and the header to
     * empty text, which leaves the header visible.
     */
    override fun showScanListFooter() {
        maskImage.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        errorLayout.visibility = View.GONE
        loadingErrorEayout.visibility = View.GONE
        rootLayout.visibility = View.VISIBLE

        showScanListBatch(emptyList(), null)
        showScanListHeader("")
    }

    /**
     * This switches to the error state. It installs the toolbar as the action bar with an up
     * arrow, shows the error layouts with the message and a text-only button, and hides the root
     * layout.
     */
    override fun showScanListFooterText(message: String) {
        setSupportActionBar(mToolbar)
        setHomeAsUpEnabled()
        setTitle(resourceProvider.getError())
        errorLayout.visibility = View.VISIBLE
        buttonText.text = resourceProvider.getClear()
        buttonImage.visibility = View.GONE
        loadingErrorEayout.visibility = View.VISIBLE
        rootLayout.visibility = View.GONE
        errorText.text = message
        // Any progress dialog left from showScanListError is dismissed, so it does not stay over
        // the error screen.
        undoScanList()
    }

    override fun disableScanList() {
        timeText.text = ""
        timeText.visibility = View.GONE
    }

    override fun enableScanList() {
        currentFlashButton.visibility = View.GONE
        allFlashesLayout.visibility = View.GONE
    }

    override fun pauseScanList() {
        cameraChangeButton.visibility = View.GONE
    }

    override fun dismissScanList() {
        currentFlashButton.setImageDrawable(resources.getDrawable(R.drawable.ic_torch))
        currentFlashButton.visibility = View.VISIBLE
        allFlashesLayout.visibility = View.GONE
    }

    /**
     * The slider is always made visible, even for an empty list. Its pages are built with this
     * activity's fragment manager and lifecycle.
     */
    override fun showScanListBatch(instructionCommentModels: List<InstructionCommentModel>, text: String?) {
        instructionCommentSliderView.visibility = View.VISIBLE
        instructionCommentSliderView.setupPages(supportFragmentManager, lifecycle, instructionCommentModels)
    }

    /**
     * When maxTime is empty, only the current time is shown. Otherwise the result is, for example,
     * "01:20 " + of_steps text + " 05:00".
     */
    override fun showScanListPair(currentTime: String, maxTime: String) {
        var timeWithNorm = currentTime
        if (maxTime.isNotEmpty()) {
            timeWithNorm += " " + getString(R.string.of_steps) + " " + maxTime
        }
        timeText.text = timeWithNorm
        timeText.visibility = View.VISIBLE
    }

    /**
     * Zero hides the counter. Counts above 99 show "99+" on the rounded background, so 150 shows
     * "99+" while 7 shows "7" on the regular background.
     */
    override fun showScanListPosition(count: Int) {
        imagesCounter.visibility = if (count == 0) View.GONE else View.VISIBLE
        val (imagesCounterDrawable, imagesCounterText) = if (count > 99) {
            R.drawable.bg_image_counter_rounded to "99+"
        } else {
            R.drawable.bg_images_counter to count.toString()
        }
        imagesCounter.setCompoundDrawablesWithIntrinsicBounds(imagesCounterDrawable, 0, 0, 0)
        imagesCounter.text = imagesCounterText
    }

    @OnClick(R.id.completeMultiStepView)
    fun onMultiIndexCompleteClick() {
        presenter.onMultiIndexCompleteClick()
    }

    @OnClick(R.id.imageFromGallery)
    fun onImageFromGalleryClick() {
        presenter.onImageFromGalleryClick()
    }

    @OnClick(R.id.flashAuto)
    fun onFlashAutoClick() {
        presenter.onFlashAutoClick()
    }

    @OnClick(R.id.flashOff)
    fun onFlashOffClick() {
        presenter.onFlashOffClick()
    }

    @OnClick(R.id.flashOn)
    fun onFlashOnClick() {
        presenter.onFlashOnClick()
    }

    @OnClick(R.id.flashTorch)
    fun onFlashTorchClick() {
        presenter.onFlashTorchClick()
    }

    @OnClick(R.id.imageBack)
    fun onBack() {
        finish()
    }

    @OnClick(R.id.reloadButton)
    fun onReloadClick() {
        presenter.onReloadClick()
    }

    @OnClick(R.id.stepImageTooltipView)
    fun onStepImageTooltipClick() {
        presenter.onStepImageTooltipClick()
    }

    @OnClick(R.id.tooltipView)
    fun onTooltipClick() {
        presenter.onTooltipClick()
    }

    /**
     * A rotation handled without recreation reaches this method, and the presenter gets the new
     * orientation just as it got the initial one in initialize().
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        presenter.setOrientation(newConfig.orientation)
    }

    /**
     * Either volume key takes a photo, the same as the photo button. Returning true consumes the
     * key, so the system volume does not change.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN -> {
                presenter.onPhotoClick()
                return true
            }
            else -> return super.onKeyDown(keyCode, event)
        }
    }

    /**
     * This hides any focus indicator left from a tap, so it is not shown when the screen returns.
     */
    override fun onPause() {
        super.onPause()
        vCameraIndicator.visibility = View.GONE
    }

    /**
     * The presenter writes into the same bundle that onCreate later stores in savedState and
     * initialize() hands back through setSavedBundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveState(outState)
    }

    /**
     * This anonymous-style subclass keeps List<String> as its generic supertype, which is how Gson
     * learns the element type when initialize() reads the required steps.
     */
    class StringListTypeToken : TypeToken<List<String>>()
}
