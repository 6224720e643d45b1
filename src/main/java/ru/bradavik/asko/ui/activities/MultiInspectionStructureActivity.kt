/*
 * Shows the margin inspections that belong to one root inspection and lets the user pick one, with
 * an injected presenter deciding what to show. initialize builds the list and injects
 * dependencies. It then passes the root and current ids from the intent to the presenter before
 * calling initPresenter. The presenter replies through the view methods, which swap progress and
 * content or push a new list and selection into the adapter. Taps on a row or on the open button
 * go back to the presenter, and createIntent writes the extras that initialize reads.
 */
package ru.bradavik.asko.ui.activities

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.InspectionModel
import app.model.MarginInspectionModel
import app.navigation.InspectionDetailNavigator2
import app.presenter.InspectionListPresenter2
import app.scan.ui.MultiInspectionView
import app.ui.list.ItemListAdapter
import butterknife.BindView
import butterknife.OnClick
import javax.inject.Inject
import sc.a_2
import ui.base.BaseMvpActivity
import ru.calcul.resoleasing.R

class MultiInspectionStructureActivity :
    BaseMvpActivity<InspectionListPresenter2, InspectionDetailNavigator2, MultiInspectionView>(),
    MultiInspectionView {
    @BindView(R.id.toolbar)
    lateinit var mToolbar: Toolbar

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.progressBar)
    lateinit var progressBar: ProgressBar

    @BindView(R.id.openInspectionButton)
    lateinit var openInspectionButton: View

    /**
     * Created in initialize, so showMarginInspections works only after initialize has run.
     */
    private lateinit var adapter: ItemListAdapter

    @Inject
    lateinit var presenter: InspectionListPresenter2

    override fun initialize() {
        setupToolbar(mToolbar)
        enableBackButton()
        val layoutInflater = layoutInflater
        adapter = ItemListAdapter(layoutInflater)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // The lambda reads presenter only when a selection changes, so it may be registered before
        // the inject call below sets presenter.
        adapter.onSelectionChanged = {
            presenter.selectInspection(
                this
            )
        }
        getAppComponent().inject(this)
        // A missing extra reads as 0 for either id.
        presenter.setInspectionId(intent.getLongExtra("extra_root_inspection_id", 0))
        presenter.setSelectedInspection(intent.getLongExtra("extra_current_inspection_id", 0))
        // Both ids are handed to the presenter before initPresenter attaches it to the navigator
        // and this view.
        initPresenter(presenter, InspectionDetailNavigator2(this), this)
    }

    /**
     * showProgress and showContent are exact opposites: the list and open button are visible
     * exactly when the progress bar is gone.
     */
    override fun showProgress() {
        recyclerView.setVisibility(View.GONE)
        openInspectionButton.setVisibility(View.GONE)
        progressBar.setVisibility(View.VISIBLE)
    }

    override fun showContent() {
        recyclerView.setVisibility(View.VISIBLE)
        openInspectionButton.setVisibility(View.VISIBLE)
        progressBar.setVisibility(View.GONE)
    }

    @OnClick(R.id.openInspectionButton)
    fun onOpenInspectionClick() {
        presenter.scrollToSelected()
    }

    /**
     * Changes only the button, so the presenter can hide it while the list stays visible.
     */
    override fun showOpenInspectionButton() {
        openInspectionButton.setVisibility(View.VISIBLE)
    }

    override fun hideOpenInspectionButton() {
        openInspectionButton.setVisibility(View.GONE)
    }

    override fun showMarginInspections(
        marginInspections: List<MarginInspectionModel>,
        selectedId: Long
    ) {
        // The selected id is stored before the items, so the single notifyDataSetChanged redraws
        // every row with the new list and the new selection together.
        adapter.selectedId = selectedId
        adapter.items = marginInspections
        adapter.notifyDataSetChanged()
    }

    override fun getLayoutId(): Int {
        return R.layout.multi_inspection_structure_activity
    }

    companion object IntentFactory {
        fun createIntent(
            context: Context,
            rootInspectionId: Long,
            currentInspectionId: Long,
            isUnsentInspection: Boolean
        ): Intent {
            // These keys must match the strings read in initialize, or the ids arrive as 0.
            return a_2.c(
                context,
                MultiInspectionStructureActivity::class.java,
                arrayOf(
                    "extra_root_inspection_id" to rootInspectionId,
                    "extra_current_inspection_id" to currentInspectionId,
                    "extra_is_unsent_inspection" to isUnsentInspection
                )
            )
        }
    }
}
