/*
 * Loads the inspection's dynamic model on each resume, replaces its service model with a fresh
 * copy from the service repository, fetches the feature list and draws the process files of the
 * current process type. The reactive chain passes the same model object through loadProcessData
 * and loadFeatures, then onDataLoaded receives a Result pairing model and features. onDataLoaded
 * stores both in inherited state (features, inspectionDynamicModel, processModel) before redrawing
 * the list. Form builders made for the drawn files are kept in itemImages by process hash.
 */
package app.presenter

import app.field.GroupFormBuilder
import app.filter.SchedulerProvider
import app.inspection.InspectionRepository
import app.inspection.ServiceRepository
import app.inspection2.InspectionFeatureInteractor
import app.inspection2.InspectionInteractor
import app.inspection2.InspectionRepository2
import app.inspection2.InspectionSyncInteractor
import app.inspection2.LocalizedStrings
import interactor.ProcessOfflineInteractor
import app.inspection2.TimeTextFormatter
import app.model.InspectionDynamicModel
import app.model.ProcessAction
import app.model.ServiceModel
import app.navigation.SimpleNavigator
import app.network.PhotoLoader
import app.scan.ui.UnCompletedProcessView
import rx.Observable
import javax.inject.Inject
import app.names.*

class InspectionListPresenter4
@Inject
constructor(private val presenterConfiguration: SchedulerProvider,
            private val inspectionInteractor: InspectionInteractor,
            private val processOfflineInteractor: ProcessOfflineInteractor,
            private val resourceProvider: LocalizedStrings,
            private val imageLoader: PhotoLoader,
            private val processInteractor: InspectionRepository2,
            private val featuresInteractor: InspectionFeatureInteractor,
            private val inspectionRepository: InspectionRepository,
            private val serviceRepository: ServiceRepository,
            private val dynamicFieldInteractor: InspectionSyncInteractor,
            private val textFormatter: TimeTextFormatter) : ProcessPresenter<UnCompletedProcessView, SimpleNavigator>(inspectionRepository, serviceRepository, imageLoader, presenterConfiguration, processInteractor, processOfflineInteractor, inspectionInteractor, resourceProvider, featuresInteractor, dynamicFieldInteractor, textFormatter) {

    // Maps each shown file's processHash to the form builder built for it, in insertion order; a
    // later load with the same hash replaces the earlier builder, and files whose buildDynamicUi
    // result is null get no entry.
    private var itemImages: MutableMap<String, GroupFormBuilder> = LinkedHashMap()

    // The full reload runs on resume: dynamic model, then its service refreshed, then features.
    // Errors are logged and end the progress through showContent, as onDataLoaded does.
    override fun onResume() {
        view.showProgress()
        // Each flatMap waits for the step before it, so features are requested for a model whose
        // service has already been replaced, and addSubscription ties the whole chain to the
        // presenter's subscriptions.
        addSubscription(
                inspectionInteractor.loadInspectionDynamicModel(this.processId, this.isNewProcess, processOfflineInteractor)
                        .flatMap { dynamic -> loadProcessData(dynamic) }
                        .flatMap { dynamic -> this.loadFeatures(dynamic) }
                        .subscribeOn(presenterConfiguration.subscribeThread)
                        .observeOn(presenterConfiguration.observeThread)
                        .subscribe({ result -> this.onDataLoaded(result) }) { throwable -> this.logError(throwable) })
    }

    // Whatever reset is passed in, the parent handler is called with false.
    override fun onAddProcessClick(reset: Boolean) {
        super.onAddProcessClick(false)
    }

    // Fetches the service by the id the model already carries and writes it into that same model,
    // then emits the model rather than the service, so the next flatMap keeps working on the
    // updated object.
    private fun loadProcessData(inspectionDynamicModel: InspectionDynamicModel): Observable<InspectionDynamicModel> {
        return serviceRepository.getServiceModelById(inspectionDynamicModel.serviceModel.id)
                .map { serviceModel -> this.applyProcessResult(inspectionDynamicModel, serviceModel) }
                .map { ignored -> inspectionDynamicModel }
    }


    // Wraps the model and its feature names into one Result, since onDataLoaded needs both from a
    // single emission.
    private fun loadFeatures(inspectionDynamicModel: InspectionDynamicModel): Observable<Result> {
        return featuresInteractor.loadFeatures(inspectionDynamicModel)
                .map { features -> this.buildLoadResult(inspectionDynamicModel, features) }
    }

    // Mutates the passed model in place; the map that calls this yields Unit, which
    // loadProcessData then discards.
    private fun applyProcessResult(inspectionDynamicModel: InspectionDynamicModel, serviceModel: ServiceModel) {
        inspectionDynamicModel.serviceModel = serviceModel
    }

    private fun buildLoadResult(inspectionDynamicModel: InspectionDynamicModel, features: List<String>): Result {
        return Result(inspectionDynamicModel,
                features)
    }

    // Title and hint are set only when the model has a process for processType; otherwise
    // processModel keeps its earlier value. Files are narrowed to processType, then to those the
    // offline interactor reports as needing upload, before the list is cleared and redrawn.
    private fun onDataLoaded(result: Result) {
        features = result.features
        inspectionDynamicModel = result.inspectionDynamicModel
        if (inspectionDynamicModel.processes.containsKey(processType)) {
            processModel = inspectionDynamicModel.processes[processType]!!
            view.setTitle(processModel.getUndoneProcessesTitle())
            view.setUndoneProcessesHint(processModel.getUndoneProcessesHint())
        }
        val filteredFiles = processOfflineInteractor.filterFilesNeedingUpload(inspectionDynamicModel!!.processFiles.filter { file -> file.processType == processType }, features, imageLoader)
        view.clearProcessResults()
        // When the features contain the not-possible action name, files flagged not possible are
        // dropped. Example: features [notPossibleProcess] with files A (not possible) and B shows
        // only B; with no features both are shown.
        val hasNotPossible = features.contains(ProcessAction.notPossibleProcess.toString())

        val normalItems = filteredFiles.filter { file -> !hasNotPossible || !file.getNotPossible() }

        for (file in normalItems) {
            val builder = buildDynamicUi(file.formData)
            // A file on its first try gets the execute label, any other the finish-up label; the
            // last argument to showProcessResult is always an empty string.
            val startButtonText = if (file.firstTry) resourceProvider.execute else resourceProvider.finishUp
            view.showProcessResult(file, hasNotPossible, file.name, file.getReferenceFiles(), builder, startButtonText, "")
            builder?.let { itemImages[file.processHash] = it }
        }
        view.showContent()
    }

    // Only prints the stack trace; showContent ends the progress, and since the list was not
    // cleared, anything drawn by an earlier load stays.
    private fun logError(throwable: Throwable) {
        throwable.printStackTrace()
        view.showContent()
    }

    data class Result(
            val inspectionDynamicModel: InspectionDynamicModel,
            val features: List<String>)
}
