/*
 * Loads a multi-inspection tree for one inspection id and shows it as an indented list, from which
 * the user can pick an entry and open its detail screen. onStart zips two loads: the first
 * inspection of the group and the dynamic model. It then uses the model to fetch grouped
 * inspections, takes the ungrouped list, puts the first inspection at its head and gives each
 * entry an indent level. setInspectionId and setSelectedInspection must be called before onStart,
 * because it reads inspectionId and first highlights selectedId. selectedId is the inspection
 * already open, and currentId is the one the user last tapped.
 */
package app.presenter

import app.filter.SchedulerProvider
import app.inspection2.InspectionInteractor
import interactor.ProcessOfflineInteractor as InspectionProcessOfflineRepository
import app.inspection2.LocalizedStrings
import app.model.GroupingMode
import app.model.InspectionDynamicModel
import app.model.InspectionModel
import app.model.InspectionMultiModel
import app.model.InspectionsDataModel
import app.model.MarginInspectionModel
import app.navigation.InspectionDetailNavigator2
import app.scan.ui.MultiInspectionView
import rx.Observable
import app.names.*

class InspectionListPresenter2(
    private val resourceProvider: LocalizedStrings,
    private val inspectionInteractor: InspectionInteractor,
    private val presenterConfig: SchedulerProvider,
    private val processOfflineInteractor: InspectionProcessOfflineRepository
) :
    BasePresenter<MultiInspectionView, InspectionDetailNavigator2>() {
    // Read once in onStart; it stays zero if setInspectionId was never called.
    private var inspectionId: Long = 0
    private var selectedId: Long = 0
    // Replaced whole on each load and reused by selectInspection to redraw the list with a new
    // highlight.
    private var inspections: List<MarginInspectionModel>
    private var currentId: Long = 0

    init {
        inspections = emptyList()
    }

    override fun onStart() {
        view.setTitle(resourceProvider.multiinspectionStructure)
        view.showProgress()
        val firstInspectionObservable = inspectionInteractor.fetchInspectionGroups(
            processOfflineInteractor,
            listOf(inspectionId)
        )
            .map { inspectionsModel -> extractFirstInspection(inspectionsModel) }
        val inspectionGroupsObservable = inspectionInteractor.fetchInspections(
            inspectionId, false,
            processOfflineInteractor
        )
        // zip waits for one item from each source; combineInspectionData returns an Observable, so
        // flatMap is needed to flatten it into the list itself.
        val inspectionsSubscription = Observable.zip(
            firstInspectionObservable,
            inspectionGroupsObservable,
            { inspection, groupsModel -> this.combineInspectionData(inspection, groupsModel) })
            .flatMap { observable -> this.passThrough(observable) }
            .subscribeOn(presenterConfig.subscribeThread)
            .observeOn(presenterConfig.observeThread)
            .subscribe({ marginInspectionModels: MutableList<MarginInspectionModel>? ->
                this.onInspectionsLoaded(
                    marginInspectionModels!!
                )
            })
            { error -> this.onLoadError(error) }
        addSubscription(inspectionsSubscription)
    }

    private fun onLoadError(error: Throwable) {
        error.printStackTrace()
        // Progress gives way to the content area even on failure, leaving whatever list was shown
        // before, which is empty on the first load.
        view.showContent()
    }

    fun selectInspection(inspection: InspectionModel) {
        currentId = inspection.id
        view.showMarginInspections(inspections, inspection.id)
        // The open button appears only when the tapped entry differs from the already selected
        // one.
        if (currentId == selectedId) {
            view.hideOpenInspectionButton()
        } else {
            view.showOpenInspectionButton()
        }
    }

    fun scrollToSelected() {
        // Opens the last tapped entry, or the selected one if nothing has been tapped since
        // setSelectedInspection.
        router.openInspectionDetailFull(currentId, false)
    }

    fun setSelectedInspection(selectedId: Long) {
        this.selectedId = selectedId
        currentId = selectedId
    }

    fun setInspectionId(inspectionId: Long) {
        this.inspectionId = inspectionId
    }

    private fun onInspectionsLoaded(
        inspections: MutableList<MarginInspectionModel>) {
        this.inspections = inspections
        view.showMarginInspections(inspections, this.selectedId)
        view.showContent()
        // A fresh list starts with the selected entry highlighted, so there is nothing else to
        // open yet.
        view.hideOpenInspectionButton()
    }

    private fun combineInspectionData(
        firstInspection: InspectionModel?,
        inspectionsModel: InspectionDynamicModel
    ): Observable<MutableList<MarginInspectionModel>> {
        // The mutable copy is taken before buildMarginList because that method inserts into the
        // list it receives.
        return inspectionInteractor.fetchGroupedInspections(
            inspectionsModel,
            processOfflineInteractor
        )
            .map { int -> extractInspections(int) }
            .map { inspectionModels ->
                copyInspections(
                    inspectionModels
                )
            }
            .map { inspectionModels ->
                buildMarginList(
                    firstInspection,
                    inspectionModels
                )
            }
    }

    // Indentation level of each inspection below its parent, capped at 3
    private fun buildMarginList(
        firstInspection: InspectionModel?,
        inspections: MutableList<InspectionModel>
    ): MutableList<MarginInspectionModel> {
        // Maps an inspection id to its uncapped depth, for lookup by later children.
        val margins: MutableMap<Long, Int> = LinkedHashMap<Long, Int>()
        if (firstInspection != null) {
            inspections.add(0, firstInspection)
        }
        val responseList: MutableList<MarginInspectionModel> =
            ArrayList<MarginInspectionModel>(inspections.size)
        for (i: Int in inspections.indices) {
            val inspectionModel: InspectionModel = inspections.get(i)
            var margin: Int
            // The head of the list is the root at depth 0, whether it is the fetched first
            // inspection or, when that is null, the first ungrouped one.
            if (i == 0) {
                margin = 0
                margins.put(inspectionModel.id, margin)
            } else {
                val multiModel: InspectionMultiModel? = inspectionModel.multi
                val parentId: Long = multiModel?.parentIdOrDefault ?: 0L
                val parentMargin: Int
                // Only parents placed earlier in the list count; an entry whose parent comes later
                // or is absent gets depth 0 and is not recorded, so its own children also fall to
                // 0.
                if (margins.get(parentId) != null) {
                    parentMargin = margins.get(parentId) ?: 0
                    margin = parentMargin + 1
                    // The uncapped depth is stored so deeper descendants keep counting: root 1 is
                    // at 0, child 2 at 1, 3 under 2 at 2, 4 under 3 at 3, and 5 under 4 is stored
                    // as 4 but shown at 3.
                    margins.put(inspectionModel.id, margin)
                } else {
                    margin = 0
                }
                if (margin >= 3) {
                    margin = 3
                }
            }
            responseList.add(MarginInspectionModel(margin, inspectionModel))
        }
        return responseList
    }

    private fun extractFirstInspection(inspectionsModel: InspectionsDataModel): InspectionModel? {
        val inspections: List<InspectionModel>? = inspectionsModel.items
        // Null when items is null or empty; buildMarginList then skips the insert.
        return if ((inspections != null)) inspections.firstOrNull() else null
    }

    private fun extractInspections(groupedInspections: Map<GroupingMode, List<InspectionModel>>): List<InspectionModel> {
        val integerListMap = groupedInspections!!
        // Only the ungrouped bucket is used, and a missing key yields an empty list rather than
        // null.
        val inspections: List<InspectionModel>? = integerListMap.get(GroupingMode.withoutGrouping)
        return if (inspections != null) inspections else emptyList()
    }

    private fun copyInspections(
        inspections: List<InspectionModel>
    ): MutableList<InspectionModel> {
        return inspections.toMutableList()
    }

    private fun passThrough(observable: Observable<MutableList<MarginInspectionModel>>): Observable<MutableList<MarginInspectionModel>> {
        // Identity step that lets flatMap subscribe to the Observable built by
        // combineInspectionData.
        return observable
    }
}
