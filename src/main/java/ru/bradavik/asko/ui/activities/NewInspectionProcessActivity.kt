/*
 * Hosts one step of an inspection process as a form built at runtime. initialize copies the
 * inspection id, the step names, two flags, a process id and two Gson-encoded models from the
 * intent onto the presenter, then starts it. The presenter drives the screen through the ErrorView
 * callbacks: it toggles loading, reports errors and supplies a form builder whose view replaces
 * the dynamic layout. The next button asks the presenter to start the inspection.
 */
package ru.bradavik.asko.ui.activities

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import ui.base.BaseMvpActivity
import butterknife.BindView
import butterknife.OnClick
import com.google.gson.Gson
import app.field.GroupFormBuilder
import app.model.ProcessModel
import app.model.ProcessResultModel
import app.navigation.ProcessFileNavigator
import app.presenter.InspectionDetailPresenter3
import app.inspection2.LocalizedStrings
import ru.calcul.resoleasing.R
import sc.a_2
import app.scan.ui.ErrorView

class NewInspectionProcessActivity :
    BaseMvpActivity<InspectionDetailPresenter3, ProcessFileNavigator, ErrorView>(), ErrorView {

    lateinit var presenter: InspectionDetailPresenter3

    @BindView(R.id.toolbar)
    lateinit var mToolbar: Toolbar

    @BindView(R.id.progressBar)
    lateinit var progressBar: View

    @BindView(R.id.dynamicLayout)
    lateinit var dynamicLayout: LinearLayout

    @BindView(R.id.contentLayout)
    lateinit var contentLayout: View

    lateinit var resourceProvider: LocalizedStrings

    /**
     * The screen title comes from resourceProvider, so it is set only after inject.
     */
    override fun initialize() {
        setupToolbar(mToolbar)
        enableBackButton()

        getAppComponent().inject(this)

        title = resourceProvider.newInspectionProcessScreenTitle

        // A missing id or old process id falls back to 0.
        presenter.inspectionId = intent.getLongExtra(EXTRA_INSPECTION_ID, 0)
        // This is null when the caller passed null step names.
        presenter.featureNames = intent.getStringArrayExtra(EXTRA_PROCESS_STEPS)
        // readOnly takes the value that createIntent stores as isNewProcess, and defaults to
        // false.
        presenter.readOnly = intent.getBooleanExtra(EXTRA_IS_NEW_INSPECTION, false)
        presenter.setOffline(intent.getBooleanExtra(EXTRA_IS_OFFLINE, false))
        presenter.processDefinitionId = intent.getLongExtra(EXTRA_OLD_PROCESS_ID, 0L)

        val processModel = Gson().fromJson(
            intent.getStringExtra(EXTRA_PROCESS_MODEL), ProcessModel::class.java
        )

        presenter.processModel = processModel

        // A null result model is written by Gson as "null" and parsed back to null, so the
        // presenter can receive null here.
        presenter.processResultModel =
            Gson().fromJson(
                intent.getStringExtra(EXTRA_PROCESS_RESULT_MODEL), ProcessResultModel::class.java
            )

        initPresenter(presenter, ProcessFileNavigator(this), this)
    }

    override fun hideLoading() {
        progressBar.visibility = View.GONE
        contentLayout.visibility = View.VISIBLE
    }

    override fun showLoading() {
        progressBar.visibility = View.VISIBLE
        contentLayout.visibility = View.GONE
    }

    override fun showError(message: String) {
        showErrorMessage(message)
    }

    /**
     * Hides the soft keyboard whenever the presenter reports a field tap.
     */
    override fun onFieldClicked() {
        hideKeyboard()
    }

    override fun showDynamicUi(dynamicUI: GroupFormBuilder) {
        // Replaces any earlier form instead of adding a second one below it.
        dynamicLayout.removeAllViews()
        dynamicLayout.addView(dynamicUI.createGroupView(this))
    }

    @OnClick(R.id.nextLayout)
    fun onNextLayoutClick() {
        presenter.startInspection()
    }

    override fun getLayoutId(): Int {
        return R.layout.new_inspection_process_activity
    }

    companion object ProcessIntentFactory {

        /**
         * The keys are private, so createIntent is the only shown way to fill them.
         */
        private val EXTRA_PROCESS_STEPS = "extra_process_steps"
        private val EXTRA_INSPECTION_ID = "extra_inspection_id"
        private val EXTRA_IS_NEW_INSPECTION = "extra_is_new_inspection"
        private val EXTRA_IS_OFFLINE = "extra_is_offline"
        private val EXTRA_OLD_PROCESS_ID = "extra_old_process_id"
        private val EXTRA_PROCESS_MODEL = "extra_process_model"
        private val EXTRA_PROCESS_RESULT_MODEL = "extra_process_result_model"

        fun createIntent(
            context: Context,
            inspectionId: Long,
            processSteps: Array<String>?,
            isNewProcess: Boolean,
            isOffline: Boolean,
            oldProcessId: Long,
            processModel: ProcessModel,
            processResultModel: ProcessResultModel? = null
        ): Intent = a_2.c(context,
            NewInspectionProcessActivity::class.java,
            arrayOf(
                EXTRA_INSPECTION_ID to inspectionId,
                EXTRA_PROCESS_STEPS to processSteps,
                EXTRA_IS_NEW_INSPECTION to isNewProcess,
                EXTRA_IS_OFFLINE to isOffline,
                EXTRA_OLD_PROCESS_ID to oldProcessId,
                EXTRA_PROCESS_MODEL to Gson().toJson(processModel),
                EXTRA_PROCESS_RESULT_MODEL to Gson().toJson(processResultModel)
            )
        )
    }
}
