/*
 * Shows one inspection process as a list of instruction results, driven by one of two presenters
 * chosen from an intent extra. The companion builds the two kinds of launch intent, and initialize
 * reads the same keys back to configure the matching presenter before the toolbar, the adapter and
 * initPresenter are set up. The activity is its own ItemsView, so the presenter drives it through
 * the override methods, which switch the loading, content and error layouts and the next-button
 * row. Adapter events, the next click and the back button all go back to whichever presenter was
 * chosen.
 */
package ru.bradavik.asko.ui.activities

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.graphics.drawable.DrawableCompat
import app.filter.SchedulerProvider
import app.inspection2.LocalizedStrings
import app.inspection2.TimeTextFormatter
import app.model.InstructionResultModel
import app.model.ProcessData
import app.model.ProcessModel
import app.model.ProcessResultModel
import app.navigation.InspectionFlowNavigator2
import app.network.PhotoLoader
import app.presenter.InspectionStepsPresenter
import app.presenter.ProcessInspectionPresenter
import app.presenter.StepActionsPresenter
import app.scan.ui.ItemsView
import androidx.appcompat.view.ContextThemeWrapper
import app.util.DateFormatter
import butterknife.BindView
import butterknife.OnClick
import com.google.gson.Gson
import javax.inject.Inject
import ru.calcul.resoleasing.R
import ru.bradavik.asko.ui.adapters.ProcessFileRecyclerAdapter
import ui.base.BaseMvpActivity

/**
 * The activity passes itself as the view to initPresenter, so presenter updates reach the
 * ItemsView overrides further down.
 */
class ProcessFileActivity : BaseMvpActivity<StepActionsPresenter, InspectionFlowNavigator2, ItemsView>(), ItemsView {

    /**
     * The keys are private, so other screens can only build these extras through the two functions
     * below. The builder calls use the full package name because this companion is also called
     * IntentBuilder.
     */
    companion object IntentBuilder {
        private const val screenTypeExtraKey = "extra_screen_type"
        /**
         * initialize uses this as the default when the screen-type extra is missing.
         */
        private const val screenTypeNewValue = 1
        private const val screenTypeRetakeValue = 2

        private const val inspectionIdExtraKey = "extra_inspection_id"
        private const val processHashExtraKey = "extra_process_hash"
        private const val isNewInspectionExtraKey = "extra_is_new_inspection"
        private const val isOfflineExtraKey = "extra_is_offline"
        private const val processDataExtraKey = "extra_process_data"
        private const val processModelExtraKey = "extra_process_model"
        private const val withStepsExtraKey = "extra_with_steps"
        private const val isRetakeExtraKey = "extra_is_retake"
        private const val isEditableExtraKey = "extra_is_editable"
        private const val isFirstTryExtraKey = "extra_is_first_try"
        private const val stepHashesExtraKey = "extra_step_hashes"
        private const val processIdExtraKey = "extra_process_id"
        private const val newProcessDataExtraKey = "extra_new_process_data"
        private const val offlineModeExtraKey = "extra_offline_mode"
        private const val isUnsentInspectionExtraKey = "extra_is_unsent_inspection"
        private const val processResultModelExtraKey = "extra_process_result_model"

        /**
         * Builds the intent for the new-process screen, which initialize reads back in its
         * screenTypeNewValue branch. Each key written here must match the key read there.
         */
        fun createProcessIntent(context: Context,
                                inspectionId: Long,
                                processHash: String,
                                isNewInspection: Boolean,
                                isOffline: Boolean,
                                processData: ProcessData?,
                                processModel: ProcessModel,
                                withSteps: Boolean,
                                isRetake: Boolean,
                                isFirstTry: Boolean,
                                stepHashes: Array<String>?): Intent {
            // Objects are passed as Gson JSON strings. A null processData becomes the JSON text
            // "null", and Gson reads that back as null in initialize. stepHashes may be null and
            // is stored as it is.
            return app.util.IntentBuilder.createIntent(context, ProcessFileActivity::class.java,
                    arrayOf(
                            screenTypeExtraKey to screenTypeNewValue,
                            processHashExtraKey to processHash,
                            inspectionIdExtraKey to inspectionId,
                            isNewInspectionExtraKey to isNewInspection,
                            isOfflineExtraKey to isOffline,
                            processDataExtraKey to Gson().toJson(processData),
                            processModelExtraKey to Gson().toJson(processModel),
                            withStepsExtraKey to withSteps,
                            isRetakeExtraKey to isRetake,
                            isFirstTryExtraKey to isFirstTry,
                            stepHashesExtraKey to stepHashes
                    ))
        }

        /**
         * Builds the intent for the retake screen. isEditable and isFirstTry always go into the
         * intent here, defaulting to false. The true defaults in initialize only apply when
         * an intent lacks these extras.
         */
        fun createProcessResultIntent(context: Context,
                                      inspectionId: Long,
                                      isUnsentInspection: Boolean,
                                      processId: Long,
                                      newProcessData: ProcessData?,
                                      processModel: ProcessModel,
                                      offlineMode: Int,
                                      processResultModel: ProcessResultModel,
                                      isEditable: Boolean = false,
                                      isFirstTry: Boolean = false): Intent {
            // offlineMode is always written here, so the default of 2 used when reading it only
            // applies to intents built some other way.
            return app.util.IntentBuilder.createIntent(context, ProcessFileActivity::class.java,
                    arrayOf(
                            screenTypeExtraKey to screenTypeRetakeValue,
                            inspectionIdExtraKey to inspectionId,
                            isUnsentInspectionExtraKey to isUnsentInspection,
                            processIdExtraKey to processId,
                            newProcessDataExtraKey to Gson().toJson(newProcessData),
                            processModelExtraKey to Gson().toJson(processModel),
                            offlineModeExtraKey to offlineMode,
                            processResultModelExtraKey to Gson().toJson(processResultModel),
                            isEditableExtraKey to isEditable,
                            isFirstTryExtraKey to isFirstTry
                    ))
        }
    }

    /**
     * Both presenters are injected on every launch, but initialize assigns only one of them to
     * presenter.
     */
    @Inject
    internal lateinit var processResultFilePresenter: ProcessInspectionPresenter

    @Inject
    internal lateinit var selectStepProcessFilePresenter: InspectionStepsPresenter

    @BindView(R.id.nextButtonFullLayout)
    internal lateinit var nextButtonFullLayout: View
    @BindView(R.id.nextButtonIcon)
    internal lateinit var nextButtonIcon: ImageView
    @BindView(R.id.nextButtonText)
    internal lateinit var nextButtonText: TextView
    @BindView(R.id.showAllStepsView)
    internal lateinit var showAllStepsView: View
    @BindView(R.id.showAllStepsSwitch)
    internal lateinit var showAllStepsSwitch: SwitchCompat

    @BindView(R.id.repeatLayout)
    internal lateinit var repeatLayout: View

    @BindView(R.id.toolbar)
    internal lateinit var mToolbar: Toolbar
    @BindView(R.id.contentLayout)
    internal lateinit var contentLayout: View
    @BindView(R.id.recyclerView)
    internal lateinit var recyclerView: RecyclerView
    @BindView(R.id.progressBar)
    internal lateinit var progressBar: ProgressBar

    @BindView(R.id.emptyLayout)
    internal lateinit var errorLayout: View
    @BindView(R.id.errorTitleText)
    internal lateinit var errorTitleText: TextView
    @BindView(R.id.errorText)
    internal lateinit var errorText: TextView

    override fun getLayoutId(): Int {
        return R.layout.process_file_activtiy
    }

    @Inject
    internal lateinit var resourceProvider: LocalizedStrings
    @Inject
    internal lateinit var stepsFileStorage: TimeTextFormatter
    @Inject
    internal lateinit var presenterConfiguration: SchedulerProvider

    /**
     * Set only in initialize. The ItemsView callbacks that touch it, such as displayItems, must
     * not run before that.
     */
    lateinit var adapter: ProcessFileRecyclerAdapter

    /**
     * The adapter lambdas, click handlers and back handling all read this. Any read before
     * initialize assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: StepActionsPresenter

    override fun initialize() {
        // Must run first: the when branches below read the injected presenters, and the adapter
        // setup uses resourceProvider and presenterConfiguration.
        getAppComponent().inject(this)

        // Only the two screen-type values are handled. A missing extra falls back to the
        // new-process screen. The adapter callbacks and initPresenter below use `presenter`,
        // and only these two branches assign it.
        when  (intent.getIntExtra(screenTypeExtraKey, screenTypeNewValue)) {
            screenTypeNewValue -> {
                // A missing hash becomes an empty string, not null.
                processResultFilePresenter.processHash = intent.getStringExtra(processHashExtraKey) ?: ""
                // getLongExtra returns 0 when the extra is absent.
                processResultFilePresenter.setProcessId(intent.getLongExtra(inspectionIdExtraKey, 0))
                processResultFilePresenter.setOffline(intent.getBooleanExtra(isNewInspectionExtraKey, false))
                processResultFilePresenter.setRetry(intent.getBooleanExtra(isOfflineExtraKey, false))
                // If the extra is missing, getStringExtra returns null and Gson.fromJson returns
                // null, so the presenter can receive a null state.
                processResultFilePresenter.setViewState(Gson().fromJson(intent.getStringExtra(processDataExtraKey), ProcessData::class.java))
                processResultFilePresenter.processModel = Gson().fromJson(intent.getStringExtra(processModelExtraKey), ProcessModel::class.java)
                processResultFilePresenter.setStrong(intent.getBooleanExtra(withStepsExtraKey, false))
                processResultFilePresenter.setSubmitted(intent.getBooleanExtra(isRetakeExtraKey, false))
                processResultFilePresenter.setBrokerName(getString(R.string.app_name))
                processResultFilePresenter.setEditable(intent.getBooleanExtra(isFirstTryExtraKey, false))
                // getStringArrayExtra returns null when the extra is absent, for example when the
                // caller passed a null stepHashes.
                processResultFilePresenter.setSelectedStepIds(intent.getStringArrayExtra(stepHashesExtraKey))
                presenter = processResultFilePresenter
            }
            screenTypeRetakeValue -> {
                selectStepProcessFilePresenter.inspectionId = intent.getLongExtra(inspectionIdExtraKey, 0)
                selectStepProcessFilePresenter.offline = intent.getBooleanExtra(isUnsentInspectionExtraKey, false)
                selectStepProcessFilePresenter.processId = intent.getLongExtra(processIdExtraKey, 0)
                selectStepProcessFilePresenter.resumeState = Gson().fromJson(intent.getStringExtra(newProcessDataExtraKey), ProcessData::class.java)
                selectStepProcessFilePresenter.processModel = Gson().fromJson(intent.getStringExtra(processModelExtraKey), ProcessModel::class.java)
                // Falls back to 2 only if the extra is missing entirely.
                selectStepProcessFilePresenter.columnCount = intent.getIntExtra(offlineModeExtraKey, 2)
                selectStepProcessFilePresenter.processResultModel = Gson().fromJson(intent.getStringExtra(processResultModelExtraKey), ProcessResultModel::class.java)
                selectStepProcessFilePresenter.setEditableFlag(intent.getBooleanExtra(isEditableExtraKey, true))
                // Defaults to true when the extra is absent. createProcessResultIntent always
                // writes it, defaulting to false.
                selectStepProcessFilePresenter.tutorialFlag = intent.getBooleanExtra(isFirstTryExtraKey, true)

                // ColorStateList uses the first state set that matches. Index 0 (not checked)
                // takes switch_negative and index 1 (checked) takes switch_positive, and the color
                // arrays below follow the same order.
                val states = arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked))
                val thumbColors = intArrayOf(ContextCompat.getColor(layoutInflater.context, R.color.switch_negative),
                        ContextCompat.getColor(layoutInflater.context, R.color.switch_positive))
                // Track uses the thumb colors at half opacity
                val trackColors = intArrayOf(DateFormatter.applyAlpha(ContextCompat.getColor(layoutInflater.context, R.color.switch_negative), 0.5f),
                        DateFormatter.applyAlpha(ContextCompat.getColor(layoutInflater.context, R.color.switch_positive), 0.5f))

                // The tints are applied to drawables wrapped by DrawableCompat, which handles
                // tinting on older API levels.
                DrawableCompat.setTintList(DrawableCompat.wrap(showAllStepsSwitch.thumbDrawable), ColorStateList(states, thumbColors))
                DrawableCompat.setTintList(DrawableCompat.wrap(showAllStepsSwitch.trackDrawable), ColorStateList(states, trackColors))

                // Each toggle of the switch is forwarded at once as the reset request. This
                // listener exists only on the retake screen.
                showAllStepsSwitch.setOnCheckedChangeListener { _, checked -> selectStepProcessFilePresenter.setResetRequested(checked) }
                presenter = selectStepProcessFilePresenter
            }
        }

        // The toolbar becomes the action bar before the back button is enabled, and the title is
        // cleared so the toolbar shows no text.
        setSupportActionBar(mToolbar)
        enableBackButton()
        title = ""

        // Rows are inflated against a ContextThemeWrapper with R.style.SwitchTheme, not the activity
        // context. Styling from that theme applies to adapter rows, and the activity's own theme
        // is unchanged.
        val inflater = LayoutInflater.from(this)
                .cloneInContext(ContextThemeWrapper(this, R.style.SwitchTheme))
        // The lambdas read presenter when they are called, not when the adapter is built, so they
        // reach whichever presenter the when branch assigned.
        adapter = ProcessFileRecyclerAdapter(inflater,
                imageLoader = PhotoLoader(this),
                onPhotoClick = { position, value -> presenter.onProgressChanged(position, value) },
                onSkipClick = { presenter.onRetry() },
                resourceProvider = resourceProvider,
                presenterConfiguration = presenterConfiguration,
                addSubscriptionCompletion = { presenter.addSubscription(it) })
        // Set as a property after construction, not passed as a constructor argument. The item
        // list, position and action go to the presenter unchanged.
        adapter.onStateChanged = { items, position, action -> presenter.onActionSelected(items, position, action) }
        // A vertical LinearLayoutManager is attached before the adapter, so the recycler can lay
        // out rows as soon as items arrive.
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        // This runs last, so the adapter, the recycler and the presenter field are all assigned
        // before any presenter setup calls back into this view.
        initPresenter(presenter, InspectionFlowNavigator2((this)), this)
    }
    /**
     * One of three states of the next-button row: text with the repeat icon. showItemsHint shows
     * text with no icon, and showItemsMessage shows the step icon.
     */
    override fun showItemsTitle(text: String) {
        nextButtonFullLayout.visibility = View.VISIBLE
        nextButtonIcon.setImageResource(R.mipmap.ic_repeat)
        nextButtonIcon.visibility = View.VISIBLE
        nextButtonText.text = text
    }

    /**
     * The icon is set to GONE, not INVISIBLE, so the text takes up the icon's space.
     */
    override fun showItemsHint(text: String) {
        nextButtonFullLayout.visibility = View.VISIBLE
        nextButtonIcon.visibility = View.GONE
        nextButtonText.text = text
    }

    /**
     * This shows the list and hides the spinner. It also clears the error layout, so a list shown
     * after an error replaces it.
     */
    override fun hideItemsLoading() {
        errorLayout.visibility = View.GONE
        contentLayout.visibility = View.VISIBLE
        recyclerView.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
    }

    /**
     * The inverse of hideItemsLoading: the spinner is shown in place of the recycler, and the
     * content layout stays visible.
     */
    override fun showItemsLoading() {
        errorLayout.visibility = View.GONE
        contentLayout.visibility = View.VISIBLE
        progressBar.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
    }

    /**
     * hideItemsLoading runs first so the recycler is visible, and the progress bar and error
     * layout are hidden, before the new items are set.
     */
    override fun displayItems(items: List<InstructionResultModel>, phone: Boolean, tablet: Boolean, attempt: Boolean, summary: Boolean) {
        hideItemsLoading()
        adapter.updateItems(items, phone, tablet, attempt, summary)
        // This redraws every row and does not diff the old list against the new one.
        adapter.notifyDataSetChanged()
    }

    override fun showItemsMessage(text: String) {
        nextButtonFullLayout.visibility = View.VISIBLE
        nextButtonIcon.setImageResource(R.mipmap.ic_step)
        nextButtonIcon.visibility = View.VISIBLE
        nextButtonText.text = text
    }

    /**
     * The whole nextLayout is clickable, not just the icon or the text.
     */
    @OnClick(R.id.nextLayout)
    fun onNextClick() {
        presenter.onNextClick()
    }

    @OnClick(R.id.repeatLayout)
    fun onRepeatClick() {
    }

    /**
     * This is the same exit path that onBackPressed takes.
     */
    override fun onExitRequested() {
        presenter.onExitRequested()
    }

    /**
     * hideItems and clearItems only switch the show-all-steps row off and on. They do not touch
     * the list contents.
     */
    override fun hideItems() {
        showAllStepsView.visibility = View.GONE
    }

    override fun clearItems() {
        showAllStepsView.visibility = View.VISIBLE
    }

    /**
     * The next-button row hides here and comes back with any of showItemsTitle, showItemsHint or
     * showItemsMessage.
     */
    override fun refreshItems() {
        nextButtonFullLayout.visibility = View.GONE
    }

    /**
     * super is not called, so the default back handling does not run. Back goes to
     * presenter.onExitRequested, as the view's onExitRequested does, and leaving the screen is up
     * to the presenter.
     */
    override fun onBackPressed() {
        presenter.onExitRequested()
    }
}
