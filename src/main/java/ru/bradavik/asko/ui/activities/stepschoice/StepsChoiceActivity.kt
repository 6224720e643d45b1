/*
 * MVP screen that lists process steps. ProcessStepPresenter drives it through the ItemsView
 * methods: showLoading, showSteps and showProgress. User actions flow back to the presenter:
 * choosing a step calls onStepChosen, and the switch calls filterSteps. In initialize, injection
 * must happen before the lazy adapter is first read, and the Input extra must be set on the
 * presenter before initPresenter.
 */
package ru.bradavik.asko.ui.activities.stepschoice

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.StepsChoiceBinding
import app.inspection2.LocalizedStrings
import app.items.Input
import app.items.ItemAdapter
import app.items.ItemsView
import app.items.ProcessStepPresenter
import app.items.ResultRouter
import app.network.PhotoLoader
import app.util.IntentBuilder
import javax.inject.Inject
import ui.base.BaseMvpActivity

class StepsChoiceActivity : BaseMvpActivity<ProcessStepPresenter, ResultRouter, ItemsView>(), ItemsView {
    companion object {
        fun createIntent(context: Context, input: Input): Intent =
            IntentBuilder.createIntent(context, StepsChoiceActivity::class.java, arrayOf("data" to input))
    }

    @Inject
    lateinit var imageLoader: PhotoLoader

    @Inject
    lateinit var resourceProvider: LocalizedStrings

    @Inject
    lateinit var presenter: ProcessStepPresenter

    override fun getLayoutId() = 0

    /**
     * Casts the base class's viewBinding to the type that createBinding inflates.
     */
    private val binding: StepsChoiceBinding by lazy { viewBinding as StepsChoiceBinding }
    private val toolbar: Toolbar by lazy { binding.includeToolbar.toolbar }
    private val recyclerView: RecyclerView by lazy { binding.recyclerView }
    /**
     * Built lazily on its first read in initialize, after injection. It needs imageLoader and
     * resourceProvider, and its click callback forwards the chosen item to the presenter.
     */
    private val adapter: ItemAdapter by lazy { ItemAdapter(imageLoader, resourceProvider, this) { presenter.onStepChosen(it) } }

    override fun initialize() {
        setupToolbar(toolbar)
        enableBackButton()

        // Must run before the adapter is touched, or the lateinit fields it reads would throw
        // UninitializedPropertyAccessException.
        getAppComponent().inject(this)

        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this@StepsChoiceActivity)

        // Toggling the switch asks the presenter to filter the step list by the checked state.
        binding.hideCompletedStepsSwitch.setOnCheckedChangeListener { _, isChecked ->
            presenter.filterSteps(isChecked)
        }

        // Throws if the "data" extra is missing or is not an Input. It is assigned before
        // initPresenter so the presenter has its input when it starts.
        presenter.input = intent.getSerializableExtra("data") as Input
        initPresenter(presenter, ResultRouter(this), this)
    }

    override fun createBinding() = StepsChoiceBinding.inflate(layoutInflater)

    override fun showLoading() {
        binding.contentView.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun showSteps(stepChoiceResultModels: List<ProcessStepPresenter.StepChoiceResultModel>) {
        // The list is replaced whole, so every row is rebound.
        adapter.items = stepChoiceResultModels
        adapter.notifyDataSetChanged()

        binding.contentView.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
    }

    override fun showProgress(progress: Int, max: Int, progressText: String) {
        binding.processProgressText.text = progressText

        // max is set before progress because ProgressBar clamps progress to the current max.
        // Setting them the other way round could cut the new value down to the old maximum.
        binding.processProgressBar.max = max
        binding.processProgressBar.progress = progress
    }
}
