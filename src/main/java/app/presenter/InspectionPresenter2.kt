/*
 * Fetches the inspection named by inspectionId, then its grouped nested inspections, and builds a
 * Result holding the unfinished nested inspections, the recommended ones, the current model and
 * the root inspection, which applyResult stores and renders. For a root inspection, the root is
 * fetched by its own id and the recommendations come from the same grouping map. Otherwise the
 * root fetch is zipped with the root's own grouping, whose ungrouped list supplies the
 * recommendations. The open methods read the stored result, so they work only after a load has
 * succeeded.
 */
package app.presenter

import app.filter.SchedulerProvider
import app.inspection2.InspectionInteractor
import interactor.ProcessOfflineInteractor as InspectionProcessOfflineRepository
import app.inspection2.LocalizedStrings
import app.model.GroupingMode
import app.model.InspectionDynamicModel
import app.model.InspectionModel
import app.navigation.MultiInspectionNavigator
import app.scan.ui.InspectionListView
import rx.Observable
import app.names.*

/**
 * Загружает вложенные и рекомендуемые проверки текущей проверки, объединяет результаты и отображает их.
 */
class InspectionPresenter2(
    private val processOfflineInteractor: InspectionProcessOfflineRepository,
    private val inspectionInteractor: InspectionInteractor,
    private val presenterConfiguration: SchedulerProvider,
    val resourceProvider: LocalizedStrings
) : BasePresenter<InspectionListView, MultiInspectionNavigator>() {

    // Must be set before onStart, because loadData fetches this id; the default 0 is used as is.
    var inspectionId: Long = 0

    // Ignores the deferred action and answers true, so the open methods navigate straight away.
    private object AlwaysTruePredicate : (() -> Unit) -> Boolean {
        override fun invoke(action: () -> Unit): Boolean = true
    }

    // По умолчанию допускаем все переходы
    var predicate: (() -> Unit) -> Boolean = AlwaysTruePredicate

    /**
     * Texts of the confirmation a host asks before leaving the current inspection for another one
     * (SelectNextInspectionSheet, while an inspection is being shot).
     */
    data class DialogModel(val title: String, val message: String, val confirmText: String, val cancelText: String)

    // A new DialogModel is built on every read from the current resourceProvider strings.
    val dialogModel: DialogModel
        get() = DialogModel(resourceProvider.warning, resourceProvider.executingInTheCurrentInspectionWillBeSuspended,
            resourceProvider.continueText, resourceProvider.cancel)

    // The two lists are the ones handed to the view, so indexes passed to openNestedInspection and
    // openRecommendedInspection point into them.
    private data class Result(
        val nestedInspections: List<InspectionModel>,
        val recommendedInspections: List<InspectionModel>,
        val currentInspectionDynamicModel: InspectionDynamicModel,
        val rootInspectionDynamicModel: InspectionModel
    )

    // Read by the open methods; touching it before the first applyResult throws
    // UninitializedPropertyAccessException.
    private lateinit var result: Result

    // The current model is passed on with the grouping map, because the branch taken depends on
    // its hierarchy relation.
    private fun loadInspectionTree(currentInspectionDynamicModel: InspectionDynamicModel): Observable<Result> {
        return inspectionInteractor.getSortedNestedInspections(currentInspectionDynamicModel, processOfflineInteractor)
            .flatMap { map -> buildInspectionResult(currentInspectionDynamicModel, map) }
    }

    private fun buildInspectionResult(
        currentInspectionDynamicModel: InspectionDynamicModel,
        map: Map<GroupingMode, List<InspectionModel>>
    ): Observable<Result> {
        val rootId: Long
        val hierarchy = currentInspectionDynamicModel.multi
        // Корневая проверка сама является корнем, иначе берётся id её корня
        rootId = if (hierarchy?.relation == "root") {
            currentInspectionDynamicModel.id
        } else {
            // A missing hierarchy or missing root id gives 0.
            hierarchy?.rootIdOrDefault ?: 0L
        }
        val relatedInspections = map.get(GroupingMode.byReletions) ?: emptyList()
        // Only nested inspections whose hierarchy reports done are dropped; those with no
        // hierarchy stay.
        val nestedInspections = relatedInspections.filter { !(it.multi?.isDone() == true) }
        val observable: Observable<Result>
        if (hierarchy?.relation == "root") {
            // If the fetch returns no inspections, the filter drops the list and no Result is
            // emitted, so the view keeps the progress shown by onStart.
            observable = filterNestedInspections(map, nestedInspections).let { recommendedInspections ->
                inspectionInteractor.fetchInspections(processOfflineInteractor, listOf(currentInspectionDynamicModel.id))
                    .map { data -> data.inspections ?: emptyList() }
                    .filter { list -> list != null && list.firstOrNull() != null }
                    .map { list -> list.first() }
                    .map { rootInspection ->
                        Result(nestedInspections, recommendedInspections, currentInspectionDynamicModel, rootInspection)
                    }
            }
        } else {
            // zip pairs the root inspection with the root's grouping map. Recommendations are
            // taken from the root's map but still exclude the current inspection's unfinished
            // nested ones. The same empty-list filter applies to the root fetch.
            observable =
                Observable.zip<InspectionModel, Map<GroupingMode, List<InspectionModel>>, Result>(
                    inspectionInteractor
                        .fetchInspections(processOfflineInteractor, listOf(rootId))
                        .map { data -> data.inspections ?: emptyList() }
                        .filter { list -> list != null && list.firstOrNull() != null }
                        .map { list -> list.first() },
                    inspectionInteractor.fetchInspection(rootId, false, processOfflineInteractor)
                        .flatMap { loadRecommendedInspections(it) },
                    { rootInspection, sortedNestedInspectionsForRoot ->
                        createResult(nestedInspections, currentInspectionDynamicModel, rootInspection, sortedNestedInspectionsForRoot)
                    }
                )
        }
        return observable
    }

    private fun filterNestedInspections(
        map: Map<GroupingMode, List<InspectionModel>>,
        list: List<InspectionModel>
    ): List<InspectionModel> {
        // Example: an ungrouped list [A done, B, C] and a nested list [C] give [B].
        val iterable = map.get(GroupingMode.withoutGrouping) ?: emptyList()
        val recommendedInspections = ArrayList<InspectionModel>()
        for (inspection in iterable) {
            val hierarchy = inspection.multi
            val isHidden = hierarchy?.isDone() == true
            val noneMatch = !list.any { it.id == inspection.id }
            // В рекомендуемые не попадают скрытые и уже вложенные проверки
            if (!isHidden && noneMatch) {
                recommendedInspections.add(inspection)
            }
        }
        return recommendedInspections
    }

    private fun createResult(
        nestedInspections: List<InspectionModel>,
        currentInspectionDynamicModel: InspectionDynamicModel,
        rootInspection: InspectionModel,
        map: Map<GroupingMode, List<InspectionModel>>
    ): Result {
        val recommendedInspections = filterNestedInspections(map, nestedInspections)
        return Result(nestedInspections, recommendedInspections, currentInspectionDynamicModel, rootInspection)
    }

    // Every section is hidden first, so nothing from an earlier load stays on screen.
    // Recommendations appear only when there are some and showRecommended is true.
    private fun applyResult(showRecommended: Boolean, newResult: Result) {
        result = newResult
        val nestedInspections = newResult.nestedInspections
        val recommendedInspections = newResult.recommendedInspections
        view.hideNestedInspections()
        view.hideRecommendedInspections()
        view.hideAllInspectionsWasExecuted()
        if (nestedInspections.isNotEmpty()) {
            view.showNestedInspections(nestedInspections)
        }
        if (recommendedInspections.isNotEmpty() && showRecommended) {
            view.showRecommendedInspections(recommendedInspections)
        } else {
            view.hideRecommendedInspections()
        }
        // When both lists are empty, the all-executed title is set and the root inspection is
        // shown in their place.
        if (nestedInspections.isEmpty() && recommendedInspections.isEmpty()) {
            view.setTitle(resourceProvider.select_next_inspection_all_inspections_was_executed)
            view.showRootInspection(newResult.rootInspectionDynamicModel)
        } else {
            view.setTitle(resourceProvider.select_next_inspection_choose_the_inspection)
        }
        // The structure item is shown for any relation other than root, including a missing
        // hierarchy.
        if (newResult.currentInspectionDynamicModel.multi?.relation != "root") {
            view.showStructureMultiInspectionItem()
        } else {
            view.hideStructureMultiInspectionItem()
        }
        view.showContent()
    }

    // showRecommended defaults to true. On failure the error is only printed, and the view keeps
    // whatever it already shows.
    fun loadData(showRecommended: Boolean = true) {
        val subscription = inspectionInteractor.fetchInspection(inspectionId, false, processOfflineInteractor)
            .flatMap { currentInspectionDynamicModel -> loadInspectionTree(currentInspectionDynamicModel) }
            .subscribeOn(presenterConfiguration.subscribeThread)
            .observeOn(presenterConfiguration.observeThread)
            .subscribe(
                { inspectionResult -> applyResult(showRecommended, inspectionResult) },
                { error -> printError(error) }
            )
        addSubscription(subscription)
    }

    fun openRootInspection(index: Int) {
        // The predicate receives a deferred navigation with false as the second argument and may
        // run it later itself. Only when it answers true does navigation happen here, with the
        // router's default argument.
        if (predicate.invoke { router.openInspectionDetail(result.rootInspectionDynamicModel.id, false) }) {
            router.openInspectionDetail(result.rootInspectionDynamicModel.id)
        }
    }

    fun openNestedInspection(index: Int) {
        // The index is read from the stored nested list, both inside the deferred action and here.
        if (predicate.invoke { router.openInspectionDetail(result.nestedInspections[index].id, false) }) {
            router.openInspectionDetail(result.nestedInspections[index].id)
        }
    }

    fun openRecommendedInspection(index: Int) {
        // The index is read from the stored recommended list, both inside the deferred action and
        // here.
        if (predicate.invoke { router.openInspectionDetail(result.recommendedInspections[index].id, false) }) {
            router.openInspectionDetail(result.recommendedInspections[index].id)
        }
    }

    // Navigates without consulting the predicate.
    fun openCurrentInspection() {
        router.openInspectionDetail(result.currentInspectionDynamicModel.id, false)
    }

    fun openCurrentWithRoot() {
        // Uses both the root id and the current id from the stored result.
        router.openMultiInspectionStructure(result.rootInspectionDynamicModel.id, result.currentInspectionDynamicModel.id)
    }

    // The title is cleared and progress shown before the load; applyResult later replaces them via
    // setTitle and showContent.
    override fun onStart() {
        view.setTitle("")
        view.showProgress()
        loadData()
    }

    private fun loadRecommendedInspections(currentInspectionDynamicModel: InspectionDynamicModel):
            Observable<Map<GroupingMode, List<InspectionModel>>> {
        // Only the non-root branch calls this, with the root model, to get the root's grouping for
        // recommendations.
        return inspectionInteractor.getSortedNestedInspections(currentInspectionDynamicModel, processOfflineInteractor)
    }

    private fun printError(error: Throwable) {
        // Failures surface only as a printed stack trace.
        error.printStackTrace()
    }
}
