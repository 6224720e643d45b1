/*
 * Edit screen for one group of an inspection. The presenter is fed an inspection id, a selected
 * name and an offline flag from the intent, then builds the group form, while this activity
 * switches between loading, content and a message panel. The message panel has two uses:
 * showSettingPair hides the repeat button, and showError shows it so the user can reload. The
 * apply layout asks the presenter to confirm, and the activity is attached with a
 * FinishResultNavigator.
 */
package ru.bradavik.asko.ui.activities

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import ui.base.BaseMvpActivity
import butterknife.BindView
import butterknife.OnClick
import app.field.GroupFormBuilder
import app.util.IntentBuilder
import javax.inject.Inject
import app.inspection2.LocalizedStrings
import app.navigation.FinishResultNavigator
import app.presenter.InspectionDetailPresenter4
import ru.calcul.resoleasing.R
import app.scan.ui.SettingsView

class GroupEditActivity : BaseMvpActivity<InspectionDetailPresenter4, FinishResultNavigator, SettingsView>(),
    SettingsView {

    @Inject
    lateinit var presenter: InspectionDetailPresenter4
    /**
     * Supplies the localized screen title set in initialize.
     */
    @Inject
    lateinit var resourceProvider: LocalizedStrings

    @BindView(R.id.toolbar)
    lateinit var mToolbar: Toolbar
    @BindView(R.id.progressBar)
    lateinit var progressBar: ProgressBar
    @BindView(R.id.contentLayout)
    lateinit var contentLayout: LinearLayout
    @BindView(R.id.emptyLayout)
    lateinit var errorLayout: View
    @BindView(R.id.errorTitleText)
    lateinit var errorTitleText: TextView
    @BindView(R.id.errorText)
    lateinit var errorText: TextView
    @BindView(R.id.repeatLayout)
    lateinit var repeatLayout: View
    @BindView(R.id.groupLayout)
    lateinit var groupLayout: LinearLayout

    override fun getLayoutId(): Int {
        return R.layout.group_edit_activity
    }

    override fun initialize() {
        getAppComponent().inject(this)
        setupToolbar(mToolbar)
        enableBackButton()

        // Reads resourceProvider, so it must come after inject(this).
        title = resourceProvider.group_edit_screen_title

        // Missing extras fall back to inspection id 0, an empty group name and online mode; the
        // group id extra is what feeds setSelectedName.
        presenter.setInspectionId(intent.getLongExtra(EXTRA_INSPECTION_ID, 0))
        presenter.setSelectedName(intent.getStringExtra(EXTRA_GROUP_ID) ?: "")
        presenter.setOffline(intent.getBooleanExtra(EXTRA_IS_UNSENT_INSPECTION, false))
        // Attached only after the three setters above, so the presenter already has its
        // inspection, group name and offline flag when it is bound.
        initPresenter(presenter, FinishResultNavigator(this, null), this)
    }

    /**
     * The repeat button is visible only after showError; showSettingPair hides it.
     */
    @OnClick(R.id.repeatLayout)
    fun onReloadClick() {
        presenter.reload()
    }

    @OnClick(R.id.applyLayout)
    fun onApplyLayoutClick() {
        presenter.onConfirmAction()
    }

    override fun hideLoading() {
        errorLayout.visibility = View.GONE
        contentLayout.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
    }

    override fun showLoading() {
        errorLayout.visibility = View.GONE
        contentLayout.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    /**
     * A message without retry: the content and progress bar are hidden and the repeat button is
     * turned off.
     */
    override fun showSettingPair(title: String, message: String) {
        errorLayout.visibility = View.VISIBLE
        repeatLayout.visibility = View.GONE
        contentLayout.visibility = View.GONE
        progressBar.visibility = View.GONE
        errorTitleText.text = title
        errorText.text = message
    }

    /**
     * Replaces any previous group view, so groupLayout holds exactly one.
     */
    override fun showDynamicUI(dynamicUI: GroupFormBuilder) {
        groupLayout.removeAllViews()
        groupLayout.addView(dynamicUI.createGroupView(this))
    }

    /**
     * Same panel as showSettingPair, except that the repeat button is shown so onReloadClick can
     * reach the presenter.
     */
    override fun showError(title: String, text: String) {
        errorLayout.visibility = View.VISIBLE
        repeatLayout.visibility = View.VISIBLE
        contentLayout.visibility = View.GONE
        progressBar.visibility = View.GONE
        errorTitleText.text = title
        errorText.text = text
    }

    override fun showError(message: String) {
        showErrorMessage(message)
    }

    override fun onFieldClicked() {
        hideKeyboard()
    }

    companion object INTENT_FACTORY {
        const val  EXTRA_INSPECTION_ID = "extra_inspection_id"
        const val  EXTRA_GROUP_ID = "extra_group_id"
        const val  EXTRA_IS_UNSENT_INSPECTION = "extra_is_unsent_inspection"

        /**
         * These keys must match the ones initialize reads; unlike GroupActivity, no editable flag
         * is passed.
         */
        fun createIntent(context: Context, inspectionId: Long, groupId: String, isUnsentInspection: Boolean): Intent {
            return IntentBuilder.build(context, GroupEditActivity::class.java,
                EXTRA_INSPECTION_ID to inspectionId,
                EXTRA_GROUP_ID to groupId,
                EXTRA_IS_UNSENT_INSPECTION to isUnsentInspection)
        }
    }
}
