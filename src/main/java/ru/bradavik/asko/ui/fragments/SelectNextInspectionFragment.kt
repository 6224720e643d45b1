/*
 * Shows the inspections that can be picked after the current one, in three lists: nested ones,
 * recommended ones and the root inspection. Each list has its own adapter and a group that can be
 * shown or hidden. refresh() injects dependencies, passes the inspection id from the arguments to
 * InspectionPresenter2 and wires the three adapters. After that the presenter drives the screen
 * through the show and hide methods of the view interface. List taps and the OK button go back to
 * the presenter, which receives only the tapped row position.
 */
package ru.bradavik.asko.ui.fragments

import android.view.View
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.fragment.MvpFragment
import butterknife.BindView
import butterknife.OnClick
import app.network.PhotoLoader
import javax.inject.Inject
import app.model.GroupingMode
import app.model.InspectionModel
import app.navigation.MultiInspectionNavigator
import app.presenter.InspectionPresenter2
import ru.calcul.resoleasing.R
import ru.bradavik.asko.ui.activities.SelectNextInspectionActivity
import ru.bradavik.asko.ui.adapters.InspectionsRecyclerAdapter
import app.inspection2.LocalizedStrings
import app.inspection2.TimeTextFormatter
import app.scan.ui.InspectionListView as SelectNextInspectionView

class SelectNextInspectionFragment : MvpFragment<InspectionPresenter2, MultiInspectionNavigator, SelectNextInspectionView>(), SelectNextInspectionView {
    companion object Factory {
        /**
         * The id is stored under the same key that refresh() reads, so the two strings must stay
         * equal.
         */
        fun newInstance(inspectionId: Long): SelectNextInspectionFragment = SelectNextInspectionFragment().apply {
            arguments = bundleOf("extra_inspection_id" to inspectionId)
        }
    }

    override fun getSize(): Int = R.layout.select_next_inspection_layout

    /**
     * Set by getAppComponent().inject(this) in refresh(), so this and the other injected fields
     * are unset before that call.
     */
    @Inject
    lateinit var presenter: InspectionPresenter2

    @Inject
    lateinit var resourceProvider: LocalizedStrings

    @Inject
    lateinit var imageLoader: PhotoLoader

    @Inject
    lateinit var textFormatter: TimeTextFormatter

    @BindView(R.id.allInspectionsWasExecutedGroup)
    lateinit var allInspectionsWasExecutedGroup: Group

    @BindView(R.id.allInspectionsWasExecutedRecyclerView)
    lateinit var allInspectionsWasExecutedRecyclerView: RecyclerView

    @BindView(R.id.contentGroup)
    lateinit var contentGroup: Group

    @BindView(R.id.nestedInspectionsGroup)
    lateinit var nestedInspectionsGroup: Group

    @BindView(R.id.nestedInspectionsRecyclerView)
    lateinit var nestedInspectionsRecyclerView: RecyclerView

    @BindView(R.id.optionalMargin)
    lateinit var optionalMargin: View

    @BindView(R.id.progressBar)
    lateinit var progressBar: View

    @BindView(R.id.recommendedInspectionsGroup)
    lateinit var recommendedInspectionsGroup: Group

    @BindView(R.id.recommendedInspectionsRecyclerView)
    lateinit var recommendedInspectionsRecyclerView: RecyclerView

    /**
     * These adapters are created in refresh(). Because they are lateinit, any show method that
     * touches an adapter before refresh() throws UninitializedPropertyAccessException.
     */
    private lateinit var nestedInspectionsAdapter: InspectionsRecyclerAdapter
    private lateinit var recommendedInspectionsAdapter: InspectionsRecyclerAdapter
    private lateinit var allInspectionsWasExecutedAdapter: InspectionsRecyclerAdapter

    /**
     * Content and progress bar are switched as a pair, so after showContent or showProgress
     * exactly one of them is visible.
     */
    override fun showContent() {
        contentGroup.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
    }

    override fun showProgress() {
        contentGroup.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    /**
     * The group is made visible first. Grouping is set after setItems and before
     * notifyDataSetChanged, so the full redraw uses the flat, ungrouped layout.
     */
    override fun showRecommendedInspections(recommendedInspections: List<InspectionModel>) {
        recommendedInspectionsGroup.visibility = View.VISIBLE
        recommendedInspectionsAdapter.setItems(recommendedInspections)
        recommendedInspectionsAdapter.grouping = GroupingMode.withoutGrouping
        recommendedInspectionsAdapter.notifyDataSetChanged()
    }

    override fun hideRecommendedInspections() {
        recommendedInspectionsGroup.visibility = View.GONE
    }

    /**
     * Works the same way as showRecommendedInspections, but on the nested list and its group.
     */
    override fun showNestedInspections(nestedInspections: List<InspectionModel>) {
        nestedInspectionsGroup.visibility = View.VISIBLE
        nestedInspectionsAdapter.setItems(nestedInspections)
        nestedInspectionsAdapter.grouping = GroupingMode.withoutGrouping
        nestedInspectionsAdapter.notifyDataSetChanged()
    }

    override fun hideNestedInspections() {
        nestedInspectionsGroup.visibility = View.GONE
    }

    /**
     * Does nothing unless the host is SelectNextInspectionActivity. If the toolbar menu already
     * holds the structure item, its visibility is switched here. Otherwise the wanted state is
     * handed to the activity through setMultiInspection.
     */
    override fun hideStructureMultiInspectionItem() {
        val activity = getBaseActivity()
        if (activity is SelectNextInspectionActivity) {
            val item = activity.mToolbar.menu.findItem(R.id.structureIMultiInspectionItem)
            if (item != null) {
                item.isVisible = false
            } else {
                activity.setMultiInspection(false)
            }
        }
    }

    /**
     * Mirrors hideStructureMultiInspectionItem, with true in place of false.
     */
    override fun showStructureMultiInspectionItem() {
        val activity = getBaseActivity()
        if (activity is SelectNextInspectionActivity) {
            val item = activity.mToolbar.menu.findItem(R.id.structureIMultiInspectionItem)
            if (item != null) {
                item.isVisible = true
            } else {
                activity.setMultiInspection(true)
            }
        }
    }

    override fun hideAllInspectionsWasExecuted() {
        allInspectionsWasExecutedGroup.visibility = View.GONE
    }

    /**
     * The adapter gets a one-element list, so the position passed on to openRootInspection for its
     * only row is 0.
     */
    override fun showRootInspection(rootInspectionModel: InspectionModel) {
        allInspectionsWasExecutedGroup.visibility = View.VISIBLE
        allInspectionsWasExecutedAdapter.setItems(listOf(rootInspectionModel))
        allInspectionsWasExecutedAdapter.grouping = GroupingMode.withoutGrouping
        allInspectionsWasExecutedAdapter.notifyDataSetChanged()
    }

    override fun refresh() {
        getAppComponent().inject(this)
        // A missing arguments bundle gives 0, and getLong also returns 0 for an absent key. A
        // fragment built without newInstance therefore hands the presenter id 0.
        presenter.inspectionId = arguments?.getLong("extra_inspection_id") ?: 0
        initPresenter(presenter, MultiInspectionNavigator(getBaseActivity()), this)
        // All three adapters use the nestedInspections style. The empty lambda passed to the
        // constructor is replaced through clickListener a few lines later, and that listener
        // forwards only the row position to the presenter.
        nestedInspectionsAdapter = InspectionsRecyclerAdapter(layoutInflater, imageLoader, resourceProvider, textFormatter, {}, style = InspectionsRecyclerAdapter.ListStyle.nestedInspections)
        nestedInspectionsRecyclerView.layoutManager = LinearLayoutManager(getBaseActivity())
        nestedInspectionsRecyclerView.adapter = nestedInspectionsAdapter
        nestedInspectionsAdapter.clickListener = { _, position -> presenter.openNestedInspection(position) }
        recommendedInspectionsAdapter = InspectionsRecyclerAdapter(layoutInflater, imageLoader, resourceProvider, textFormatter, {}, style = InspectionsRecyclerAdapter.ListStyle.nestedInspections)
        recommendedInspectionsRecyclerView.layoutManager = LinearLayoutManager(getBaseActivity())
        recommendedInspectionsRecyclerView.adapter = recommendedInspectionsAdapter
        recommendedInspectionsAdapter.clickListener = { _, position -> presenter.openRecommendedInspection(position) }
        allInspectionsWasExecutedAdapter = InspectionsRecyclerAdapter(layoutInflater, imageLoader, resourceProvider, textFormatter, {}, style = InspectionsRecyclerAdapter.ListStyle.nestedInspections)
        allInspectionsWasExecutedRecyclerView.layoutManager = LinearLayoutManager(getBaseActivity())
        allInspectionsWasExecutedRecyclerView.adapter = allInspectionsWasExecutedAdapter
        allInspectionsWasExecutedAdapter.clickListener = { _, position -> presenter.openRootInspection(position) }
    }

    /**
     * Opens the current inspection instead of one picked from the lists.
     */
    @OnClick(R.id.goodButtonLayout)
    fun onOkClick() {
        presenter.openCurrentInspection()
    }
}
