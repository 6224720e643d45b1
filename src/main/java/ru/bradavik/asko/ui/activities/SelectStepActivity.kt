/*
 * Lets the user tick steps from a list and submit them through InspectionStepsPresenter2.
 * initialize copies the intent extras onto the presenter before initPresenter binds it to this
 * view and a ProcessTutorialNavigator, so the presenter already holds its ids, filter and process
 * model when it is attached. The presenter then drives the screen through showProgress,
 * showContent, showError and showSteps. Checkbox toggles, the apply button and the retry button
 * all call back into the presenter.
 */
package ru.bradavik.asko.ui.activities

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.ProcessData
import app.model.ProcessModel
import app.model.StepModel
import app.navigation.ProcessTutorialNavigator
import app.presenter.InspectionStepsPresenter2
import app.scan.ui.InspectionStepsView
import butterknife.BindView
import butterknife.OnClick
import com.google.gson.Gson
import ru.calcul.resoleasing.R
import ru.bradavik.asko.ui.adapters.StepsCheckBoxRecyclerAdapter
import ui.base.BaseMvpActivity
import javax.inject.Inject

class SelectStepActivity: BaseMvpActivity<InspectionStepsPresenter2, ProcessTutorialNavigator, InspectionStepsView>(), InspectionStepsView {

    /**
     * Keys of the intent extras read in initialize. Because they are private, only this class
     * refers to them.
     */
    companion object {

        private const val EXTRA_ID = "extra_id"
        private const val EXTRA_PROCESS_ID = "extra_process_id"
        private const val EXTRA_NEW_PROCESS_DATA = "extra_new_process_data"
        private const val EXTRA_PROCESS_MODEL = "extra_process_model"
        private const val EXTRA_OFFLINE_MODE = "extra_offline_mode"
        private const val EXTRA_INNER_INSPECTION_ID = "extra_inner_inspection_id"
        private const val EXTRA_REQUIRED_STEPS = "extra_required_steps"
    }


    @BindView(R.id.contentLayout) lateinit var contentLayout: LinearLayout
    @BindView(R.id.emptyLayout) lateinit var errorLayout: View
    @BindView(R.id.errorText) lateinit var errorText: TextView
    @BindView(R.id.errorTitleText) lateinit var errorTitleText: TextView
    @BindView(R.id.progressBar) lateinit var progressBar: ProgressBar
    @BindView(R.id.toolbar) lateinit var mToolbar: Toolbar
    @BindView(R.id.recyclerView) lateinit var recyclerView: RecyclerView

    @Inject lateinit var presenter: InspectionStepsPresenter2

    override fun getLayoutId() : Int = R.layout.select_step_activity

    override fun initialize() {
        // Injection has to come first, because the next block writes into the injected presenter.
        getAppComponent().inject(this)
        presenter.apply {
            // If an id extra is missing it becomes 0. Below, mode becomes 2 when the offline-mode
            // extra is absent.
            inspectionId = intent.getLongExtra(EXTRA_ID, 0)
            stepId = intent.getLongExtra(EXTRA_PROCESS_ID, 0)
            // Gson returns null for a null JSON string, so filter and processModel are null when
            // their extras are missing.
            filter = Gson().fromJson(intent.getStringExtra(EXTRA_NEW_PROCESS_DATA), ProcessData::class.java)
            processModel = Gson().fromJson(intent.getStringExtra(EXTRA_PROCESS_MODEL), ProcessModel::class.java)
            mode = intent.getIntExtra(EXTRA_OFFLINE_MODE, 2)
            pendingId = intent.getLongExtra(EXTRA_INNER_INSPECTION_ID, 0)
            // A missing extra gives an empty array rather than null.
            selectedIds = intent.getStringArrayExtra(EXTRA_REQUIRED_STEPS) ?: arrayOf()
        }
        initPresenter(presenter, ProcessTutorialNavigator(this), this)
        setupToolbar(mToolbar)
        enableBackButton()
    }

    override fun showSteps(items: MutableList<StepModel>) {
        // Each call installs a fresh layout manager and adapter, which replaces any list shown
        // before. Ticking or unticking a checkbox passes that item to selectItem or deselectItem
        // on the presenter.
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = StepsCheckBoxRecyclerAdapter(this, items, null, mutableSetOf(), { presenter.selectItem(it) }, { presenter.deselectItem(it) })
    }

    /**
     * Each of the three state methods leaves exactly one of content, progress and error visible.
     */
    override fun showContent() {
        contentLayout.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        errorLayout.visibility = View.GONE
    }

    override fun showProgress() {
        errorLayout.visibility = View.GONE
        contentLayout.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    override fun showError(title: String, text: String) {
        errorLayout.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        contentLayout.visibility = View.GONE
        // The title and text are written only here. showContent and showProgress hide the error
        // layout but leave the old strings in place.
        errorTitleText.text = title
        errorText.text = text
    }

    @OnClick(R.id.applyLayout)
    fun onApplyLayoutClick() {
        presenter.submit()
    }

    @OnClick(R.id.repeatLayout)
    fun onReloadClick() {
        presenter.reload()
    }

}
