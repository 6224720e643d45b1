/*
 * Hosts the new-inspection flow, whose screens NewInspectionNavigator2 places into contentLayout.
 * When the activity is launched through createIntent, initialize marks the injected
 * InspectionFeaturePresenter ready before binding it. It also copies the inspection id, new flag,
 * group type, step and required object and people groups from the extras onto that presenter. The
 * activity switches between three states: progress, content, and error with an optional repeat
 * button. Value fields and group loading pass straight through to the presenter. Both finish and
 * back are routed to presenter.handleBack, so finishWithSuccess is the call that ends the activity
 * with RESULT_OK.
 */
package ru.bradavik.asko.ui.activities

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import ui.base.BaseMvpActivity
import butterknife.BindView
import butterknife.OnClick
import app.util.IntentBuilder
import app.scan.ui.BaseView
import javax.inject.Inject
import app.model.FieldValueModel
import app.model.GroupModel
import app.navigation.NewInspectionNavigator2
import app.presenter.InspectionFeaturePresenter
import app.inspection2.LocalizedStrings
import ru.calcul.resoleasing.R

class NewInspectionActivity
    : BaseMvpActivity<InspectionFeaturePresenter, NewInspectionNavigator2, BaseView>() {
    @Inject
    lateinit var resourceProvider: LocalizedStrings

    @Inject
    lateinit var presenter: InspectionFeaturePresenter

    @BindView(R.id.toolbar)
    lateinit var mToolbar: Toolbar

    @BindView(R.id.contentLayout)
    lateinit var contentLayout: FrameLayout

    @BindView(R.id.errorText)
    lateinit var errorText: TextView

    @BindView(R.id.errorTitleText)
    lateinit var errorTitleText: TextView

    @BindView(R.id.emptyLayout)
    lateinit var errorLayout: View

    @BindView(R.id.progressBar)
    lateinit var progressBar: ProgressBar

    @BindView(R.id.repeatLayout)
    lateinit var repeatLayout: View

    override fun getLayoutId() = R.layout.new_inspection_activity

    override fun initialize() {
        setupToolbar(mToolbar)
        enableBackButton()
        getAppComponent().inject(this)

        // Reads an injected string, so it has to come after inject.
        title = resourceProvider.newInspection

        // createIntent always sets this flag; an intent without it reads false, and then none of
        // these presenter fields are set from the intent.
        if (intent.getBooleanExtra(EXTRA_FROM_GROUPS_INTENT, false)) {
            presenter.isReady = true
            // A missing id reads as 0.
            presenter.inspectionId = intent.getLongExtra(EXTRA_INSPECTION_ID, 0L)
            // A missing extra counts as new.
            presenter.isNew = intent.getBooleanExtra(EXTRA_IS_UNSENT, true)
            // A missing or null group type falls back to "object".
            presenter.groupType = intent.getStringExtra(EXTRA_GROUP_TYPE) ?: "object"
            presenter.groupStep = intent.getIntExtra(EXTRA_STEP_TYPE, 0)
            // getStringArrayListExtra returns null when the extra is absent, so both lists fall
            // back to empty.
            presenter.requiredObjectGroup = intent.getStringArrayListExtra(EXTRA_REQUIRED_OBJECT_GROUP) ?: emptyList()
            presenter.requiredPeopleGroup = intent.getStringArrayListExtra(EXTRA_REQUIRED_PEOPLE_GROUP) ?: emptyList()
        }


        // Binding comes after the fields above, so the presenter already holds them when it is
        // attached.
        initPresenter(presenter, NewInspectionNavigator2(this, R.id.contentLayout), this)
    }


    // Actually closes the activity, unlike finish() which is routed through the presenter
    fun finishWithSuccess() {
        // The result is set before super.finish so the caller receives RESULT_OK; calling this
        // class's own finish would go to the presenter again instead of closing.
        this.setResult(RESULT_OK)
        super.finish()
    }

    fun showError(title: String, reason: String, canRepeat: Boolean = true) {
        errorLayout.visibility = View.VISIBLE
        contentLayout.visibility = View.GONE
        progressBar.visibility = View.GONE
        errorTitleText.text = title
        errorText.text = reason
        // Repeat is offered unless the caller passes canRepeat = false.
        if (canRepeat)
            repeatLayout.visibility = View.VISIBLE
        else
            repeatLayout.visibility = View.GONE
    }

    fun showContent() {
        contentLayout.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        errorLayout.visibility = View.GONE
    }

    fun showProgress() {
        progressBar.visibility = View.VISIBLE
        contentLayout.visibility = View.GONE
        errorLayout.visibility = View.GONE
    }

    fun getValueFields(category: String): List<FieldValueModel> {
        return presenter.getValueFields(category)
    }

    fun saveValueFields(category: String, valueFields: List<FieldValueModel>) {
        presenter.setValueFields(category, valueFields)
    }

    fun startInspection(inspectionId: Long, isNew: Boolean, groupModels: List<GroupModel>, groupStep: Int) {
        // The required groups are not parameters: they are read from the presenter fields that
        // initialize filled from the intent.
        presenter.loadGroups(
            inspectionId,
            isNew,
            groupModels,
            groupStep,
            presenter.requiredObjectGroup,
            presenter.requiredPeopleGroup
        )
    }

    // Closing is decided by the presenter
    public override fun finish() {
        // Any finish() call therefore only asks the presenter and does not close the activity by
        // itself.
        presenter.handleBack()
    }

    override fun onBackPressed() {
        // A back press takes the same path as finish, so both end in handleBack.
        presenter.handleBack()
    }

    @OnClick(R.id.repeatLayout)
    fun onRepeatClick() {
        // Repeat only asks the presenter to show progress; any reload is up to the presenter.
        presenter.showProgress()
    }

    companion object {
        private val EXTRA_INSPECTION_ID = "extra_inspection_id"
        private val EXTRA_IS_UNSENT = "extra_is_unsent"
        private val EXTRA_GROUP_TYPE = "extra_group_type"
        private val EXTRA_STEP_TYPE = "extra_step_type"
        private val EXTRA_REQUIRED_OBJECT_GROUP = "extra_required_object_group"
        private val EXTRA_REQUIRED_PEOPLE_GROUP = "extra_required_people_group"
        /**
         * Marks intents built by createIntent; initialize reads the other extras only when this
         * flag is true.
         */
        private val EXTRA_FROM_GROUPS_INTENT = "extra_from_dynamic_forms_intent"

        fun createIntent(
            context: Context,
            inspectionId: Long,
            isNew: Boolean,
            groupType: String,
            groupStep: Int,
            requiredObjectGroup: List<String>,
            requiredPeopleGroup: List<String>
        ): Intent {
            // initialize reads the two group lists back with getStringArrayListExtra, so they have
            // to arrive as string array lists.
            return IntentBuilder.build(
                context,
                NewInspectionActivity::class.java,
                EXTRA_INSPECTION_ID to inspectionId,
                EXTRA_IS_UNSENT to isNew,
                EXTRA_GROUP_TYPE to groupType,
                EXTRA_STEP_TYPE to groupStep,
                EXTRA_FROM_GROUPS_INTENT to true,
                EXTRA_REQUIRED_OBJECT_GROUP to requiredObjectGroup,
                EXTRA_REQUIRED_PEOPLE_GROUP to requiredPeopleGroup
            )
        }
    }
}
