/*
 * Android screen for one inspection's processes. It copies its launch extras into the injected
 * ProcessPresenter, then acts as the InspectionView that the presenter drives: it switches between
 * loading, error and content states, draws the progress bar and toggles, builds grouped result
 * rows and picks the action buttons. Data flows from the intent into presenter fields before
 * initPresenter, and from the presenter back through the show, hide, update and add callbacks.
 * User input goes back through the bound search text, switch listeners, click handlers and buttons
 * tagged with a ProcessAction. Result rows are appended to processResultLayout, so they pile up
 * unless clearProcessResults runs before new items are added.
 */
package ru.bradavik.asko.ui.activities

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import util.DimensionUtils
import app.util.DateFormatter
import app.util.IntentBuilder
import app.filter.SchedulerProvider
import app.field.GroupFormBuilder
import app.inspection2.LocalizedStrings
import app.model.ProcessResultModel
import app.navigation.InspectionNavigator2
import app.network.PhotoLoader
import app.presenter.ProcessPresenter
import app.presenter.ButtonStyle
import app.presenter.ProcessAction
import app.presenter.ProcessChainModel
import app.presenter.ProcessFilter
import app.scan.ui.InspectionView

import butterknife.BindView
import butterknife.OnClick

import com.jakewharton.rxbinding.widget.RxTextView

import javax.inject.Inject


import ui.base.BaseMvpActivity

import ru.calcul.resoleasing.R

/**
 * The view is passive: every visible state change comes from a presenter call, and each click or
 * toggle is forwarded to a presenter method rather than handled here.
 */
class ProcessActivity : BaseMvpActivity<ProcessPresenter<InspectionView, InspectionNavigator2>, InspectionNavigator2, InspectionView>(), InspectionView {

    @BindView(R.id.toolbar)
    lateinit var mToolbar: Toolbar
    @BindView(R.id.errorText)
    lateinit var errorText: TextView
    @BindView(R.id.errorTitleText)
    lateinit var errorTitleText: TextView
    @BindView(R.id.emptyLayout)
    lateinit var errorLayout: View
    @BindView(R.id.contentLayout)
    lateinit var contentLayout: View
    @BindView(R.id.progressBar)
    lateinit var progressBar: ProgressBar
    @BindView(R.id.searchProgressBar)
    lateinit var searchProgressBar: View
    @BindView(R.id.processTypeText)
    lateinit var processTypeText: TextView
    @BindView(R.id.processDescriptionText)
    lateinit var processDescriptionText: TextView
    @BindView(R.id.processProgressView)
    lateinit var processProgressView: View
    @BindView(R.id.processProgressText)
    lateinit var processProgressText: TextView
    @BindView(R.id.processProgressBar)
    lateinit var processProgressBar: ProgressBar
    @BindView(R.id.groupByProgressView)
    lateinit var groupByProgressView: View
    @BindView(R.id.groupByProgressSwitch)
    lateinit var groupByProgressSwitch: SwitchCompat
    @BindView(R.id.completeProcessText)
    lateinit var completeProcessText: TextView
    @BindView(R.id.completeProcessLayout)
    lateinit var completeProcessLayout: View
    @BindView(R.id.completeProcessSwitch)
    lateinit var completeProcessSwitch: SwitchCompat
    @BindView(R.id.searchInfoLayout)
    lateinit var searchInfoLayout: View
    @BindView(R.id.searchInfoTitleText)
    lateinit var searchInfoTitleText: TextView
    @BindView(R.id.searchInfoDescriptionText)
    lateinit var searchInfoDescriptionText: TextView
    @BindView(R.id.processResultLayout)
    lateinit var processResultLayout: LinearLayout
    @BindView(R.id.primaryButton)
    lateinit var primaryButton: View
    @BindView(R.id.primaryButtonText)
    lateinit var primaryButtonText: TextView
    @BindView(R.id.bottomButton)
    lateinit var bottomButton: View
    @BindView(R.id.bottomButtonImage)
    lateinit var bottomButtonImage: ImageView
    @BindView(R.id.bottomButtonText)
    lateinit var bottomButtonText: TextView
    @BindView(R.id.secondaryButton)
    lateinit var secondaryButton: View
    @BindView(R.id.secondaryButtonText)
    lateinit var secondaryButtonText: TextView
    @BindView(R.id.searchInfoResetSearchResult)
    lateinit var searchInfoResetSearchResult: View

    /**
     * Injected in initialize by getAppComponent().inject, so it cannot be touched before that
     * call.
     */
    @Inject
    lateinit var presenter: ProcessPresenter<InspectionView, InspectionNavigator2>
    /**
     * Fetches each result row's main photo after the row has been added to the screen.
     */
    @Inject
    lateinit var imageLoader: PhotoLoader
    /**
     * Supplies every user-facing label set here, such as group headers, button captions and the
     * not-possible texts.
     */
    @Inject
    lateinit var resourceProvider: LocalizedStrings
    @Inject
    lateinit var viewDependencies: SchedulerProvider
    override fun getLayoutId() = R.layout.process_activity

    /**
     * Assigned only in onCreateOptionsMenu, so clearSearchField and the clear button need the
     * options menu to exist first.
     */
    private lateinit var searchViewEdit: EditText

    override fun initialize() {
        setupToolbar(mToolbar)
        enableBackButton()
        // Injection must come before the presenter assignments below, because presenter is a
        // lateinit field filled by this call.
        getAppComponent().inject(this)
        val inspectionId: Long = intent.getLongExtra("extra_inspection_id", 0L)
        presenter.processId = inspectionId
        val isNewProcess: Boolean = intent.getBooleanExtra("extra_is_unsent", false)
        presenter.newProcess = isNewProcess
        val processType = intent.getStringExtra("extra_process_type") ?: ""
        presenter.processType = processType
        val isNewInspection: Boolean = intent.getBooleanExtra("extra_is_new_inspection", false)
        presenter.grouped = isNewInspection
        // The extra named force_add_process feeds showAlert, and the one named from_first_try
        // feeds showAlertAfterLoad.
        val newInspectionShowButton = intent.getBooleanExtra("extra_force_add_process", false)
        presenter.showAlert = newInspectionShowButton
        val newInspectionShowAlert = intent.getBooleanExtra("extra_is_from_first_try", false)
        presenter.showAlertAfterLoad = newInspectionShowAlert

        // Runs only after all presenter fields are set, so the presenter starts with the full
        // launch state.
        initPresenter(presenter, InspectionNavigator2(this), this)

        tintSwitch(completeProcessSwitch)
        tintSwitch(groupByProgressSwitch)
    }

    /**
     * The thumb tint maps the unchecked state to switch_negative and the checked state to
     * switch_positive. With isNegative true, both states use switch_negative, so the switch looks
     * the same on and off; disableGroupByProgress relies on this.
     */
    private fun tintSwitch(switchCompat: SwitchCompat, isNegative: Boolean = false) {
        // The minus sign marks the state as absent, so the first entry matches unchecked and the
        // second matches checked, in the same order as colors.
        val states = arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked))
        val colors = intArrayOf(
                ContextCompat.getColor(layoutInflater.context, R.color.switch_negative),
                ContextCompat.getColor(layoutInflater.context, if (isNegative) R.color.switch_negative else R.color.switch_positive)
        )

        // The track uses the thumb colours at half opacity
        val disabledColor = IntArray(2) { DateFormatter.applyAlpha(colors[it], 0.5f) }

        // Wrapping gives a tintable drawable before the ColorStateList is applied to it.
        val thumbState = DrawableCompat.wrap(switchCompat.thumbDrawable)
        DrawableCompat.setTintList(thumbState, ColorStateList(states, colors))

        val trackState = DrawableCompat.wrap(switchCompat.trackDrawable)
        DrawableCompat.setTintList(trackState, ColorStateList(states, disabledColor))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.process_search_menu, menu)

        val searchItem = menu?.findItem(R.id.action_search)
        searchItem?.isVisible = true
        val searchView = searchItem?.actionView as FrameLayout
        val clearSearchButton = searchView.findViewById<ImageView>(R.id.action_close)
        searchViewEdit = searchView.findViewById(R.id.editText)

        // Collapsing the search action resets the search in the presenter, and expanding it enters
        // search mode. Returning true lets the expand or collapse go ahead.
        searchItem!!.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                presenter.resetSearch()
                return true
            }

            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                presenter.showSearchMode()
                return true
            }
        })

        // Emptying the field fires an after-text-change event, so the presenter also receives an
        // empty query. The keyboard is then reopened on the refocused field.
        clearSearchButton.setOnClickListener {
            searchViewEdit.requestFocus()
            searchViewEdit.setText(null)
            val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(searchViewEdit, InputMethodManager.SHOW_IMPLICIT)
        }

        // Every edit to the search field becomes a plain string stream that the presenter
        // subscribes to through bindSearchText.
        val receiverDisposable = RxTextView.afterTextChangeEvents(searchViewEdit)
                .map {
                    // editable() may be null; the presenter then gets an empty query.
                    it.editable()?.toString() ?: ""
                }
        presenter.bindSearchText(receiverDisposable)

        return true
    }

    override fun clearSearchField(text: String) {
        searchViewEdit.setText("")
    }

    override fun showTitle(title: String) {
        this.title = title
    }

    /**
     * A blank description hides its view, so no empty line is left under the process name.
     */
    override fun showProcessInfo(name: String, addingDescription: String) {
        processTypeText.text = name
        if (addingDescription.isBlank() || addingDescription.isEmpty()) {
            processDescriptionText.visibility = View.GONE
        } else {
            processDescriptionText.text = addingDescription
            processDescriptionText.visibility = View.VISIBLE
        }
    }

    /**
     * mutate gives this bar its own drawable before the colour filter is applied, so other views
     * sharing the drawable are not tinted. SRC_IN paints the bar shape in colorControlActivated.
     */
    override fun updateProgress(progress: Int, maxProgress: Int, text: String) {
        processProgressText.text = text
        processProgressText.setTextColor(resources.getColor(R.color.mainTint))
        processProgressBar.max = maxProgress
        processProgressBar.progress = progress
        val drawable = processProgressBar.progressDrawable.mutate()
        drawable.setColorFilter(resources.getColor(R.color.colorControlActivated), PorterDuff.Mode.SRC_IN)
        processProgressBar.progressDrawable = drawable
    }

    /**
     * Identical to updateProgress except for the colour: the bar is tinted with the warning colour
     * instead of colorControlActivated.
     */
    override fun updateWarningProgress(progress: Int, maxProgress: Int, text: String) {
        processProgressText.text = text
        processProgressText.setTextColor(resources.getColor(R.color.mainTint))
        processProgressBar.max = maxProgress
        processProgressBar.progress = progress
        val drawable = processProgressBar.progressDrawable.mutate()
        drawable.setColorFilter(resources.getColor(R.color.warning), PorterDuff.Mode.SRC_IN)
        processProgressBar.progressDrawable = drawable
    }

    /**
     * showContent, showLoading and showError each leave exactly one of the content, error and
     * loading views visible.
     */
    override fun showContent() {
        contentLayout.visibility = View.VISIBLE
        errorLayout.visibility = View.GONE
        progressBar.visibility = View.GONE
    }

    override fun showLoading() {
        contentLayout.visibility = View.GONE
        errorLayout.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    override fun showError(title: String, message: String) {
        contentLayout.visibility = View.GONE
        errorLayout.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        errorTitleText.text = title
        errorText.text = message
    }

    /**
     * Within the search area, only one of result list, info panel and search spinner is visible at
     * a time, as also set by showSearchInfo and showProcessResults.
     */
    override fun showSearchProgress() {
        processResultLayout.visibility = View.GONE
        searchInfoLayout.visibility = View.GONE
        searchProgressBar.visibility = View.VISIBLE
    }

    /**
     * The reset link appears only when isFromFirstTry is true; tapping it reaches
     * onSearchResetClick.
     */
    override fun showSearchInfo(title: String, description: String, isFromFirstTry: Boolean) {
        processResultLayout.visibility = View.GONE
        searchInfoLayout.visibility = View.VISIBLE
        searchProgressBar.visibility = View.GONE
        searchInfoTitleText.text = title
        searchInfoDescriptionText.text = description
        if (isFromFirstTry) {
            searchInfoResetSearchResult.visibility = View.VISIBLE
        } else searchInfoResetSearchResult.visibility = View.GONE
    }

    @OnClick(R.id.searchInfoResetSearchResult)
    fun onSearchResetClick() {
        presenter.clearSearchText()
    }

    override fun showProcessResults() {
        processResultLayout.visibility = View.VISIBLE
        searchInfoLayout.visibility = View.GONE
        searchProgressBar.visibility = View.GONE
    }

    /**
     * The switch stays visible but dimmed to half alpha and cannot be toggled by touch. Its
     * colours are forced to the negative tint in both states.
     */
    override fun disableGroupByProgress() {
        groupByProgressView.visibility = View.VISIBLE
        groupByProgressView.alpha = 0.5f
        groupByProgressSwitch.isClickable = false
        tintSwitch(groupByProgressSwitch, true)
    }

    override fun enableGroupByProgress() {
        groupByProgressView.visibility = View.VISIBLE
        groupByProgressView.alpha = 1.0f
        groupByProgressSwitch.isClickable = true
        tintSwitch(groupByProgressSwitch)
    }

    override fun hideGroupByProgress() {
        groupByProgressView.visibility = View.GONE
    }

    override fun setGroupByProgressChecked(checked: Boolean) {
        groupByProgressView.visibility = View.VISIBLE
        // Detach the listener so that setting the state does not notify the presenter
        groupByProgressSwitch.setOnCheckedChangeListener { _, _ -> }
        groupByProgressSwitch.isChecked = checked
        // Toggles made by the user now reach setRefreshing; the state set just above did not.
        groupByProgressSwitch.setOnCheckedChangeListener { _, isChecked ->
            presenter.setRefreshing(isChecked)
        }
    }

    override fun showCompleteProcess(text: String, checked: Boolean, locked: Boolean) {
        completeProcessLayout.visibility = View.VISIBLE
        completeProcessText.text = text
        // The listener is cleared with null before setting checked, so restoring state does not
        // trigger onCompleteProcessSwitchChanged.
        completeProcessSwitch.setOnCheckedChangeListener(null)
        completeProcessSwitch.isChecked = checked
        // Locking only blocks touch toggles; checked can still be set from code on the next call.
        completeProcessSwitch.isClickable = !locked
        completeProcessSwitch.setOnCheckedChangeListener { _, isChecked ->
            presenter.onCompleteProcessSwitchChanged(completeProcessSwitch.isChecked)
        }
    }

    override fun hideProcessProgress() {
        processProgressView.visibility = View.GONE
    }

    override fun hideCompleteProcess() {
        completeProcessLayout.visibility = View.GONE
    }

    override fun clearProcessResults() {
        processResultLayout.removeAllViews()
    }

    /**
     * Returns a lambda that inflates one group header and appends it to the result list. The
     * optional margin shows for every group after the first: for example, index 0 gets no margin
     * and index 1 gets one.
     */
    private fun addChainTitle(): (Int, String) -> Unit = {
        index, titleText ->
        val headerLayout = layoutInflater.inflate(R.layout.title_for_process_chain_results, null, false)
        val marginView = headerLayout.findViewById<View>(R.id.optionalMargin)
        val textView = headerLayout.findViewById<View>(R.id.textView) as TextView
        textView.text = titleText
        if (index > 0) {
            marginView.visibility = View.VISIBLE
        } else {
            marginView.visibility = View.GONE
        }
        processResultLayout.addView(headerLayout)

    }

    /**
     * Each group adds its header and then its rows, in list order. Filters not named in the when
     * get no header, but their rows are still added.
     */
    override fun addProcessItems(items: List<Pair<ProcessFilter, List<ProcessChainModel>>>) {
        items.forEachIndexed { index, pair ->
            val title = pair.component1()
            val processResults = pair.component2()
            when (title) {
                // A new lambda is built per call, but each one appends to the same
                // processResultLayout.
                ProcessFilter.FOUND -> addChainTitle()(index, resourceProvider.found)
                ProcessFilter.FINISH_UP -> addChainTitle()(index, resourceProvider.finishUp)
                ProcessFilter.EXECUTE -> addChainTitle()(index, resourceProvider.execute)
                ProcessFilter.COMPLETED -> addChainTitle()(index, resourceProvider.process_result_completed)
                ProcessFilter.NOT_POSSIBLE -> addChainTitle()(index, resourceProvider.inspectionNotPossible)
                else -> {}
            }
            processResults.forEach {

                addProcessResult(
                        it.processResultModel, it.dynamicUi, it.descriptionText, if (it.notPossibleFeatureExists) true else false,
                        it.mainPhotoUrl, it.name, it.processButtonText, it.retakeText, it.buttonStyle
                )
            }
        }
    }

    fun addProcessResult(
            processResultModel: ProcessResultModel,
            dynamicUi: GroupFormBuilder?,
            descriptionText: String,
            isNotPossibleButtonEnabled: Boolean,
            mainPhotoUrl: String?,
            name: String,
            processButtonText: String,
            retakeText: String,
            buttonStyle: ButtonStyle
    ) {
        // Each row is inflated without a parent, then filled in and appended to
        // processResultLayout.
        val processResultViewHolder = layoutInflater.inflate(R.layout.process_result_view1, null, false)
        val imageView: ImageView = processResultViewHolder.findViewById(R.id.imageView)
        val processTextView: TextView = processResultViewHolder.findViewById(R.id.processResultText)
        val descriptionTextView: TextView = processResultViewHolder.findViewById(R.id.descriptionText)
        val retakeTextView: TextView = processResultViewHolder.findViewById(R.id.retakeMessageText)
        val processNotPossibleButton: View = processResultViewHolder.findViewById(R.id.processNotPossibleButton)
        val processNotPossibleTextView: TextView = processResultViewHolder.findViewById(R.id.processNotPossibleText)
        val processResultButton: View = processResultViewHolder.findViewById(R.id.processResultButton)
        val processResultButtonFrame: FrameLayout = processResultViewHolder.findViewById(R.id.processResultButtonFrame)
        val processButtonTextView: TextView = processResultViewHolder.findViewById(R.id.processButtonText)
        val dynamicFormLayout: LinearLayout = processResultViewHolder.findViewById(R.id.dynamicFormLayout)
        descriptionTextView.text = descriptionText
        // A blank retake text hides the retake line. The not-possible branch below may reuse this
        // view for its own comment.
        if (retakeText.isBlank()) {
            retakeTextView.visibility = View.GONE
        } else {
            retakeTextView.text = retakeText
            retakeTextView.visibility = View.VISIBLE
        }
        if (isNotPossibleButtonEnabled) {
            processNotPossibleButton.visibility = View.VISIBLE
            // For a row already marked not possible, the retake line becomes the place for the
            // not-possible comment, the main process button is hidden, and the not-possible button
            // turns into a resume button.
            if (processResultModel.getNotPossible()) {
                // These new params replace the view's existing ones: the view spans the full
                // width, wraps its height, and gets a top margin of 4.0f passed through dpToPx and
                // truncated to an Int.
                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.topMargin = DimensionUtils.dpToPx(this, 4.0f).toInt()
                retakeTextView.layoutParams = layoutParams
                val notPossibleLimitationText = processResultModel.notPossibleComment
                retakeTextView.visibility = View.VISIBLE
                // When the comment is null, the view stays visible with whatever retake text was
                // set above.
                if (notPossibleLimitationText != null) {
                    retakeTextView.text = notPossibleLimitationText
                    retakeTextView.visibility = View.VISIBLE
                } else {
                    retakeTextView.visibility = View.VISIBLE
                }
                processResultButton.visibility = View.GONE
                processNotPossibleTextView.text = resourceProvider.resumeInspection
            } else {
                processNotPossibleTextView.text = resourceProvider.inspectionNotPossible
            }
        } else {
            processNotPossibleButton.visibility = View.GONE
        }
        // The listener is attached even when the button is GONE. The presenter receives the same
        // model for both the not-possible and resume actions.
        processNotPossibleButton.setOnClickListener {

            presenter.onInnerInspectionResult(processResultModel)
        }

        processTextView.text = name

        processButtonTextView.text = processButtonText
        // Only PRIMARY gets the accent background with white text; every other style gets the
        // white background with the normal text colour.
        if (buttonStyle == ButtonStyle.PRIMARY) {
            processResultButtonFrame.background = this.resources.getDrawable(R.drawable.button_accent)
            processButtonTextView.setTextColor(this.resources.getColor(R.color.white))
        } else {
            processResultButtonFrame.background = this.resources.getDrawable(R.drawable.button_white)
            processButtonTextView.setTextColor(this.resources.getColor(R.color.text))
        }
        processResultButton.setOnClickListener {
            presenter.onProcessResult(processResultModel)

        }
        // A row with no dynamic form hides the form container. Otherwise it embeds the compact
        // group view built by GroupFormBuilder.
        if (dynamicUi == null) {
            dynamicFormLayout.visibility = View.GONE
        } else {
            dynamicFormLayout.visibility = View.VISIBLE
            dynamicFormLayout.addView(dynamicUi.createCompactGroupView(this))
        }
        processResultLayout.addView(processResultViewHolder)
        // Delayed so the row is laid out and its height is known
        Handler().postDelayed({
            // A null photo URL leaves the image empty. When a bitmap loads, the image height is
            // set to the row height read at that moment, so the photo matches the row's laid-out
            // height.
            if (mainPhotoUrl != null) {
                imageLoader.loadBitmap(mainPhotoUrl, onSuccess = {
                    val height = processResultViewHolder.height

                    imageView.setImageBitmap(it)
                    imageView.layoutParams.height = height
                })
            }
        }, 10)

    }

    /**
     * The button is reset first, so a previous action never lingers. Only ADD shows it, labelled
     * with addMore.
     */
    override fun showPrimaryButton(primaryButtonInfo: ProcessAction?) {

        primaryButton.visibility = View.GONE
        primaryButton.tag = null
        if (primaryButtonInfo == ProcessAction.ADD) {
            primaryButton.tag = primaryButtonInfo
            primaryButton.visibility = View.VISIBLE
            primaryButtonText.text = resourceProvider.addMore
        }
    }

    /**
     * The tag set here is what onButtonClick reads. Any action other than ADD, NEXT_STAGE or
     * BACK_TO_INSPECTION leaves the button hidden with a null tag.
     */
    override fun showBottomButton(bottomButtonInfo: ProcessAction?) {
        bottomButton.visibility = View.GONE
        bottomButton.tag = null
        if (bottomButtonInfo == ProcessAction.ADD) {
            bottomButton.tag = bottomButtonInfo
            bottomButton.visibility = View.VISIBLE
            bottomButtonText.text = resourceProvider.addMore
            bottomButtonImage.setImageResource(R.mipmap.ic_camera_alt)
        } else if (bottomButtonInfo == ProcessAction.NEXT_STAGE) {
            bottomButton.tag = bottomButtonInfo
            bottomButton.visibility = View.VISIBLE
            bottomButtonText.text = resourceProvider.continueText
            bottomButtonImage.setImageResource(R.mipmap.ic_step)
        } else if (bottomButtonInfo == ProcessAction.BACK_TO_INSPECTION) {
            bottomButton.tag = bottomButtonInfo
            bottomButton.visibility = View.VISIBLE
            bottomButtonText.text = resourceProvider.process_back_button_text
            bottomButtonImage.setImageResource(R.mipmap.ic_done)
        }
    }

    /**
     * SKIP and NEXT_STAGE both show the skip label; the stored tag is what tells them apart.
     */
    override fun showSecondaryButton(secondaryButtonInfo: ProcessAction?) {
        secondaryButton.visibility = View.GONE
        secondaryButton.tag = null
        if (secondaryButtonInfo == ProcessAction.SKIP || secondaryButtonInfo == ProcessAction.NEXT_STAGE) {
            secondaryButton.tag = secondaryButtonInfo
            secondaryButton.visibility = View.VISIBLE
            secondaryButtonText.text = resourceProvider.skip
        }
    }

    /**
     * super.finish is not called here; closing the screen goes through the presenter's navigation
     * instead.
     */
    override fun finish() {
        presenter.navigateToInspection()
    }

    /**
     * System back is routed the same way as finish, through navigateToInspection.
     */
    override fun onBackPressed() {
        presenter.navigateToInspection()
    }

    /**
     * Reloads the process list from the error layout's repeat control.
     */
    @OnClick(R.id.repeatLayout)
    fun onRepeatClick() {
        presenter.refreshProcesses()
    }

    @OnClick(R.id.bottomButton)
    fun onButtonClick(view: View) {
        // The ProcessAction comes from the tag set in showBottomButton, not from the button's
        // label.
        val action = view.tag
        if (action == null || action is ProcessAction) {
            presenter.onEventAction(action as ProcessAction)
        }
    }

    companion object {
        /**
         * The keys must match those read in initialize; the two trailing flags default to
         * false.
         */
        fun createIntent(
                context: Context,
                inspectionId: Long,
                isUnsent: Boolean,
                processType: String,
                isNewInspection: Boolean,
                newInspectionShowAlert: Boolean = false,
                newInspectionShowButton: Boolean = false
        ): Intent {
            // Each extra is passed as a key-to-value pair. newInspectionShowAlert is stored under
            // extra_force_add_process, and newInspectionShowButton under extra_is_from_first_try.
            return IntentBuilder.createIntent(context, ProcessActivity::class.java, arrayOf<Pair<String, Any?>>(
                    "extra_inspection_id" to inspectionId,
                    "extra_is_unsent" to isUnsent,
                    "extra_process_type" to processType,
                    "extra_is_new_inspection" to isNewInspection,
                    "extra_force_add_process" to newInspectionShowAlert,
                    "extra_is_from_first_try" to newInspectionShowButton))
        }
    }
}
