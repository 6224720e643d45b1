/*
 * A screen that shows a process's type, timing stats, description and numbered step instructions
 * before the process starts, with an InspectionPresenter deciding what appears. createIntent packs
 * the launch values, turning objects into JSON with Gson. initialize injects dependencies, decodes
 * the values into presenter fields, and then attaches the presenter with a ProcessNavigator2. The
 * presenter switches between the content and a progress bar, fills in the stats and the help list,
 * and opens or closes a blocking progress dialog guarded by a loading flag. Clicks on not-now,
 * continue and the hint switch are all forwarded to the presenter, and so are back presses and
 * finish calls.
 */
package ru.bradavik.asko.ui.activities

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import ui.base.BaseMvpActivity
import butterknife.BindView
import butterknife.OnClick
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.network.PhotoLoader
import app.util.IntentBuilder
import javax.inject.Inject
import app.model.HelpModel
import app.model.ProcessData
import app.model.ProcessModel
import app.model.ProcessStartResponse
import app.navigation.ProcessNavigator2
import app.presenter.InspectionPresenter
import app.inspection2.LocalizedStrings
import app.inspection2.TimeTextFormatter
import ru.calcul.resoleasing.R
import app.scan.ui.TutorialView

class ProcessTutorialActivity: BaseMvpActivity<InspectionPresenter, ProcessNavigator2, TutorialView>(),
    TutorialView {

    companion object {
        /**
         * These keys are matched by name in initialize. The start-response key is a string literal
         * repeated at both ends, so the two copies must stay identical.
         */
        private val extraId = "extra_id"
        private val extraSteps = "extra_steps"
        private val extraIsNewInspection = "extra_is_new_inspection"
        private val extraIsOffline = "extra_is_offline"
        private val extraProcessData = "extra_process_data"
        private val extraProcessModel = "extra_process_model"
        private val extraIsRetake = "extra_is_retake"
        private val extraRequiredSteps = "extra_required_steps"
        private val extraIsFirstTry = "extra_is_first_try"
        private val extraInitialCoordinates = "extra_initial_coordinates"

        /**
         * isFirstTry has no default but comes after defaulted parameters. A call that leaves out
         * isRetake or requiredSteps must therefore pass isFirstTry by name. A null
         * processStartResponse is written as JSON null and decodes back to null.
         */
        fun createIntent(
            context: Context,
            id: Long,
            steps: Array<String>?,
            isOffline: Boolean,
            processData: ProcessData?,
            isNewInspection: Boolean,
            processModel: ProcessModel,
            isRetake: Boolean = false,
            requiredSteps: List<String> = emptyList(),
            isFirstTry: Boolean,
            processStartResponse: ProcessStartResponse? = null
        ): Intent = IntentBuilder
            .build(context, ProcessTutorialActivity::class.java,
                extraId to id,
                extraSteps to steps,
                extraIsOffline to isOffline,
                extraProcessData to Gson().toJson(processData),
                extraIsNewInspection to isNewInspection,
                extraProcessModel to Gson().toJson(processModel),
                extraIsRetake to isRetake,
                extraRequiredSteps to Gson().toJson(requiredSteps),
                extraIsFirstTry to isFirstTry,
                "extra_process_start_response" to Gson().toJson(processStartResponse)
            )
    }
    @BindView(R.id.contentLayout)
    lateinit var contentLayout: View
    @BindView(R.id.toolbar)
    lateinit var mToolbar: Toolbar
    @BindView(R.id.processInformationView)
    lateinit var processInformationView: View
    @BindView(R.id.progressBar)
    lateinit var progressBar: View
    @BindView(R.id.showHintLayout)
    lateinit var showHintLayout: View
    @BindView(R.id.processDescriptionText)
    lateinit var processDescriptionText: TextView
    @BindView(R.id.processIsNotReady)
    lateinit var processIsNotReady: TextView
    @BindView(R.id.processAvgText)
    lateinit var processAvgText: TextView
    @BindView(R.id.processAvgIcon)
    lateinit var processAvgIcon: ImageView
    @BindView(R.id.processDurationText)
    lateinit var processDurationText: TextView
    @BindView(R.id.processDurationIcon)
    lateinit var processDurationIcon: ImageView
    @BindView(R.id.processTypeImage)
    lateinit var processTypeImage: ImageView
    @BindView(R.id.processTypeText)
    lateinit var processTypeText: TextView
    @BindView(R.id.showHintSwitch)
    lateinit var showHintSwitch: SwitchCompat
    @BindView(R.id.notNowLayout)
    lateinit var notNowLayout: View
    @BindView(R.id.stepInstructionsLayout)
    lateinit var stepInstructionsLayout: LinearLayout

    @Inject
    lateinit var textFormatter: TimeTextFormatter

    @Inject
    lateinit var imageLoader: PhotoLoader

    @Inject
    lateinit var presenter: InspectionPresenter

    @Inject
    lateinit var resourceProvider: LocalizedStrings

    /**
     * progressDialog and loading work as a pair: loading is true exactly between
     * showProgressDialog creating a dialog and hideProgressDialog dismissing it.
     */
    private var progressDialog: ProgressDialog? = null
    private var loading = false

    /**
     * Builds one inflated row per help entry, in list order.
     */
    override fun showHelps(helps: MutableList<HelpModel>) {
        // Clearing first means a repeated call replaces the list instead of appending a second
        // copy.
        stepInstructionsLayout.removeAllViews()
        helps.forEachIndexed { index, helpModel ->
            val view = layoutInflater.inflate(R.layout.help_recycler_item, null, false)
            val numberImage = view.findViewById<ImageView>(R.id.numberImage)
            val instructionText = view.findViewById<TextView>(R.id.instructionText)
            val hintImageView = view.findViewById<ImageView>(R.id.imageView)
            val backgroundImage = view.findViewById<ImageView>(R.id.backgroundImage)
            val description = view.findViewById<TextView>(R.id.descriptionText)
            // Numbering is one-based: the entry at index 0 gets getNumberDrawable(1), and the
            // third entry gets getNumberDrawable(3).
            numberImage.setImageDrawable(resourceProvider.getNumberDrawable(index + 1))
            instructionText.text = helpModel.name
            description.text = helpModel.instruction
            imageLoader.loadImage(helpModel.image, hintImageView, true, backgroundImage)
            stepInstructionsLayout.addView(view)
        }
    }

    override fun initialize() {
        // Injection must come before any presenter or resourceProvider access, because those
        // fields are lateinit.
        getAppComponent().inject(this)
        setupToolbar(mToolbar)
        enableBackButton()
        // A missing id extra gives 0L.
        presenter.inspectionId = intent.getLongExtra(extraId, 0L)
        presenter.featureNames = intent.getStringArrayExtra(extraSteps)
        // Extras cross over by name: the isNewInspection flag becomes isOfflineMode and isOffline
        // becomes isReadOnly. Further down, isRetake maps to keepSelection and isFirstTry to
        // confirmOnly.
        presenter.isOfflineMode = intent.getBooleanExtra(extraIsNewInspection, false)
        presenter.isReadOnly = intent.getBooleanExtra(extraIsOffline, false)
        presenter.processDataModel = Gson().fromJson(intent.getStringExtra(extraProcessData), ProcessData::class.java)
        presenter.processModel = Gson().fromJson(intent.getStringExtra(extraProcessModel), ProcessModel::class.java)
        presenter.keepSelection = intent.getBooleanExtra(extraIsRetake, false)
        // requiredSteps defaults to an empty list, which arrives as [] and decodes to an empty
        // list. A missing extra decodes to null instead.
        presenter.featureList = Gson().fromJson(intent.getStringExtra(extraRequiredSteps), object : TypeToken<List<String>>() {}.type)
        presenter.confirmOnly = intent.getBooleanExtra(extraIsFirstTry, false)
        // Read with the same literal key that createIntent writes.
        presenter.processOptions = Gson().fromJson(intent.getStringExtra("extra_process_start_response"), ProcessStartResponse::class.java)
        // Called last, so the presenter starts with every launch field already filled in.
        initPresenter(presenter, ProcessNavigator2(this), this)
    }

    override fun getLayoutId() = R.layout.process_tutorial_activity

    /**
     * showContent and showProgress are exact opposites, so only one of the content and the
     * progress bar is visible at a time.
     */
    override fun showContent() {
        contentLayout.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
    }

    override fun showProgress() {
        contentLayout.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    override fun showProcessType(imageSource: String?, name: String) {
        imageLoader.loadImage(imageSource, processTypeImage)
        processTypeText.text = name
    }

    override fun hideProgressDialog() {
        // The safe call tolerates a dialog that was never created. The reference is kept, but
        // resetting loading lets the next showProgressDialog build a fresh dialog.
        progressDialog?.dismiss()
        loading = false
    }

    override fun showProgressDialog() {
        // The guard stops duplicate dialogs. Two calls to show create one dialog, while show,
        // hide, show creates two in turn.
        if (loading) return
        progressDialog = ProgressDialog(this, R.style.ProgressBarAlert)
        progressDialog!!.setMessage(resourceProvider.process_tutorial_prepare_for_inspection)
        // Being non-cancelable means back and outside taps cannot close it, so only
        // hideProgressDialog removes it.
        progressDialog?.setCancelable(false)
        progressDialog?.show()
        loading = true
    }

    override fun showProcessStats(isNotReady: Boolean, duration: Long, avgDuration: Long, description: String) {
        processInformationView.visibility = View.VISIBLE
        // The not-ready label's visibility follows the isNotReady flag directly.
        processIsNotReady.visibility = if (isNotReady) View.VISIBLE else View.GONE
        processDescriptionText.text = description
        // An empty description hides the text view entirely instead of leaving a blank line.
        processDescriptionText.visibility = if (description.isEmpty()) View.GONE else View.VISIBLE
        // A duration of 0 hides both the text and the icon, while 45 shows them. The text is still
        // filled in either way.
        processDurationText.visibility = if (duration > 0L) View.VISIBLE else View.GONE
        processDurationIcon.visibility = if (duration > 0L) View.VISIBLE else View.GONE
        // The raw number and its formatted form both go into the sentence. toInt keeps only the
        // low 32 bits, so formatMinutes receives the value unchanged only when it fits in an Int.
        processDurationText.text = resourceProvider.process_tutorial_limitation_for_time_with_time(
            duration.toString(),
            textFormatter.formatMinutes(duration.toInt())
        )
        // The average row follows the same rule as duration: it is shown only when the value is
        // above 0.
        processAvgText.visibility = if (avgDuration > 0L) View.VISIBLE else View.GONE
        processAvgIcon.visibility = if (avgDuration > 0L) View.VISIBLE else View.GONE
        processAvgText.text = resourceProvider.process_tutorial_average_time_with_time(
            avgDuration.toString(),
            textFormatter.formatMinutes(avgDuration.toInt())
        )
    }

    override fun hideNotNowLayout() {
        notNowLayout.visibility = View.GONE
    }

    override fun hideProcessInformation() {
        processInformationView.visibility = View.GONE

    }

    override fun hideShowHint() {
        showHintLayout.visibility = View.GONE
    }

    override fun showShowHint() {
        showHintLayout.visibility = View.VISIBLE
    }

    override fun setShowHintChecked(checked: Boolean) {
        showHintSwitch.isChecked = checked
    }

    override fun setScreenTitle(title: String) {
        setTitle(title)
    }

    override fun showNotNowLayout() {
        notNowLayout.visibility = View.VISIBLE
    }

    @OnClick(R.id.notNowLayout)
    fun notNowClick() {
        // "Not now" does not close the screen. It asks the presenter to reload.
        presenter.reload()
    }

    @OnClick(R.id.continueLayout)
    fun onContinueClick() {
        presenter.startPolling()
    }

    @OnClick(R.id.showHintSwitch)
    fun onShowHintSwitchClick() {
        // CompoundButton toggles its state before the click listener runs, so isChecked already
        // holds the new value here.
        presenter.syncOfflineData(showHintSwitch.isChecked)
    }

    // Leaving the screen is handled by the presenter
    override fun onBackPressed() {
        // The default back behaviour is not invoked, so a back press never closes the activity
        // from this method.
        presenter.refreshView()
    }

    override fun finish() {
        // Every finish() call, whoever makes it, is routed to presenter.refreshView, and the
        // activity is not closed here.
        presenter.refreshView()
    }
}
