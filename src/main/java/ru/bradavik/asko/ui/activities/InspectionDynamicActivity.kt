/*
 * Shows the details of one inspection, including status, insurance type, dynamic form fields and
 * action buttons. It switches among loading, content and error states. initialize copies the
 * inspection id, the offline flag and the refreshing flag from the extras that createIntent writes
 * onto InspectionDynamicPresenter, and then attaches it. It also registers a local broadcast
 * receiver for the "inspection" action, which forwards updates to the presenter until onDestroy
 * unregisters it. The presenter drives the ShareView callbacks, which mostly toggle visibility,
 * set text and rebuild the field group, while each click and the back press go back to presenter
 * methods.
 */
package ru.bradavik.asko.ui.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import ui.base.BaseMvpActivity
import app.util.IntentBuilder
import butterknife.BindView
import butterknife.OnClick
import androidx.core.content.res.ResourcesCompat
import app.field.GroupFormBuilder
import javax.inject.Inject
import app.network.PhotoLoader
import app.model.MediaFileModel
import app.navigation.InspectionActionNavigator
import app.presenter.InspectionDynamicPresenter
import ru.calcul.resoleasing.R
import app.scan.ui.ShareView

class InspectionDynamicActivity : BaseMvpActivity<InspectionDynamicPresenter, InspectionActionNavigator, ShareView>(),
    ShareView {

    @Inject lateinit var presenter: InspectionDynamicPresenter
    /**
     * Filled in together with the presenter by getAppComponent().inject.
     */
    @Inject lateinit var dynamicUiHelper: PhotoLoader

    @BindView(R.id.emptyLayout) lateinit var errorLayout: View
    @BindView(R.id.toolbar) lateinit var mToolbar: Toolbar
    @BindView(R.id.errorTitleText) lateinit var errorTitleText: TextView
    @BindView(R.id.errorText) lateinit var errorText: TextView
    @BindView(R.id.scrollView) lateinit var scrollView: ScrollView
    @BindView(R.id.progressBar) lateinit var progressBar: ProgressBar
    @BindView(R.id.carBrandModelText) lateinit var carBrandModelText: TextView
    @BindView(R.id.fieldLayout) lateinit var fieldLayout: LinearLayout
    @BindView(R.id.statusMessageText) lateinit var statusMessageText: TextView
    @BindView(R.id.statusDateText) lateinit var statusDateText: TextView
    @BindView(R.id.statusText) lateinit var statusText: TextView
    @BindView(R.id.statusOfflineText) lateinit var statusOfflineText: TextView
    @BindView(R.id.inspectionShareLayout) lateinit var inspectionShareLayout: View
    @BindView(R.id.insureTypeText) lateinit var insureTypeText: TextView
    @BindView(R.id.insureTypeMessageText) lateinit var insureTypeMessageText: TextView
    @BindView(R.id.insureTypePriceText) lateinit var insureTypePriceText: TextView
    @BindView(R.id.flexboxesLayout) lateinit var flexboxesLayout: LinearLayout
    @BindView(R.id.completeProcessLayout) lateinit var completeProcessButton: View
    @BindView(R.id.addProcessButton) lateinit var addProcessButton: View
    @BindView(R.id.deleteLayout) lateinit var archiveLayout: View
    @BindView(R.id.agreementButton) lateinit var agreementButton: View

    override fun getLayoutId(): Int {
        return R.layout.inspection_dynamic_activity
    }

    override fun initialize() {
        // Injection comes first because presenter is lateinit and is read in the lines below.
        getAppComponent().inject(this)
        setupToolbar(mToolbar)
        enableBackButton()
        title = "Осмотр"

        // Missing extras fall back to id 0, not offline and not refreshing.
        presenter.inspectionId = intent.getLongExtra("extra_id", 0)
        presenter.setOffline(intent.getBooleanExtra("extra_inspection_is_un_sent", false))
        // The refreshing flag comes from the extra_from_push value.
        presenter.refreshing = intent.getBooleanExtra("extra_from_push", false)

        // The presenter gets its id and flags before initPresenter, so they are set when it is
        // attached.
        initPresenter(presenter, InspectionActionNavigator(this), this)

        // Registered after the presenter is attached, so any broadcast that arrives reaches a
        // presenter already wired to this view.
        LocalBroadcastManager.getInstance(this).registerReceiver(inspectionReceiver, IntentFilter("inspection"))
    }

    override fun onDestroy() {
        // Unregistering here pairs with the registration in initialize, so a destroyed activity does
        // not keep forwarding updates.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(inspectionReceiver)
        super.onDestroy()
    }

    /**
     * Loading, content and error form three states, and each of hideLoading, showLoading and
     * showError leaves exactly one of progressBar, scrollView and errorLayout visible.
     */
    override fun hideLoading() {
        errorLayout.visibility = View.GONE
        progressBar.visibility = View.GONE
        scrollView.visibility = View.VISIBLE
    }

    override fun showLoading() {
        scrollView.visibility = View.GONE
        errorLayout.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    override fun showError(title: String, message: String?) {
        progressBar.visibility = View.GONE
        scrollView.visibility = View.GONE

        errorLayout.visibility = View.VISIBLE
        errorTitleText.text = title
        errorText.text = message
    }

    /**
     * isFull shows the offline status label. The message is tinted with the help color, and the
     * agreement button is hidden.
     */
    override fun showShareDetails(name: String, date: String, text3: String?, isFull: Boolean) {
        statusText.text = name
        statusDateText.text = date
        statusMessageText.text = text3

        if (isFull) {
            statusOfflineText.visibility = View.VISIBLE
        } else {
            statusOfflineText.visibility = View.GONE
        }

        statusMessageText.setTextColor(resources.getColor(R.color.inspection_group_help))
        agreementButton.visibility = View.GONE
    }

    override fun showShareTarget(name: String, date: String, text3: String?, isRequired: Boolean) {
        // This call must come before the two lines below. showShareDetails sets the help color and
        // hides the agreement button, and this method then overrides both with the error color and
        // a visible button.
        showShareDetails(name, date, text3, isRequired)
        statusMessageText.setTextColor(resources.getColor(R.color.error_red))
        agreementButton.visibility = View.VISIBLE
    }

    override fun showShareMessage(text: String) {
        carBrandModelText.text = text
    }

    override fun showShareOptions(
        inspectionId: Long,
        title: String,
        items: List<MediaFileModel>,
        isRequired: Boolean,
        isDeleteStatus: Boolean,
        dynamicUI: GroupFormBuilder?
    ) {
    }

    /**
     * Reaches the same state as showError, except that the message here cannot be null.
     */
    override fun showShareResult(title: String, message: String) {
        progressBar.visibility = View.GONE
        scrollView.visibility = View.GONE

        errorLayout.visibility = View.VISIBLE
        errorTitleText.text = title
        errorText.text = message
    }

    override fun showShareLoading() {
        inspectionShareLayout.visibility = View.VISIBLE
    }

    override fun hideShareLoading() {
        // Only empties the flexbox container, and nothing in this class adds views to it.
        flexboxesLayout.removeAllViews()
    }

    override fun setShareFlags(isSent: Boolean, isOffline: Boolean) {
        // There are three outcomes. If not sent, the button is hidden. If sent and offline, it
        // shows but is unclickable, with the lock alpha and drawable. If sent and online, it is
        // clickable, with the normal alpha and drawable.
        if (isSent) {
            completeProcessButton.visibility = View.VISIBLE
            if (isOffline) {
                // With clicks turned off, taps no longer reach onCompleteProcessClick while the
                // inspection is offline.
                completeProcessButton.isClickable = false
                completeProcessButton.alpha =
                    ResourcesCompat.getFloat(resources, R.dimen.select_process_type_lock_complete_button_alpha)
                completeProcessButton.background = resources.getDrawable(R.drawable.select_process_type_lock_complete_button)
            } else {
                completeProcessButton.isClickable = true
                completeProcessButton.alpha =
                    ResourcesCompat.getFloat(resources, R.dimen.select_process_type_complete_button_alpha)
                completeProcessButton.background = resources.getDrawable(R.drawable.select_process_type_complete_process_button)
            }
        } else {
            hideCompleteButton()
        }
    }

    override fun hideCompleteButton() {
        completeProcessButton.visibility = View.GONE
    }

    /**
     * These callbacks work in pairs. openShareSheet and closeShare hide and show the delete
     * layout, and retryShare and finishShare do the same for addProcessButton.
     */
    override fun openShareSheet() {
        archiveLayout.visibility = View.GONE
    }

    override fun closeShare() {
        archiveLayout.visibility = View.VISIBLE
    }

    override fun retryShare() {
        addProcessButton.visibility = View.GONE
    }

    override fun copyShareLink() {
        inspectionShareLayout.visibility = View.GONE
    }

    override fun finishShare() {
        addProcessButton.visibility = View.VISIBLE
    }

    override fun showShareError(title: String) {
        setTitle(title)
    }

    override fun showShareProgress(name: String, percent: Float) {
        insureTypeText.text = name
        // The percent is shown in its raw Float form, so 12.5f appears as "12.5", with no sign or
        // rounding.
        insureTypePriceText.text = percent.toString()
        insureTypeMessageText.visibility = View.GONE
    }

    override fun showDynamicFields(dynamicUI: GroupFormBuilder) {
        // Removing the old views first makes each call replace the previous group instead of
        // stacking another one under it.
        fieldLayout.removeAllViews()
        fieldLayout.addView(dynamicUI.createGroupView(this))
    }

    @OnClick(R.id.inspectionShareLayout)
    fun onInspectionShareClick() {
        presenter.onEditClick()
    }

    @OnClick(R.id.completeProcessLayout)
    fun onCompleteProcessClick() {
        presenter.onOfflineInspectionCreate()
    }

    @OnClick(R.id.addProcessButton)
    fun onAddProcessClick() {
        presenter.onSaveClick()
    }

    /**
     * A tap on deleteLayout calls onSendClick, and a tap on agreementButton below calls
     * onCompleteClick.
     */
    @OnClick(R.id.deleteLayout)
    fun onDeleteInspectionClick() {
        presenter.onSendClick()
    }

    @OnClick(R.id.agreementButton)
    fun onAgreementClick() {
        presenter.onCompleteClick()
    }

    @OnClick(R.id.repeatLayout)
    fun onRepeatLayout() {
        presenter.reloadInspection()
    }

    /**
     * super is not called, so the activity is not finished here, and leaving the screen is up to
     * presenter.onDetailsClick.
     */
    override fun onBackPressed() {
        presenter.onDetailsClick()
    }

    /**
     * Takes the same route as onBackPressed.
     */
    fun onBackClick() {
        presenter.onDetailsClick()
    }

    /**
     * This is created when the activity is constructed, so it already exists when initialize
     * registers it.
     */
    private val inspectionReceiver: InspectionReceiver = InspectionReceiver()

    private inner class InspectionReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The intent, which may be null, is passed on unchanged, and the presenter reads
            // whatever the update carries.
            presenter.onInspectionUpdated(intent)
        }
    }

    /**
     * This overload shows the text through showMessage and leaves the loading, content and error
     * layouts as they are.
     */
    override fun showError(message: String) {
        showMessage(message)
    }

    override fun onFieldClicked() {
        hideKeyboard()
    }

    /**
     * Both flags default to false, which matches the fallbacks in initialize, so
     * createIntent(context, id) behaves the same as an intent carrying only the id.
     */
    companion object DynamicLauncher {
        /**
         * The extras read in initialize: the inspection id, whether it is an unsent (inner) one and
         * whether it is opened to be reloaded.
         */
        fun createIntent(context: Context, inspectionId: Long, isUnSent: Boolean = false, fromPush: Boolean = false): Intent =
            IntentBuilder.build(context, InspectionDynamicActivity::class.java,
                "extra_id" to inspectionId,
                "extra_inspection_is_un_sent" to isUnSent,
                "extra_from_push" to fromPush)
    }
}
