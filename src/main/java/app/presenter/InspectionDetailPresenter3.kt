/*
 * Drives an inspection's process-file detail screen: it loads the inspection's dynamic model and
 * its feature list, builds the dynamic form from the matching process result or else from the
 * process model's forms, and on start either posts the form and opens the next process screen or
 * prepares a new process result and opens the tutorial. onStart and onResume run the same
 * load-then-features chain but end in different handlers, which the FeaturesAndModel and
 * FeaturesAndModelRefresh types keep apart. processResultModel is shared state: it is set by the
 * caller, replaced by the matching entry on each reload, and updated with the entered values when
 * a process starts. pendingReload links a started process to the next onResume redraw. Every Rx
 * chain here subscribes on the configured subscribe scheduler, delivers on the observe scheduler,
 * and is passed to addSubscription.
 */
package app.presenter

import app.filter.SchedulerProvider
import app.inspection.InspectionRepository
import app.inspection2.InspectionFeatureInteractor
import app.inspection2.InspectionInteractor
import app.inspection2.InspectionRepository2
import app.inspection2.InspectionSyncInteractor
import app.inspection2.LocalizedStrings
import app.inspection2.PermissionHelper
import app.model.FieldValueModel
import app.model.InspectionDynamicModel
import app.model.ProcessData
import app.model.ProcessModel
import app.model.ProcessResultModel
import app.model.ProcessStartResponse
import app.model.ServiceModel
import app.navigation.ProcessFileNavigator
import app.network.PhotoLoader
import app.scan.ui.ErrorView
import rx.Observable
import interactor.ProcessOfflineInteractor
import app.names.*

class InspectionDetailPresenter3(
    private val dynamicFieldInteractor: InspectionSyncInteractor,
    private val permissionInteractor: PermissionHelper,
    private val imageLoader: PhotoLoader,
    private val presenterConfiguration: SchedulerProvider,
    private val resourceProvider: LocalizedStrings,
    private val processOfflineInteractor: ProcessOfflineInteractor,
    private val processInteractor: InspectionRepository2,
    private val inspectionInteractor: InspectionInteractor,
    private val featuresInteractor: InspectionFeatureInteractor,
    private val inspectionRepository: InspectionRepository
) : DynamicFieldPresenter<ErrorView, ProcessFileNavigator>(
    dynamicFieldInteractor,
    presenterConfiguration,
    imageLoader,
    permissionInteractor
) {

    // Used in every model load, form build and navigation call, so it must be set before onStart;
    // otherwise the default 0 is passed.
    var inspectionId: Long = 0
    // Passed through unchanged to router.openProcessTutorial and may stay null.
    var featureNames: Array<String>? = null
    var readOnly: Boolean = false
    // Read only when an empty form with no process result opens the tutorial, where it becomes
    // ProcessData.oldProcessId.
    var processDefinitionId: Long = 0

    // Read as the form fallback and in every post and navigation call, so it must be assigned
    // before the initial load result arrives or startProcess runs, or the lateinit access throws.
    lateinit var processModel: ProcessModel
    // Null means there is no existing process result: findProcessResult then returns null, the
    // form is built from processModel.forms, and startProcess falls back to tutorialState.
    var processResultModel: ProcessResultModel? = null

    // Computed once in onInitialLoaded and false until then; it decides whether startProcess posts
    // the form values before reloading the model.
    private var hasDynamicFields = false
    /**
     * Set after a process screen is opened. The next onResume refresh rebuilds the form once and
     * then clears this.
     */
    private var pendingReload = false
    // Last response from the offline prepare path; startProcess uses its processResultModel when
    // processResultModel is null.
    private var tutorialState: ProcessStartResponse? = null


    // Shows loading first; onInitialLoaded or onFeaturesError hides it again.
    override fun onStart() {
        view.showLoading()
        // Features are loaded from the model, so the two loads run one after the other and reach
        // onInitialLoaded as one FeaturesAndModel.
        val subscription = inspectionInteractor.loadInspectionDynamicModel(
            inspectionId, isOfflineMode, processOfflineInteractor
        ).flatMap { this.onDynamicModelLoaded(it) }
            .subscribeOn(presenterConfiguration.subscribeThread)
            .observeOn(presenterConfiguration.observeThread)
            .subscribe(this::onInitialLoaded, this::onFeaturesError)
        addSubscription(subscription)
    }

    private fun onDynamicModelLoaded(dynamicModel: InspectionDynamicModel): Observable<FeaturesAndModel> {
        return featuresInteractor.loadFeatures(dynamicModel).map { this.createFeaturesResult(dynamicModel, it) }
    }

    private fun createFeaturesResult(dynamicModel: InspectionDynamicModel, features: List<String>): FeaturesAndModel {
        return FeaturesAndModel(features, dynamicModel)
    }

    // Initial-load failure: the spinner is hidden and a generic error is shown, so no form is
    // drawn.
    private fun onFeaturesError(e: Throwable) {
        view.hideLoading()
        view.showError(resourceProvider.errorLoadingData)
        e.printStackTrace()
    }

    // The Boolean from the post step is not read; it only makes the fresh model load wait until
    // the post has finished.
    private fun loadServiceForFlag(flag: Boolean): Observable<InspectionDynamicModel> {
        return inspectionInteractor.loadInspectionDynamicModel(inspectionId, isOfflineMode, processOfflineInteractor)
    }

    private fun initFeaturesForFeatures(model: InspectionDynamicModel): Observable<List<String>> {
        return featuresInteractor.loadFeatures(model)
    }

    // Builds the first form, either from the matched process result's groups filtered by features
    // or from processModel.forms.
    private fun onInitialLoaded(result: FeaturesAndModel) {
        val features = result.features
        val dynamicModel = result.inspectionDynamicModel
        // Evaluated with the caller-supplied processResultModel, before it is replaced by the
        // matched entry below.
        hasDynamicFields = processInteractor.isEditAllowed(processResultModel, features)
        view.hideLoading()
        val processResult = findProcessResult(dynamicModel, processResultModel)
        if (processResult != null) {
            processResultModel = processResult
            val groups = processResult.formData
            // Each form group is filtered by the loaded feature list before the UI is built.
            val groupModels = groups.map { group -> inspectionInteractor.filterGroupByFeatures(group, features) }
            val formGroups = initDynamicUIWithInspection(groupModels, inspectionId, hasDynamicFields, true)
            view.showDynamicUi(formGroups)
        } else {
            val formGroups2 = initDynamicUIWithInspection(processModel.forms, inspectionId, hasDynamicFields, true)
            view.showDynamicUi(formGroups2)
        }
    }

    // Returns the first process file whose id and isInitialized() both equal the given result's.
    // For example, a given id 5 with isInitialized() false does not match an entry with id 5 and
    // isInitialized() true, so the result is null. A null input also gives null.
    private fun findProcessResult(dynamicModel: InspectionDynamicModel, processResult: ProcessResultModel?): ProcessResultModel? {
        if (processResult == null) {
            return null
        }
        for (candidate in dynamicModel.processFiles) {
            if (candidate.id == processResult.id && candidate.isInitialized() == processResult.isInitialized()) {
                return candidate
            }
        }
        return null
    }

    /**
     * Every resume reloads the model and features. The result refreshes processResultModel, and the
     * form is redrawn only if pendingReload is set.
     */
    override fun onResume() {
        super.onResume()
        // Failures are only logged, so the current form stays on screen.
        val subscription = inspectionInteractor.loadInspectionDynamicModel(inspectionId, isOfflineMode, processOfflineInteractor)
            .flatMap { this.loadFeaturesForModel(it) }
            .subscribeOn(presenterConfiguration.subscribeThread)
            .observeOn(presenterConfiguration.observeThread)
            .subscribe(this::onFeaturesLoaded, this::onFeaturesLoadError)
        addSubscription(subscription)
    }

    // With no match, processResultModel keeps its old value and pendingReload stays set, so a
    // later resume can still redraw.
    private fun onFeaturesLoaded(refresh: FeaturesAndModelRefresh) {
        val features = refresh.features
        val processResult = findProcessResult(refresh.inspectionDynamicModel, processResultModel)
        if (processResult != null) {
            processResultModel = processResult
            if (pendingReload) {
                // Cleared before the redraw so that each started process causes at most one
                // rebuild.
                pendingReload = false
                val groups = processResult.formData
                val groupModels = groups.map { group -> inspectionInteractor.filterGroupByFeatures(group, features) }
                val formGroups = initDynamicUIWithInspection(groupModels, inspectionId, hasDynamicFields, true)
                view.showDynamicUi(formGroups)
            }
        }
    }

    private fun onFeaturesLoadError(e: Throwable) {
        e.printStackTrace()
    }

    // A non-null firstErrorText means a field is invalid; the warning dialog's action still calls
    // startProcess, so the user can continue anyway. A null dynamicUI counts as no error.
    fun startInspection() {
        val groupError = dynamicUI?.firstErrorText()
        if (groupError != null) {
            router.showConfirmDialog(
                resourceProvider.warning,
                resourceProvider.dynamicFormLightRequestField,
                resourceProvider.saveAndContinue,
                { startProcess() },
                false,
                resourceProvider.cancel
            )
        } else {
            startProcess()
        }
    }

    // Takes one of three paths: post or skip and open the next screen for an existing result, open
    // the tutorial for an empty form, or prepare a new result from the entered values.
    private fun startProcess() {
        val group = dynamicUI
        // With no dynamic UI the value list is empty, which the empty-form check below treats as
        // all empty.
        val formValues = group?.collectFields() ?: emptyList()
        val processResult = processResultModel ?: tutorialState?.processResultModel
        if (processResult != null) {
            view.showLoading()
            // Only editable forms post their values first; otherwise Observable.just(true) starts
            // the reload at once.
            val loadResult = if (hasDynamicFields) {
                loadProcessResult(processResult, formValues)
            } else {
                Observable.just(true)
            }
            // Captured by doOnNext before the features load, so onProcessFeaturesLoaded sees the
            // service model of the reloaded inspection, or null if none was emitted.
            var serviceModel: ServiceModel? = null
            val subscription = loadResult
                .flatMap { loadServiceForFlag(it) }
                .doOnNext { serviceModel = it.serviceModel }
                .flatMap { initFeaturesForFeatures(it) }
                .subscribeOn(presenterConfiguration.subscribeThread)
                .observeOn(presenterConfiguration.observeThread)
                .subscribe({ onProcessFeaturesLoaded(processResult, formValues, serviceModel, it) }, this::onProcessError)
            addSubscription(subscription)
        } else {
            // Nothing was filled in on the form
            val allEmpty = formValues.all { v ->
                v.valueModel.data.isNullOrEmpty() && v.valueModel.text.isNullOrEmpty() && v.valueModel.keys.isNullOrEmpty()
            }
            // Opens the tutorial directly without creating anything, with processDefinitionId as
            // the old process id.
            if (allEmpty) {
                router.openProcessTutorial(inspectionId, featureNames, readOnly, isOfflineMode, ProcessData(oldProcessId = processDefinitionId, fields = formValues), processModel)
            } else {
                // Creates a process result from the entered values, then reloads the model to find
                // the created entry before opening the tutorial.
                val subscription = processOfflineInteractor.prepareProcessResult(inspectionId, isOfflineMode, processModel, ProcessData(fields = formValues), featureNames, emptyList())
                    .flatMap { loadTutorialModel(it) }
                    .subscribeOn(presenterConfiguration.subscribeThread)
                    .observeOn(presenterConfiguration.observeThread)
                    .subscribe({ model -> onTutorialLoaded(model) }, { error -> onOfflineError(error) })
                addSubscription(subscription)
            }
        }
    }

    // Offline, the values are posted under inspectionId itself; online, the inner inspection id is
    // first resolved with the model's service id.
    private fun loadProcessResult(processResult: ProcessResultModel, formValues: List<FieldValueModel>): Observable<Boolean> {
        val source = if (isOfflineMode) {
            Observable.just(inspectionId)
        } else {
            inspectionInteractor.loadInspectionDynamicModel(inspectionId, isOfflineMode, processOfflineInteractor)
                .flatMap { loadPermissionForModel(it) }
        }
        return source.flatMap { loadProcessResultForId(processResult, formValues, it) }
    }

    // The form is posted under the result's processHash together with the process model and
    // current values.
    private fun loadProcessResultForId(processResult: ProcessResultModel, formValues: List<FieldValueModel>, id: Long): Observable<Boolean> {
        return processOfflineInteractor.postFormForProcess(id, processResult.processHash, processModel, processResult, "", formValues)
    }

    // Turns the result and entered values into ProcessData, stores the values in the result, and
    // sets pendingReload so that the next resume redraws the form.
    private fun onProcessFeaturesLoaded(processResult: ProcessResultModel, formValues: List<FieldValueModel>, serviceModel: ServiceModel?, features: List<String>) {
        val processData = ProcessData(oldProcessId = processResult.id, uuid = processResult.uuid)
        val processId = processResult.id
        processData.formApprovals = processResult.getFormApprovals()
        processData.isOnline = processResult.isInitialized()
        processData.processUserName = processResult.name
        processData.fields = formValues
        // processResultModel refers to this same object, so the next redraw shows the values just
        // entered.
        processResult.formData = inspectionRepository.fillFormValues(processResult.formData, formValues)
        processResultModel = processResult
        pendingReload = true
        val canSubmit = processInteractor.canSubmitProcess(processResult, features)
        // Only a first try that features allow to submit goes to the tutorial; every other case
        // opens the process-file screen with canSubmit and firstTry.
        if (processResult.firstTry && canSubmit) {
            if (!isOfflineMode) {
                // Online, the target id is resolved from the service id, or from 0 when no service
                // model was captured.
                val subscription = inspectionRepository.resolveInnerInspectionIdWithDefault(inspectionId, if (serviceModel != null) serviceModel!!.id else 0L)
                    .subscribeOn(presenterConfiguration.subscribeThread)
                    .observeOn(presenterConfiguration.observeThread)
                    .subscribe({ inspectionId -> openProcessScreen(processData, inspectionId) }, { error -> onTutorialError(error) })
                addSubscription(subscription)
            } else {
                openProcessScreen(processData, inspectionId)
            }
        } else {
            router.openProcessFile(inspectionId, isOfflineMode, processId, processData, processModel, 0, processResult, canSubmit, processResult.firstTry)
        }
        // In the online branch this runs right after subscribing, before the id resolves.
        view.hideLoading()
    }

    private fun onTutorialError(error: Throwable) {}

    // The parameter shadows the field, so the resolved inner id is used rather than inspectionId.
    private fun openProcessScreen(processData: ProcessData, inspectionId: Long) {
        router.openProcessTutorial(inspectionId, featureNames, readOnly, true, processData, processModel)
    }

    // Stored so that a later startProcess can reuse the process result found for this response.
    private fun onTutorialLoaded(tutorial: ProcessStartResponse) {
        tutorialState = tutorial
        router.openProcessTutorial(inspectionId, featureNames, readOnly, isOfflineMode, tutorial.processDataModel, processModel, tutorial)
    }

    private fun onOfflineError(error: Throwable) {
        error.printStackTrace()
    }

    // Reloads the model so the newly prepared process entry can be matched to the response.
    private fun loadTutorialModel(tutorial: ProcessStartResponse): Observable<ProcessStartResponse> {
        return inspectionInteractor.loadInspectionDynamicModel(inspectionId, isOfflineMode, processOfflineInteractor)
            .map { model -> findTutorialProcess(tutorial, model) }
    }

    // Mutates the given response and returns the same object.
    private fun findTutorialProcess(tutorial: ProcessStartResponse, dynamicModel: InspectionDynamicModel): ProcessStartResponse {
        var found: ProcessResultModel? = null
        for (candidate in dynamicModel.processFiles) {
            // Matches on processHash equal to the response hash, and only among entries not yet
            // initialized. With no match the tutorial is returned with a null result.
            if (candidate.processHash == tutorial.response.hash && !candidate.isInitialized()) {
                found = candidate
                break
            }
        }
        tutorial.processResultModel = found
        return tutorial
    }

    // Resolves the inner inspection id from the model's service id and feeds it to the form post.
    private fun loadPermissionForModel(dynamicModel: InspectionDynamicModel): Observable<Long> {
        return inspectionRepository.resolveInnerInspectionIdWithDefault(inspectionId, dynamicModel.serviceModel.id)
    }

    // Failure anywhere in the start chain hides loading and shows the generic error; pendingReload
    // is not set.
    private fun onProcessError(e: Throwable) {
        view.hideLoading()
        view.showError(resourceProvider.errorLoadingData)
        e.printStackTrace()
    }

    // Same pairing as onDynamicModelLoaded, but wrapped in the refresh type so the result reaches
    // onFeaturesLoaded.
    private fun loadFeaturesForModel(dynamicModel: InspectionDynamicModel): Observable<FeaturesAndModelRefresh> {
        return featuresInteractor.loadFeatures(dynamicModel).map { this.createRefreshResult(dynamicModel, it) }
    }

    private fun createRefreshResult(dynamicModel: InspectionDynamicModel, features: List<String>): FeaturesAndModelRefresh {
        return FeaturesAndModelRefresh(features, dynamicModel)
    }


    /**
     * Both holders have the same fields. Separate types keep the initial load and the onResume
     * refresh apart in the subscribe callbacks.
     */
    data class FeaturesAndModel(
        val features: List<String>,
        val inspectionDynamicModel: InspectionDynamicModel
    )

    data class FeaturesAndModelRefresh(
        val features: List<String>,
        val inspectionDynamicModel: InspectionDynamicModel
    )

}
