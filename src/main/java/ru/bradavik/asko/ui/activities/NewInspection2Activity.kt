/*
 * Runs a step-by-step screen for starting a new inspection, where the presenter decides what
 * appears and this activity only fills and toggles views. initialize injects dependencies and
 * passes the presenter the type and a JSON-decoded pending action from the intent. It then
 * attaches the presenter with initPresenter and only after that wires the actions view. The
 * presenter calls the show and hide methods to reveal stages such as company, insurance type,
 * radio choices, unfinished inspections, secondary text, actions and the next button. User input
 * flows back through radio rows, action taps, list rows, stage views and the top and next buttons,
 * each calling one presenter method, and finish is routed to the presenter as well.
 */
package ru.bradavik.asko.ui.activities

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.inspection.flow.InspectionFlowController
import app.inspection2.LocalizedStrings
import app.inspection2.TimeTextFormatter
import app.model.ActionModel
import app.model.CompanyModel
import app.model.InsureTypeModel
import app.model.InspectionModel
import app.model.ItemInfo
import app.model.NewInspectionAction
import app.navigation.InspectionFlowNavigator
import app.network.PhotoLoader
import app.presenter.NewInspectionPresenter5
import app.scan.ui.NewInspection2View
import butterknife.BindView
import butterknife.OnClick
import com.google.gson.Gson
import javax.inject.Inject
import ru.bradavik.asko.ui.adapters.InspectionsRecyclerAdapter
import ru.bradavik.asko.ui.views.ActionsView
import ru.bradavik.asko.ui.views.NewInspectionStageView
import sc.a_2
import ui.base.BaseMvpActivity
import ru.calcul.resoleasing.R

class NewInspection2Activity :
    BaseMvpActivity<NewInspectionPresenter5, InspectionFlowNavigator, NewInspection2View>(),
    NewInspection2View {
    @BindView(R.id.toolbar)
    lateinit var mToolbar: Toolbar

    @BindView(R.id.progressView)
    lateinit var progressView: View

    @BindView(R.id.contentScreeView)
    lateinit var contentScreeView: View

    @BindView(R.id.topLayout)
    lateinit var topLayout: View

    @BindView(R.id.nextButtonFullLayout)
    lateinit var nextLayout: View

    @BindView(R.id.viewContainer)
    lateinit var viewContainer: LinearLayout

    @BindView(R.id.inspectionsRecyclerView)
    lateinit var inspectionsRecyclerView: RecyclerView

    @BindView(R.id.topButtonText)
    lateinit var topButtonText: TextView

    @BindView(R.id.companyStage)
    lateinit var companyStageView: NewInspectionStageView

    @BindView(R.id.insureTypeStage)
    lateinit var insureTypeStageView: NewInspectionStageView

    @BindView(R.id.marginForNextButtonView)
    lateinit var marginForNextButtonView: View

    @BindView(R.id.secondaryTextViews)
    lateinit var secondaryTextViews: View

    @BindView(R.id.secondaryText)
    lateinit var secondaryText: TextView

    @BindView(R.id.secondarySubtitleText)
    lateinit var secondarySubtitleText: TextView

    @BindView(R.id.actionsView)
    lateinit var actionsView: ActionsView

    @BindView(R.id.descriptionText)
    lateinit var descriptionText: TextView

    @BindView(R.id.titleText)
    lateinit var titleText: TextView

    @BindView(R.id.nextButtonText)
    lateinit var nextButtonText: TextView

    @BindView(R.id.marginAfterActions)
    lateinit var marginAfterActions: View

    @Inject
    lateinit var presenter: NewInspectionPresenter5

    @Inject
    lateinit var imageLoader: PhotoLoader

    @Inject
    lateinit var textFormatter: TimeTextFormatter

    @Inject
    lateinit var resourceProvider: LocalizedStrings

    /**
     * Declared here but never assigned or read within this class.
     */
    lateinit var helper: InspectionFlowController

    override fun initialize() {
        // Injection comes first because the next steps call presenter, which would otherwise still
        // be unset.
        getAppComponent().inject(this)
        setupToolbar(mToolbar)
        enableBackButton()
        // A missing type extra is passed on as an empty string rather than null.
        presenter.setType(intent.getStringExtra("extra_type") ?: "")
        // Gson turns the JSON string back into a NewInspectionAction; when createIntent was given
        // no action, the stored JSON is null and the presenter receives null.
        presenter.setPendingInspection(Gson().fromJson(intent.getStringExtra("extra_data"), NewInspectionAction::class.java))
        initPresenter(
            presenter,
            InspectionFlowNavigator(this),
            this
        )
        // Registered after initPresenter, so a tapped action reaches a presenter that already
        // has its view.
        actionsView.onClickListener = { action: ActionModel -> presenter.onActionSelected(action) }
    }

    override fun showTitle(text: String) {
        titleText.text = text
    }

    /**
     * showProgress and hideProgress are exact opposites: the content view is visible exactly when
     * the progress view is gone.
     */
    override fun showProgress() {
        progressView.visibility = View.VISIBLE
        contentScreeView.visibility = View.GONE
    }

    override fun hideProgress() {
        progressView.visibility = View.GONE
        contentScreeView.visibility = View.VISIBLE
    }

    // Closing the screen is handled by the presenter.
    override fun finish() {
        presenter.closeScreen()
    }

    /**
     * Rebuilds the list from scratch on every call, so items from an earlier call never remain.
     */
    override fun showRadioItems(items: List<ItemInfo>, selectedId: Long, showIcons: Boolean) {
        viewContainer.removeAllViews()
        for (item in items) {
            val view = layoutInflater.inflate(R.layout.new_inspection_radio_button_item, null)
            val container = view.findViewById<View>(R.id.container)
            val icon: ImageView = view.findViewById(R.id.icon)
            val identifierText = view.findViewById<TextView>(R.id.text)
            val radioBtn = view.findViewById<CompoundButton>(R.id.radioButton)
            identifierText.text = item.title
            // A row starts checked only when its timestamp equals selectedId, so at most rows
            // sharing that timestamp are checked.
            radioBtn.isChecked = item.timestamp == selectedId
            // The icon is shown whenever showIcons is true, but its image is loaded only when the
            // item's subtitle is non-empty; otherwise it stays visible with no image loaded.
            if (showIcons) {
                icon.visibility = View.VISIBLE
                val imageUrl = item.subtitle
                if (imageUrl != null && imageUrl.isNotEmpty()) {
                    imageLoader.loadUrl(imageUrl, icon)
                }
            } else {
                icon.visibility = View.GONE
            }
            viewContainer.addView(view)
            // The click target is the whole row container, not only the radio button, and the
            // row's own button and item are captured for the handler.
            container.setOnClickListener { view1: View ->
                onRadioItemClick(
                    radioBtn,
                    item,
                    view1
                )
            }
        }
    }

    // Only one radio item may be checked at a time.
    private fun onRadioItemClick(button: CompoundButton, model: ItemInfo, view: View) {
        // Children without a radio button are skipped because findViewById returns null for them.
        for (child in viewContainer.children) {
            val radioButton = child.findViewById<CompoundButton>(R.id.radioButton)
            if (radioButton == null) continue
            radioButton.isChecked = false
        }
        // Every button was just unchecked, so negating gives true: for example, tapping an already
        // checked row leaves it checked rather than clearing it.
        button.isChecked = !button.isChecked
        // The presenter is told about each tap, including a repeat tap on the same row.
        presenter.onModelSelected(model)
    }

    /**
     * Builds a new adapter on each call instead of updating an existing one.
     */
    override fun showInspections(text: String, inspections: List<InspectionModel>) {
        topLayout.visibility = View.VISIBLE
        inspectionsRecyclerView.visibility = View.VISIBLE
        topButtonText.text = text
        val layoutInflater = layoutInflater
        val adapter = InspectionsRecyclerAdapter(
            layoutInflater,
            imageLoader,
            resourceProvider,
            textFormatter,
            {},
            inspections.toMutableList(),
            InspectionsRecyclerAdapter.ListStyle.inspections
        )
        adapter.footerVisible = false
        // The clicked position i is mapped straight to inspections[i] and sent to the presenter as
        // the chosen unfinished inspection.
        adapter.clickListener = { _: View, i: Int ->
            presenter.onUnfinishedSelected(inspections[i])
        }
        inspectionsRecyclerView.layoutManager = LinearLayoutManager(this)
        inspectionsRecyclerView.adapter = adapter
    }

    override fun showInsureType(insureTypeModel: InsureTypeModel) {
        insureTypeStageView.visibility = View.VISIBLE
        insureTypeStageView.text.text = insureTypeModel.name
        // A null icon URL is passed to the loader as an empty string, as showCompany does.
        imageLoader.loadUrl(insureTypeModel.getIconUrl() ?: "", insureTypeStageView.icon)
    }

    override fun showSecondaryText(title: String, subtitle: String) {
        secondaryTextViews.visibility = View.VISIBLE
        secondaryText.text = title
        secondarySubtitleText.text = subtitle
    }

    override fun showActions(actions: List<ActionModel>) {
        // An empty list hides the actions view and returns without binding, so views from an
        // earlier bind are not refreshed.
        if (actions.isEmpty()) {
            actionsView.visibility = View.GONE
            return
        }
        actionsView.visibility = View.VISIBLE
        actionsView.bindActions(imageLoader, actions)
    }

    override fun hideTopLayout() {
        topLayout.visibility = View.GONE
    }

    /**
     * The spacer and the button layout are always shown and hidden together, here and in
     * hideNextButton.
     */
    override fun showNextButton() {
        marginForNextButtonView.visibility = View.VISIBLE
        nextLayout.visibility = View.VISIBLE
    }

    override fun setDescription(text: String) {
        descriptionText.text = text
    }

    override fun hideNextButton() {
        marginForNextButtonView.visibility = View.GONE
        nextLayout.visibility = View.GONE
    }

    override fun hideInsureType() {
        insureTypeStageView.visibility = View.GONE
    }

    override fun showCompany(companyModel: CompanyModel) {
        companyStageView.visibility = View.VISIBLE
        companyStageView.text.text = companyModel.name
        // A null selectorIcon is passed on as an empty string.
        imageLoader.loadUrl(companyModel.selectorIcon ?: "", companyStageView.icon)
    }

    override fun hideSecondaryText() {
        secondaryTextViews.visibility = View.GONE
    }

    override fun hideCompany() {
        companyStageView.visibility = View.GONE
    }

    override fun showMarginAfterActions() {
        marginAfterActions.visibility = View.VISIBLE
    }

    override fun setNextButtonText(text: String) {
        nextButtonText.text = text
    }

    @OnClick(R.id.companyStage)
    fun onCompanyStageClick() {
        // Each stage view and button maps to exactly one presenter call; these handlers hold no
        // state of their own.
        presenter.resetToCompany()
    }

    @OnClick(R.id.insureTypeStage)
    fun onInsureTypeStageClick() {
        presenter.reloadInspection()
    }

    @OnClick(R.id.nextLayout)
    fun onNextButtonClick() {
        presenter.saveRequest()
    }

    @OnClick(R.id.topButton)
    fun onTopButtonClick() {
        presenter.saveUnfinished()
    }

    override fun getLayoutId(): Int {
        return R.layout.new_inspection2_activity
    }

    companion object IntentFactory {
        /**
         * The action travels as a JSON string extra and is rebuilt with Gson in initialize.
         */
        fun createIntent(context: Context, type: String, action: NewInspectionAction? = null): Intent {
            // Keys must match those read in initialize. The default null action is serialized as
            // JSON "null".
            return a_2.c(
                context,
                NewInspection2Activity::class.java,
                arrayOf(
                    "extra_type" to type,
                    "extra_data" to Gson().toJson(action)
                )
            )
        }
    }
}
