/*
 * Shows the details of one inspection and serves as the HomeView that InspectionDetailPresenter2
 * drives. The presenter pushes state through the show/hide methods, which toggle sections, fill
 * texts and append inflated rows to the stage, action and file containers. Taps on rows, buttons
 * and menu items go straight back to presenter methods. initialize must copy the intent extras
 * into the presenter before initPresenter, and it registers a local receiver for the "inspection"
 * action that forwards intents to the presenter until onDestroy. Row icons are aligned after
 * layout, through post, using the title's line count.
 */
package ru.bradavik.asko.ui.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.children
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ui.base.BaseMvpActivity
import app.binding.InspectionStageBinding
import app.network.PhotoLoader
import app.model.BannerModel
import app.model.ExtraButtonModel
import app.model.GroupingMode
import app.model.InspectionModel
import app.model.InspectionStageModel
import app.model.StatusListModel
import app.navigation.AppNavigator
import app.presenter.InspectionDetailPresenter2
import app.scan.ui.HomeView
import app.inspection2.LocalizedStrings
import app.inspection2.TimeTextFormatter

import butterknife.BindView
import butterknife.BindViews
import butterknife.OnClick
import butterknife.OnLongClick

import javax.inject.Inject

import app.util.IntentBuilder

import ru.calcul.resoleasing.R
import ru.bradavik.asko.ui.adapters.InspectionsRecyclerAdapter
import ru.bradavik.asko.ui.views.NewInspectionStageView
import ru.bradavik.asko.ui.views.StatusesView
import ru.bradavik.asko.ui.views.banners.CarouselView

/**
 * The activity implements HomeView itself and hands itself to initPresenter as the view, so every
 * HomeView call from the presenter lands on the methods below.
 */
class InspectionDetailActivity : BaseMvpActivity<InspectionDetailPresenter2, AppNavigator, HomeView>(),
    HomeView {

    companion object {
        /**
         * The extra keys written here are the same literals that initialize reads back, so a key
         * renamed in one place must be renamed in the other. needFinish defaults to the negation
         * of fromNestedInspection. For example, createIntent(ctx, 5, fromNestedInspection = true)
         * leaves the flags unset and the screen opens on top of the current one, while
         * createIntent(ctx, 5) sets the clearing flags.
         */
        fun createIntent(activity: Context, inspectionId: Long, isUnSent: Boolean = false, fromPush: Boolean = false, fromNestedInspection: Boolean = false, needFinish: Boolean = !fromNestedInspection): Intent {
            val intent =
                IntentBuilder.build(activity, InspectionDetailActivity::class.java,
                    "extra_id" to inspectionId,
                    "extra_inspection_is_un_sent" to isUnSent,
                    "extra_from_push" to fromPush,
                    "extra_from_nested_inspection" to fromNestedInspection
                )
            if(needFinish) {
                // Both flags are ORed into one value, which replaces any flags that IntentBuilder
                // may have put on the intent.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            return intent
        }
    }


    @BindView(R.id.toolbar)
    lateinit var mToolbar: Toolbar

    @BindView(R.id.inspectionIdText)
    lateinit var inspectionIdText: TextView

    @BindView(R.id.objectNameText)
    lateinit var objectNameText: TextView

    @BindView(R.id.serviceNameText)
    lateinit var serviceNameText: TextView

    @BindView(R.id.expandInspectionInfoButton)
    lateinit var expandInspectionInfoButton: TextView

    @BindView(R.id.collapseInspectionInfoButton)
    lateinit var collapseInspectionInfoButton: TextView

    @BindView(R.id.progressBar)
    lateinit var progressBar: View

    @BindView(R.id.loadingText)
    lateinit var loadingText: TextView

    @BindView(R.id.contentLayout)
    lateinit var contentLayout: View

    @BindView(R.id.emptyLayout)
    lateinit var errorLayout: View

    @BindView(R.id.errorTitleText)
    lateinit var errorTitleText: TextView

    @BindView(R.id.errorText)
    lateinit var errorText: TextView

    @BindView(R.id.sortNestedInspectionTitleText)
    lateinit var sortNestedInspectionTitleText: TextView

    @BindView(R.id.parentInspectionStage)
    lateinit var parentInspectionStage: NewInspectionStageView

    @BindView(R.id.inspectionStagesLayout)
    lateinit var inspectionStagesLayout: LinearLayout

    @BindView(R.id.inspectionStagesItemsLayout)
    lateinit var inspectionStagesItemsLayout: LinearLayout

    @BindView(R.id.nestedInspectionsLayout)
    lateinit var nestedInspectionsLayout: LinearLayout

    @BindView(R.id.nestedInspectionsProgressBar)
    lateinit var nestedInspectionsProgressBar: ProgressBar

    @BindView(R.id.nestedInspectionsProgressText)
    lateinit var nestedInspectionsProgressText: TextView

    @BindView(R.id.nestedInspectionsRecyclerView)
    lateinit var nestedInspectionsRecyclerView: RecyclerView

    @BindView(R.id.filesStagesLayout)
    lateinit var filesStagesLayout: LinearLayout

    @BindView(R.id.filesStagesItemsLayout)
    lateinit var filesStagesItemsLayout: LinearLayout

    @BindView(R.id.actionExtraStagesLayout)
    lateinit var actionExtraStagesLayout: LinearLayout

    @BindView(R.id.actionExtraStagesItemsLayout)
    lateinit var actionExtraStagesItemsLayout: LinearLayout

    @BindView(R.id.additionalTransferButton)
    lateinit var additionalTransferButton: View

    @BindView(R.id.marginForNextButtonView)
    lateinit var marginForNextButtonView: View

    @BindView(R.id.nextButtonFullLayout)
    lateinit var nextButtonFullLayout: View

    @BindView(R.id.nextLayout)
    lateinit var nextLayout: View

    @BindView(R.id.nextButtonText)
    lateinit var nextButtonText: TextView

    @BindView(R.id.disputeView)
    lateinit var disputeView: View

    @BindView(R.id.disputeTitleText)
    lateinit var disputeTitleText: TextView

    @BindView(R.id.disputeCommentText)
    lateinit var disputeCommentText: TextView

    @BindView(R.id.allFilesSentLayout)
    lateinit var allFilesSentLayout: View

    @BindView(R.id.sendingStatusLayout)
    lateinit var sendingStatusLayout: View

    @BindViews(R.id.waitConnectionLayout, R.id.sendingFilesLayout, R.id.allFilesSentLayout)
    lateinit var statusViews: List<@JvmSuppressWildcards View>

    @BindView(R.id.progressText)
    lateinit var progressText: TextView

    @BindView(R.id.alertText)
    lateinit var alertText: TextView

    @BindView(R.id.filesProgressBar)
    lateinit var filesProgressBar: ProgressBar

    @BindView(R.id.statuesView)
    lateinit var statuesView: StatusesView

    @BindView(R.id.waitConnectionLayout)
    lateinit var waitConnectionLayout: View

    @BindView(R.id.carouselView)
    lateinit var carouselView: CarouselView

    @BindView(R.id.sendingFilesLayout)
    lateinit var sendingFilesLayout: View

    @Inject
    lateinit var imageLoader: PhotoLoader

    @Inject
    lateinit var resourceProvider: LocalizedStrings

    @Inject
    lateinit var textFormatter: TimeTextFormatter

    @Inject
    lateinit var presenter: InspectionDetailPresenter2

    /**
     * Holds the requested visibility of the callToSKItem menu entry while the toolbar menu has no
     * such item yet. onCreateOptionsMenu applies it.
     */
    private var callToSkVisible = false
    /**
     * Same role as callToSkVisible, but for structureIMultiInspectionItem. It is written by
     * showHomeEmpty and showHomeEmptyState.
     */
    private var multiInspectionVisible = false

    /**
     * Created in initialize before initPresenter. A presenter call into showHomePages before that
     * point would hit an uninitialized lateinit property.
     */
    private lateinit var nestedInspectionsRecyclerAdapter: InspectionsRecyclerAdapter

    /**
     * Forwards every intent that matches the "inspection" action filter, including a null intent,
     * to the presenter without inspecting it. The presenter alone decides what the broadcast
     * means.
     */
    private val statusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            presenter.onIntentReceived(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.inspection_detail_activity
    }

    /**
     * Order matters. Injection must run before presenter is touched, and all presenter setters run
     * before initPresenter so it starts with the id and flags. The receiver is registered last
     * and unregistered in onDestroy.
     */
    override fun initialize() {
        // Fills all @Inject fields, including presenter. Any access to presenter above this line
        // would throw because the lateinit is still unset.
        getAppComponent().inject(this)

        // A missing extra gives id 0. The other flags default to false, which matches the defaults
        // of createIntent.
        presenter.inspectionId = intent.getLongExtra("extra_id", 0)
        presenter.isUnsentInspection = intent.getBooleanExtra("extra_inspection_is_un_sent", false)
        presenter.forceUpdate = intent.getBooleanExtra("extra_from_push", false)
        presenter.brokerName = getString(R.string.app_name)
        // offlineMode is taken from the nested-inspection extra, so a screen opened from a parent
        // inspection starts the presenter in that mode.
        presenter.offlineMode = intent.getBooleanExtra("extra_from_nested_inspection", false)

        setupToolbar(mToolbar)
        enableBackButton()
        // The fifth argument is an empty callback. Item taps are handled by the clickListener
        // assigned just below instead.
        nestedInspectionsRecyclerAdapter =
            InspectionsRecyclerAdapter(
                layoutInflater,
                imageLoader,
                resourceProvider,
                textFormatter,
                {},
                style = InspectionsRecyclerAdapter.ListStyle.nestedInspections
            )
        // Only the adapter position reaches the presenter, so the presenter must resolve the
        // position against the same list it last passed to showHomePages.
        nestedInspectionsRecyclerAdapter.clickListener = { _, position ->
            presenter.onNestedInspectionClicked(position)
        }
        // The footer is hidden and the list starts empty, so nothing shows until the presenter
        // delivers nested inspections through showHomePages.
        nestedInspectionsRecyclerAdapter.footerVisible = false
        nestedInspectionsRecyclerAdapter.setItems(emptyList(), withSearchHeader = false)
        nestedInspectionsRecyclerAdapter.setItems(emptyList())
        nestedInspectionsRecyclerView.layoutManager = LinearLayoutManager(this)
        nestedInspectionsRecyclerView.adapter = nestedInspectionsRecyclerAdapter

        // From this call on, the presenter may call view methods. That is why the bound views, the
        // injected fields and the adapter are all prepared above.
        initPresenter(presenter, AppNavigator(this), this)
        // Registered after the presenter is initialized, so a broadcast never reaches a presenter
        // that has no id yet. onDestroy holds the matching unregister.
        LocalBroadcastManager.getInstance(this).registerReceiver(statusReceiver, IntentFilter("inspection"))
    }

    /**
     * Appends one row per button to actionExtraStagesItemsLayout and never removes any. Rows from
     * earlier calls, and from showHomeTitle, showHomeLabel, showHomeBanner and showHomeFooter,
     * which share this container, stay in place. An empty list only makes the section visible.
     */
    override fun showActionExtraButtons(extraButtons: List<ExtraButtonModel>) {
        actionExtraStagesLayout.visibility = View.VISIBLE
        extraButtons.forEach { button ->
            with(InspectionStageBinding.inflate(layoutInflater)) {
                val title = titleText
                val optionalDescription = optionalDescriptionText
                val description = descriptionText
                val icon = iconImage
                val imageButton = imageButton
                // Action rows show only a title and an icon. The trailing button and both
                // description lines are hidden, so the alignment step centers the icon on the
                // title alone.
                imageButton.visibility = View.GONE
                optionalDescription.visibility = View.GONE
                description.visibility = View.GONE
                title.text = button.text
                imageLoader.loadImage(button.icon, icon)
                // Each listener captures its own button model, so the presenter receives the exact
                // button that was tapped.
                constraintRoot.setOnClickListener {
                    presenter.onGroupNavigate(button)
                }
                applyIconStyle(icon)
                // When there is a signed hint, the verify block is shown and the description
                // variant of the alignment runs, which also moves the barrier above that block.
                // Otherwise only the icon and button alignment runs.
                if (!button.signedHint.isNullOrEmpty()) {
                    verifyLayout.visibility = View.VISIBLE
                    verifyText.text = button.signedHint
                    adjustDescriptionLayoutLater(title, constraintRoot, icon, imageButton, descriptionBarrier, verifyLayout)
                } else {
                    adjustIconLayoutLater(title, constraintRoot, icon, imageButton)
                }
                actionExtraStagesItemsLayout.addView(constraintRoot)
            }
        }
    }

    /**
     * Writes the given text into the title of the nested-inspection sort area. Nothing else
     * changes.
     */
    override fun showHomeAlert(alert: String) {
        sortNestedInspectionTitleText.text = alert
    }

    /**
     * Adds a share row built from the optional stage layout. A tap asks the presenter to share.
     * Unlike the binding-based rows, it gets no post-layout alignment.
     */
    override fun showHomeTitle(shareText: String) {
        actionExtraStagesLayout.visibility = View.VISIBLE
        val view =
            layoutInflater.inflate(R.layout.inspection_stage_optional_view, null, false)
        val icon = view.findViewById<ImageView>(R.id.iconImage)
        view.findViewById<TextView>(R.id.titleText).text = shareText
        icon.setImageDrawable(resources.getDrawable(R.mipmap.ic_new_stage_share))
        view.setOnClickListener {
            presenter.onShareRequested()
        }
        applyIconStyle(icon)
        actionExtraStagesItemsLayout.addView(view)

    }

    override fun initNewState() {

    }

    /**
     * Hides all three status views (waiting for connection, sending, all sent) before showing the
     * sending view, so exactly one status view ends up visible. Example: progress 3 of max 10
     * fills the bar to 30 percent. showHomeBounds does the same work.
     */
    override fun showHomeCrop(progress: Int, max: Int, progressTextData: String, alertTextData: String) {
        sendingStatusLayout.visibility = View.VISIBLE
        statusViews.forEach {
            it.visibility = View.GONE
        }
        filesProgressBar.max = max
        filesProgressBar.progress = progress
        progressText.text = progressTextData
        alertText.text = alertTextData
        sendingFilesLayout.visibility = View.VISIBLE

    }

    override fun showHomePreview(title: String, previewMessage: String?) {
        // The dialog is kept in alertDialog so that onDestroy can dismiss it. A second call
        // overwrites the reference, and the OK button dismisses whichever dialog is stored at the
        // time of the tap.
        alertDialog = AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(previewMessage)
            .setPositiveButton("ok") { _, _ ->
                alertDialog?.dismiss()
            }.show()
    }

    /**
     * Route through the presenter, exactly like the system back key, so the presenter alone
     * decides whether and where to leave.
     */
    override fun goBack() {
        presenter.onBackPressed()
    }

    /**
     * Only hides the nested-inspections section. hideHomeGrid is the call that shows it again.
     */
    override fun closeHome() {
        nestedInspectionsLayout.visibility = View.GONE
    }

    /**
     * Hides the margin, the full-width wrapper and the next button together. showHomeTip shows all
     * three again.
     */
    override fun showHomeSyncing() {
        marginForNextButtonView.visibility = View.GONE
        nextButtonFullLayout.visibility = View.GONE
        nextLayout.visibility = View.GONE
    }

    /**
     * Shows the extra button that triggers onCompleteInspectionClicked. hideHomeLoading hides it.
     */
    override fun showHomeLoading() {
        additionalTransferButton.visibility = View.VISIBLE
    }

    /**
     * Adds a gallery row that asks the presenter to open galleryFolder. The inflated layout must
     * contain R.id.constraintLayout, which adjustIconLayoutLater looks up after layout.
     */
    override fun showHomeLabel(galleryFolder: String, galleryTitle: String) {
        actionExtraStagesLayout.visibility = View.VISIBLE
        val view = layoutInflater.inflate(R.layout.inspection_stage_view, null, false)
        val title = view.findViewById<TextView>(R.id.titleText)
        val icon = view.findViewById<ImageView>(R.id.iconImage)
        val imageButton = view.findViewById<ImageView>(R.id.imageButton)
        title.text = galleryTitle
        icon.setImageDrawable(resources.getDrawable(R.drawable.photo_gallery_18px))
        view.setOnClickListener {
            presenter.onFolderRequested(galleryFolder)
        }
        imageButton.visibility = View.GONE
        applyIconStyle(icon)
        adjustIconLayoutLater(title, view, icon, imageButton)
        actionExtraStagesItemsLayout.addView(view)
    }

    override fun openCamera() {
        // INVISIBLE rather than GONE, so the content keeps its space while hidden.
        contentLayout.visibility = View.INVISIBLE
    }

    /**
     * Hides the files section and drops every row that showHomeItems appended, so a later
     * showHomeItems call starts from an empty container.
     */
    override fun hideHomeMenu() {
        filesStagesLayout.visibility = View.GONE
        filesStagesItemsLayout.removeAllViews()
    }

    override fun showHomePages(
        nestedInspections: List<InspectionModel>,
        nestedInspectionsSortType: GroupingMode
    ) {
        // Grouping is assigned before the items are handed over, and the whole list is then
        // redrawn with notifyDataSetChanged.
        nestedInspectionsRecyclerAdapter.grouping = nestedInspectionsSortType
        nestedInspectionsRecyclerAdapter.setItems(nestedInspections)
        nestedInspectionsRecyclerAdapter.notifyDataSetChanged()
    }

    override fun showHomeFolders(folders: List<BannerModel>) {
        // Rebinds the carousel to the given banners. A tap passes the tapped banner to the
        // presenter.
        carouselView.bind(folders) { presenter.onTopBannerTapped(it) }
    }

    /**
     * Shows the dispute block with its title and comment. hideHomeNote hides it again.
     */
    override fun showHomeNote(disputeTitleTextData: String, disputeCommentTextData: String) {
        disputeView.visibility = View.VISIBLE
        disputeTitleText.text = disputeTitleTextData
        disputeCommentText.text = disputeCommentTextData
    }

    override fun hideHomeNote() {
        disputeView.visibility = View.GONE
    }

    /**
     * Same reset pattern as showHomeCrop, but leaves only the waiting-for-connection view visible.
     */
    override fun showHomeList() {
        sendingStatusLayout.visibility = View.VISIBLE
        statusViews.forEach {
            it.visibility = View.GONE
        }
        waitConnectionLayout.visibility = View.VISIBLE
    }

    /**
     * Rebuilds the stage list from scratch on every call. The container is emptied first, so
     * repeated calls do not duplicate rows. Stages of types 2 and 3 produce no row at all.
     */
    override fun showHomeThumbs(inspectionStages: List<InspectionStageModel>) {
        inspectionStagesLayout.visibility = View.VISIBLE
        inspectionStagesItemsLayout.removeAllViews()
        inspectionStages.forEach { inspectionStage ->
            // Stages of types 2 and 3 are not listed here
            if(inspectionStage.type != 2 && inspectionStage.type != 3) {
                val view = layoutInflater.inflate(R.layout.inspection_stage_view, null, false)
                val title = view.findViewById<TextView>(R.id.titleText)
                val description = view.findViewById<TextView>(R.id.descriptionText)
                val optionalDescription = view.findViewById<TextView>(R.id.optionalDescriptionText)
                val icon = view.findViewById<ImageView>(R.id.iconImage)
                val imageButton = view.findViewById<ImageView>(R.id.imageButton)
                description.visibility = View.VISIBLE
                optionalDescription.visibility = View.GONE
                title.text = inspectionStage.text
                // Default background for the trailing button. It stays in place when the status
                // matches none of the branches below.
                imageButton.background = resources.getDrawable(R.drawable.stage_complete)

                // Type decides the left icon and the description text. Example: a type 1 stage
                // whose process entry has isMulti true gets the multi icon and multiProcessText. A
                // processType missing from the map makes the safe call yield null, which falls to
                // the single variant.
                when (inspectionStage.type) {
                    0 -> {
                        icon.setImageDrawable(resources.getDrawable(R.mipmap.ic_photo))
                        description.text = resourceProvider.form
                    }
                    1 -> {
                        if ((presenter.inspectionDynamicModel.processes[inspectionStage.processType])?.isMulti == true) {
                            icon.setImageDrawable(resources.getDrawable(R.mipmap.ic_new_stage_multi))
                            description.text = resourceProvider.multiProcessText
                        } else {
                            icon.setImageDrawable(resources.getDrawable(R.mipmap.ic_new_stage_single))
                            description.text = resourceProvider.singleProcessText
                        }
                    }
                    else -> {
                        icon.setImageDrawable(resources.getDrawable(R.mipmap.ic_photo))
                        description.visibility = View.GONE
                    }
                }

                // Status decides the trailing button's image and background. Statuses 1 and 5 look
                // the same, and status 2 shares the warning image but uses the in-process
                // background.
                when (inspectionStage.status) {
                    0 -> {
                        if (inspectionStage.type == 2 || inspectionStage.type == 3) {
                            icon.setImageDrawable(resources.getDrawable(R.mipmap.ic_done))
                        }
                        imageButton.setImageDrawable(resources.getDrawable(R.mipmap.ic_new_stage_new))
                        imageButton.background = resources.getDrawable(R.drawable.stage_new)
                    }
                    1 -> {
                        imageButton.setImageDrawable(resources.getDrawable(R.mipmap.ic_new_stage_warning))
                        imageButton.background = resources.getDrawable(R.drawable.stage_warning)
                    }
                    2 -> {
                        imageButton.setImageDrawable(resources.getDrawable(R.mipmap.ic_new_stage_warning))
                        imageButton.background = resources.getDrawable(R.drawable.stage_in_process)
                    }
                    3 -> {
                        imageButton.setImageDrawable(resources.getDrawable(R.mipmap.ic_new_stage_ok))
                        imageButton.background = resources.getDrawable(R.drawable.stage_complete)
                    }
                    4 -> {
                        // Status 4 dims the whole row to half opacity, replaces the type icon with
                        // the done icon and shows an add image on a new-style background.
                        view.alpha = 0.5f
                        icon.setImageDrawable(resources.getDrawable(R.mipmap.ic_done))
                        imageButton.setImageDrawable(resources.getDrawable(R.mipmap.ic_add))
                        imageButton.background = resources.getDrawable(R.drawable.stage_new)
                    }
                    5 -> {
                        imageButton.setImageDrawable(resources.getDrawable(R.mipmap.ic_new_stage_warning))
                        imageButton.background = resources.getDrawable(R.drawable.stage_warning)
                    }
                    6 -> {
                        imageButton.setImageDrawable(resources.getDrawable(2131230908))
                        imageButton.background = resources.getDrawable(R.drawable.stage_warning)
                    }
                }
                if(inspectionStage.type == 2
                    || inspectionStage.type == 3) {
                    imageButton.visibility = View.GONE
                }
                val newPath = inspectionStage.imageUrl
                // Only a type 0 stage with an imageUrl loads a picture into the icon. The
                // transparent filter leaves the photo in its own colors, while every other case
                // tints the stock icon.
                if (inspectionStage.imageUrl != null && inspectionStage.type == 0) {
                    icon.setColorFilter(resources.getColor(android.R.color.transparent))
                    imageLoader.loadImage(newPath, icon)
                } else {
                    icon.setColorFilter(resources.getColor(R.color.inspection_stage_1_icon_tint))
                }
                // Queued before addView. Because the queued step reads lineCount after layout, it
                // still sees the real line count once the row is attached.
                adjustIconLayoutLater(title, view, icon, imageButton)
                inspectionStagesItemsLayout.addView(view)
                // The listener captures this stage object, and the presenter receives it whole.
                view.setOnClickListener {
                    presenter.onInspectionStageSelected(inspectionStage)
                }
            }
        }
    }

    /**
     * Fills the nested-inspections progress bar, for example progress 2 of max 5, and sets its
     * caption.
     */
    override fun showHomeSize(nestedInspectionsProgressText2: String, progress: Int, max: Int) {
        nestedInspectionsProgressBar.max = max
        nestedInspectionsProgressBar.progress = progress
        // mutate gives this bar its own drawable state, so the color filter does not leak into
        // other views that share the same drawable resource.
        var preFinalProgressBar = nestedInspectionsProgressBar.progressDrawable.mutate()
        preFinalProgressBar.setColorFilter(resources.getColor(R.color.colorControlActivated), PorterDuff.Mode.SRC_IN);
        nestedInspectionsProgressBar.progressDrawable = preFinalProgressBar
        nestedInspectionsProgressText.text = nestedInspectionsProgressText2
    }

    override fun showHomeBounds(progress: Int, max: Int, progressText2: String, alertText2: String) {
        sendingStatusLayout.visibility = View.VISIBLE
        statusViews.forEach {
            it.visibility = View.GONE
        }
        filesProgressBar.max = max
        filesProgressBar.progress = progress
        progressText.text = progressText2
        alertText.text = alertText2
        sendingFilesLayout.visibility = View.VISIBLE
    }

    /**
     * Loading state. A null message hides the loading text, and the progress bar shows alone.
     * Content, error layout and next button are all hidden until showContent or showHomeHint.
     */
    override fun showHomeStatus(loadingMessage: String?) {
        if (loadingMessage != null) {
            loadingText.visibility = View.VISIBLE
            loadingText.text = loadingMessage
        } else {
            loadingText.visibility = View.GONE
        }
        progressBar.visibility = View.VISIBLE
        contentLayout.visibility = View.GONE
        errorLayout.visibility = View.GONE
        nextLayout.visibility = View.GONE
    }

    /**
     * Switches from loading or error to content. The next button hidden by showHomeStatus stays
     * hidden until showHomeTip.
     */
    override fun showContent() {
        progressBar.visibility = View.GONE
        contentLayout.visibility = View.VISIBLE
        errorLayout.visibility = View.GONE
    }

    /**
     * Loads the full status list and then collapses the view, so it starts in its short form.
     */
    override fun showHomeRecent(newProjects: List<StatusListModel>) {
        statuesView.visibility = View.VISIBLE
        statuesView.setFullStatusesView(newProjects)
        statuesView.collapse()
    }

    override fun hideHomeWelcome() {
        statuesView.visibility = View.GONE
    }

    override fun showHomeWelcome() {

    }

    /**
     * If the menu is already built, the item is hidden directly. Otherwise the wish is stored for
     * onCreateOptionsMenu. The flag is written only while the item is missing, so a rebuilt menu
     * applies the last stored value.
     */
    override fun refreshHome() {
        val callToSKProject = mToolbar.menu.findItem(R.id.callToSKItem)
        if (callToSKProject != null) {
            callToSKProject.isVisible = false
        } else {
            callToSkVisible = false
        }
    }

    /**
     * Mirror of refreshHome that shows the callToSKItem entry, following the same item-or-flag
     * rule.
     */
    override fun navigateHome() {
        val callToSKProject = mToolbar.menu.findItem(R.id.callToSKItem)
        if (callToSKProject != null) {
            callToSKProject.isVisible = true
        } else {
            callToSkVisible = true
        }
    }

    /**
     * Shows the parent-inspection row with a loaded icon and text. Tapping it reaches
     * onRelatedInspectionClicked.
     */
    override fun showHomePair(iconUrl: String?, text: String) {
        parentInspectionStage.visibility = View.VISIBLE
        imageLoader.loadImage(iconUrl, parentInspectionStage.icon)
        parentInspectionStage.text.text = text
    }

    override fun hideHomePair() {
        parentInspectionStage.visibility = View.GONE
    }

    /**
     * The most recent dialog from showHomePreview, or null before the first one. It is dismissed
     * in onDestroy.
     */
    private var alertDialog: AlertDialog? = null

    /**
     * Shows the multi-inspection menu item, or stores the wish while the menu has no such item
     * yet. showHomeEmptyState is the hiding counterpart.
     */
    override fun showHomeEmpty() {
        val inspectionItem = mToolbar.menu.findItem(R.id.structureIMultiInspectionItem)
        if(inspectionItem != null) {
            inspectionItem.isVisible = true
        } else {
            multiInspectionVisible = true
        }
    }

    override fun showHomeEmptyState() {
        val inspectionItem = mToolbar.menu.findItem(R.id.structureIMultiInspectionItem)
        if(inspectionItem != null) {
            inspectionItem.isVisible = false
        } else {
            multiInspectionVisible = false
        }
    }

    override fun hideHomeLoading() {
        additionalTransferButton.visibility = View.GONE
    }

    /**
     * Makes the nested-inspections section visible, undoing closeHome.
     */
    override fun hideHomeGrid() {
        nestedInspectionsLayout.visibility = View.VISIBLE
    }

    /**
     * Hides the whole sending status panel. onCloseProgressImageClick lets the user ask the
     * presenter for the same.
     */
    override fun startScanFromHome() {
        sendingStatusLayout.visibility = View.GONE
    }

    /**
     * Only request code 1 is handled. A null intent or an intent without a data URI is ignored,
     * and the result code is not checked before the URI goes to the presenter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            data?.let {
                it.data?.let { uri ->
                    presenter.onFileOpen(uri)
                }
            }
        }
    }

    /**
     * Error state: the progress bar and content are hidden, and the error layout shows the title
     * and text. A null diaText leaves the text empty. Its repeat button reaches onRetryClick.
     */
    override fun showHomeHint(pageTitle: String, diaText: String?) {
        progressBar.visibility = View.GONE
        contentLayout.visibility = View.GONE
        errorLayout.visibility = View.VISIBLE
        errorTitleText.text = pageTitle
        errorText.text = diaText
    }

    /**
     * Adds an archive row to the shared action container. A tap asks the presenter to archive.
     */
    override fun showHomeBanner(inspectionDescriptionTitleText: String) {
        actionExtraStagesLayout.visibility = View.VISIBLE
        val view = layoutInflater.inflate(R.layout.inspection_stage_optional_view, null, false)
        val icon = view.findViewById<ImageView>(R.id.iconImage)
        view.findViewById<TextView>(R.id.titleText).text = inspectionDescriptionTitleText
        icon.setImageDrawable(resources.getDrawable(R.mipmap.ic_new_stage_archive))
        view.setOnClickListener {
            presenter.onArchiveRequested()
        }
        applyIconStyle(icon)
        actionExtraStagesItemsLayout.addView(view)
    }

    /**
     * Same reset pattern as showHomeCrop, leaving only the all-files-sent view visible.
     */
    override fun clearHomeBanner() {
        sendingStatusLayout.visibility = View.VISIBLE
        statusViews.forEach {
            it.visibility = View.GONE
        }
        allFilesSentLayout.visibility = View.VISIBLE
    }

    /**
     * Shows the next-button group with the given label. A tap on nextLayout calls
     * openInspectionByStage.
     */
    override fun showHomeTip(nextButtonTextData: String) {
        marginForNextButtonView.visibility = View.VISIBLE
        nextButtonFullLayout.visibility = View.VISIBLE
        nextLayout.visibility = View.VISIBLE
        nextButtonText.text = nextButtonTextData
    }

    override fun showHomeUser(nameTitle: String) {
        // Sets the activity title, which the toolbar set up in initialize displays.
        title = nameTitle
    }

    override fun showInspectionInfo(
        date: String,
        objectName: String,
        serviceName: String,
        inspectionIdText: String,
        status: String,
        message: String?,
        statusColor: String,
        messageColor: String
    ) {
        // Both toggle buttons are hidden on every call. The posted checks below bring back the
        // expand button only when a text actually overflows.
        expandInspectionInfoButton.visibility = View.GONE
        collapseInspectionInfoButton.visibility = View.GONE
        objectNameText.text = objectName
        serviceNameText.text = serviceName
        // A blank id hides the id line. Otherwise a tap copies the link through the presenter, and
        // a long press (onInspectionIdClick) opens the sort type.
        if (inspectionIdText.isBlank()) {
            this.inspectionIdText.visibility = View.GONE
        } else {
            this.inspectionIdText.visibility = View.VISIBLE
            this.inspectionIdText.text = inspectionIdText
            this.inspectionIdText.setOnClickListener {
                presenter.onCopyLinkClicked()
            }
        }
        objectNameText.visibility = View.VISIBLE
        serviceNameText.visibility = View.VISIBLE
        // Collapse long texts once they are laid out and offer the expand button
        objectNameText.post {
            if (objectNameText.lineCount > 4) {
                objectNameText.maxLines = 4
                objectNameText.ellipsize = TextUtils.TruncateAt.END
                expandInspectionInfoButton.visibility = View.VISIBLE
            }
        }
        serviceNameText.post {
            if (serviceNameText.lineCount > 3) {
                serviceNameText.maxLines = 3
                serviceNameText.ellipsize = TextUtils.TruncateAt.END
                expandInspectionInfoButton.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Appends one file row per button to filesStagesItemsLayout. hideHomeMenu is the only method
     * that clears these rows. The sub-text and the size line each show only when non-empty, so a
     * row can show just a title and icon.
     */
    override fun showHomeItems(finalExtraButtons: List<ExtraButtonModel>) {
        filesStagesLayout.visibility = View.VISIBLE
        finalExtraButtons.forEach { button ->
            with(InspectionStageBinding.inflate(layoutInflater)) {
                val title = titleText
                val optionalDescription = optionalDescriptionText
                val description = descriptionText
                val icon = iconImage
                val imageButton = imageButton
                imageButton.visibility = View.GONE
                title.text = button.text
                imageLoader.loadImage(button.icon, icon)
                if (button.getSubText().isNotEmpty() == true) {
                    optionalDescription.visibility = View.VISIBLE
                    optionalDescription.text = button.getSubText()
                } else {
                    optionalDescription.visibility = View.GONE
                }
                if (button.getSize().isNotEmpty() == true) {
                    description.visibility = View.VISIBLE
                    description.text = button.getSize()
                } else {
                    description.visibility = View.GONE
                }

                // As with action rows, the tapped button model itself goes to onGroupNavigate.
                constraintRoot.setOnClickListener {
                    presenter.onGroupNavigate(button)
                }
                applyIconStyle(icon)
                if (!button.signedHint.isNullOrEmpty()) {
                    verifyLayout.visibility = View.VISIBLE
                    verifyText.text = button.signedHint
                    adjustDescriptionLayoutLater(title, constraintRoot, icon, imageButton, descriptionBarrier, verifyLayout)
                } else {
                    adjustIconLayoutLater(title, constraintRoot, icon, imageButton)
                }
                adjustIconLayoutLater(title, constraintRoot, icon, imageButton)
                filesStagesItemsLayout.addView(constraintRoot)
            }
        }
    }

    private fun applyIconStyle(icon: ImageView?) {
    }

    /**
     * Realigns the icon and the trailing button once the title is laid out, because lineCount is
     * only meaningful after layout. The container must hold a view with id constraintLayout, and
     * the constraints are cloned, changed and written back. Example: a two-line title anchors both
     * views to the title's top and bottom instead of the parent's.
     */
    private fun adjustIconLayoutLater(
        titleView: TextView,
        container: View,
        iconView: ImageView,
        buttonView: ImageView
    ) {
        titleView.post {
            val constraintLayout: ConstraintLayout = container.findViewById(R.id.constraintLayout)
            val constraintSet = ConstraintSet()
            constraintSet.clone(constraintLayout)

            // Вычисляем корректное количество строк, если текст длинный, центрируем по высоте заголовка
            val isSingleLine = titleView.lineCount <= 1

            if (isSingleLine) {
                // Центрируем по свойству вертикаль parent
                constraintSet.connect(iconView.id, ConstraintSet.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.TOP, 0)
                constraintSet.connect(iconView.id, ConstraintSet.BOTTOM, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.BOTTOM, 0)

                constraintSet.connect(buttonView.id, ConstraintSet.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.TOP, 0)
                constraintSet.connect(buttonView.id, ConstraintSet.BOTTOM, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.BOTTOM, 0)
            } else {
                // Привязываем к заголовку для центрирования по его высоте
                constraintSet.connect(iconView.id, ConstraintSet.TOP, R.id.titleText, ConstraintSet.TOP, 0)
                constraintSet.connect(iconView.id, ConstraintSet.BOTTOM, R.id.titleText, ConstraintSet.BOTTOM, 0)

                constraintSet.connect(buttonView.id, ConstraintSet.TOP, R.id.titleText, ConstraintSet.TOP, 0)
                constraintSet.connect(buttonView.id, ConstraintSet.BOTTOM, R.id.titleText, ConstraintSet.BOTTOM, 0)
            }

            constraintSet.applyTo(constraintLayout)
        }
    }

    /**
     * Same alignment as adjustIconLayoutLater, applied to rows that show the verify block.
     */
    private fun adjustDescriptionLayoutLater(
        titleView: TextView,
        container: View,
        iconView: ImageView,
        buttonView: ImageView,
        barrierView: Barrier,
        description: View
    ) {
        titleView.post {
            val constraintLayout: ConstraintLayout = container.findViewById(R.id.constraintLayout)
            val constraintSet = ConstraintSet()
            constraintSet.clone(constraintLayout)

            // Вычисляем корректное количество строк, если текст длинный, центрируем по высоте заголовка
            val isSingleLine = titleView.lineCount <= 1

            if (isSingleLine) {
                // Центрируем по свойству вертикаль parent
                constraintSet.connect(iconView.id, ConstraintSet.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.TOP, 0)
                constraintSet.connect(iconView.id, ConstraintSet.BOTTOM, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.BOTTOM, 0)

                constraintSet.connect(buttonView.id, ConstraintSet.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.TOP, 0)
                constraintSet.connect(buttonView.id, ConstraintSet.BOTTOM, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.BOTTOM, 0)
            } else {
                // Привязываем к заголовку для центрирования по его высоте
                constraintSet.connect(iconView.id, ConstraintSet.TOP, R.id.titleText, ConstraintSet.TOP, 0)
                constraintSet.connect(iconView.id, ConstraintSet.BOTTOM, R.id.titleText, ConstraintSet.BOTTOM, 0)

                constraintSet.connect(buttonView.id, ConstraintSet.TOP, R.id.titleText, ConstraintSet.TOP, 0)
                constraintSet.connect(buttonView.id, ConstraintSet.BOTTOM, R.id.titleText, ConstraintSet.BOTTOM, 0)
            }
            // Pins the barrier's bottom to the top of the verify block, so anything constrained to
            // the barrier sits above that block.
            constraintSet.connect(barrierView.id, ConstraintSet.BOTTOM, description.id, ConstraintSet.TOP)

            constraintSet.applyTo(constraintLayout)
        }
    }

    @OnClick(R.id.nextButtonFullLayout)
    fun nextButtonFullLayout() {

    }

    @OnClick(R.id.nestedInspectionsSortLayout)
    fun nestedInspectionsSortOnCLick() {
        // Asks the presenter to change grouping. The result arrives later through showHomePages
        // with the new mode.
        presenter.onGroupingClicked()
    }

    @OnLongClick(R.id.inspectionIdText)
    fun onInspectionIdClick() {
        presenter.onSortTypeOpen()
    }

    /**
     * Int.MAX_VALUE lifts the line limit, and the null ellipsize drops the ellipsis. The button
     * pair then swaps, so only collapse remains visible.
     */
    @OnClick(R.id.expandInspectionInfoButton)
    fun onExpandInspectionInfoButtonClick() {
        objectNameText.maxLines = Int.MAX_VALUE
        objectNameText.ellipsize = null
        serviceNameText.maxLines = Int.MAX_VALUE
        serviceNameText.ellipsize = null
        expandInspectionInfoButton.visibility = View.GONE
        collapseInspectionInfoButton.visibility = View.VISIBLE
    }

    /**
     * Restores the same 4 and 3 line limits used in showInspectionInfo and swaps the buttons back.
     */
    @OnClick(R.id.collapseInspectionInfoButton)
    fun onCollapseInspectionInfoButtonClick() {
        objectNameText.maxLines = 4
        objectNameText.ellipsize = TextUtils.TruncateAt.END
        serviceNameText.maxLines = 3
        serviceNameText.ellipsize = TextUtils.TruncateAt.END
        expandInspectionInfoButton.visibility = View.VISIBLE
        collapseInspectionInfoButton.visibility = View.GONE
    }

    @OnClick(R.id.repeatLayout)
    fun onRepeatClick() {
        presenter.onRetryClicked()
    }

    /**
     * Every menu icon is tinted, and then the two stored flags are applied. Visibility requested
     * before the menu existed therefore takes effect here.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.inspection_dynamic_menu, menu)
        menu?.let {
            it.children.forEach { item ->
                item.icon?.setColorFilter(
                    resources.getColor(R.color.inspection_detail_call_to_sk),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
            it.findItem(R.id.structureIMultiInspectionItem).isVisible = multiInspectionVisible
            it.findItem(R.id.callToSKItem).isVisible = callToSkVisible
        }

        return true
    }

    /**
     * The two custom items go to the presenter and are marked handled. Every other item, including
     * the toolbar's up button, goes to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            item.itemId == R.id.callToSKItem -> {
                presenter.onDisputeClicked()
                true
            }
            item.itemId == R.id.structureIMultiInspectionItem -> {
                presenter.onInspectionTap()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    @OnClick(R.id.additionalTransferButton)
    fun onAdditionalTransferButtonClick() {
        presenter.onCompleteInspectionClicked()
    }

    @OnClick(R.id.nextLayout)
    fun onNextClick() {
        presenter.openInspectionByStage()
    }

    @OnClick(R.id.parentInspectionStage)
    fun onParentInspectionStageClick() {
        presenter.onRelatedInspectionClicked()
    }

    @OnClick(R.id.closeProgressImage)
    fun onCloseProgressImageClick() {
        presenter.onSendingStatusClosed()
    }

    override fun showDeadline(deadline: String) {

    }

    override fun showHomeFooter(additionTitle: String) {
        actionExtraStagesLayout.visibility = View.VISIBLE
        val view = layoutInflater.inflate(R.layout.inspection_stage_optional_view, null, false)
        val icon = view.findViewById<ImageView>(R.id.iconImage)
        view.findViewById<TextView>(R.id.titleText).text = additionTitle
        icon.setImageDrawable(resources.getDrawable(R.mipmap.ic_new_stage_inspection_not_possible))
        view.setOnClickListener {
            presenter.onNotPossibleClicked()
        }
        applyIconStyle(icon)
        actionExtraStagesItemsLayout.addView(view)
    }

    /**
     * Unregisters the receiver registered in initialize and dismisses any open dialog before the
     * activity goes away.
     */
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver)
        alertDialog?.dismiss()
        super.onDestroy()
    }

    /**
     * super is not called, so the activity closes only if the presenter navigates away.
     */
    override fun onBackPressed() {
        presenter.onBackPressed()
    }
}
