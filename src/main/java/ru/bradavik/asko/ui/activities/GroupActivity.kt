/*
 * Shows one group of form fields for an inspection, built by the presenter through a
 * GroupFormBuilder. The screen has a loading state, a content state and a message panel.
 * initialize injects the presenter, fills it from intent extras and attaches it with a
 * FinishNavigator; after that, the presenter's calls decide which of the three is visible. The
 * apply layout sends the presenter to onRetry.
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
import app.navigation.FinishNavigator
import app.presenter.FieldGroupPresenter
import ru.calcul.resoleasing.R
import app.scan.ui.FieldGroupView

class GroupActivity : BaseMvpActivity<FieldGroupPresenter, FinishNavigator, FieldGroupView>(), FieldGroupView {
    /**
     * Being lateinit, it is only usable after inject(this) at the start of initialize, which runs
     * before the extras are copied into it.
     */
    @Inject lateinit var presenter: FieldGroupPresenter

    @BindView(R.id.toolbar) lateinit var mToolbar: Toolbar
    @BindView(R.id.progressBar) lateinit var progressBar: ProgressBar
    @BindView(R.id.contentLayout) lateinit var contentLayout: LinearLayout
    @BindView(R.id.emptyLayout) lateinit var errorLayout: View
    @BindView(R.id.errorTitleText) lateinit var errorTitleText: TextView
    @BindView(R.id.errorText) lateinit var errorText: TextView
    @BindView(R.id.dynamicLayout) lateinit var dynamicLayout: LinearLayout

    override fun getLayoutId(): Int {
        return R.layout.group_activity
    }

    override fun initialize() {
        getAppComponent().inject(this)
        setupToolbar(mToolbar)
        enableBackButton()
        presenter.inspectionId = intent.getLongExtra(EXTRA_INSPECTION_ID, 0)
        // A missing group id becomes an empty string; editable defaults to true, while the unsent
        // flag defaults to false.
        presenter.groupId = intent.getStringExtra(EXTRA_GROUP_ID) ?: ""
        presenter.setOffline(intent.getBooleanExtra(EXTRA_IS_UNSENT_INSPECTION, false))
        presenter.editable = intent.getBooleanExtra(EXTRA_IS_EDITABLE, true)
        initPresenter(presenter, FinishNavigator(this), this)
    }

    @OnClick(R.id.applyLayout)
    fun onApplyClick() {
        presenter.onRetry()
    }

    /**
     * Only sets the activity title to the given text.
     */
    override fun showFilter(title: String) {
        setTitle(title)
    }

    /**
     * Swaps the content for the message panel; progressBar visibility is not changed here. The
     * two-argument showError reuses this same panel.
     */
    override fun showFilterPair(title: String, message: String) {
        contentLayout.visibility = View.GONE
        errorLayout.visibility = View.VISIBLE
        errorTitleText.text = title
        errorText.text = message
    }

    override fun showDynamicUI(dynamicUI: GroupFormBuilder) {
        dynamicLayout.removeAllViews()
        dynamicLayout.addView(dynamicUI.createGroupView(this))
    }

    override fun showError(title: String, message: String) {
        showFilterPair(title, message)
    }

    /**
     * Loading and loaded states each show exactly one of the progress bar and the content, and
     * both hide the message panel.
     */
    override fun hideLoading() {
        progressBar.visibility = View.GONE
        contentLayout.visibility = View.VISIBLE
        errorLayout.visibility = View.GONE
    }

    override fun showLoading() {
        progressBar.visibility = View.VISIBLE
        contentLayout.visibility = View.GONE
        errorLayout.visibility = View.GONE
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
        const val  EXTRA_IS_EDITABLE = "extra_is_editable"

        /**
         * These keys must match the ones initialize reads; the editable flag is read with a
         * default of true when absent.
         */
        fun createIntent(context: Context, inspectionId: Long, groupId: String, isUnsentInspection: Boolean, isEditable: Boolean): Intent {
            return IntentBuilder.build(context, GroupActivity::class.java,
                EXTRA_INSPECTION_ID to inspectionId,
                EXTRA_GROUP_ID to groupId,
                EXTRA_IS_UNSENT_INSPECTION to isUnsentInspection,
                EXTRA_IS_EDITABLE to  isEditable)
        }
    }
}
