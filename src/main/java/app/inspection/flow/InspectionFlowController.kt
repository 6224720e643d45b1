/*
 * Drives the inspection-creation flow as a chain of Rx Observables, each step emitting the
 * NewInspectionAction that names the next screen. Companies are loaded first; the chosen company's
 * main button alias is resolved through resolveLeadAction, which may recurse through screens,
 * insure types, unfinished inspections and pre-create screens until it produces a screen action or
 * creates an inspection. A created inspection's dynamic model and features then decide between a
 * detail screen, one of two group-step screens, or a single or multi process screen. The shared
 * requestModel carries company, insure type, service and attachments between steps, so the steps
 * depend on the fields that earlier steps have set.
 */
package app.inspection.flow

import app.inspection.ProcessRepository
import app.inspection2.CompanySyncInteractor
import app.inspection2.InspectionFeatureInteractor
import app.inspection2.InspectionInteractor
import interactor.ProcessOfflineInteractor
import app.inspection2.NewInspectionOfflineInteractor
import app.inspection2.OfflineServicesLoader
import app.inspection2.SenderManager
import app.model.ButtonModel
import app.model.CompanyModel
import app.model.FieldModel
import app.model.FormFieldModel
import app.model.GroupModel
import app.model.InsureTypeModel
import app.model.InspectionDynamicModel
import app.model.InspectionModel
import app.model.InstructionModel
import app.model.NewInspectionAction
import app.model.NewInspectionRequestModel
import app.model.ProcessAction
import app.model.Screen
import app.model.ServiceModel
import rx.Observable
import rx.functions.Func2

/**
 * Presentation-logic controller for the inspection-creation flow.
 *
 * Decides what happens next: screen routing, lead-action resolution and
 * building of the step models.
 */
class InspectionFlowController(
    private val newInspectionOfflineInteractor: NewInspectionOfflineInteractor,
    val requestModel: NewInspectionRequestModel,
    private val featuresInteractor: InspectionFeatureInteractor,
    private val inspectionInteractor: InspectionInteractor,
    private val processOfflineInteractor: ProcessOfflineInteractor,
    private val companyInteractor: CompanySyncInteractor,
    private val serviceInteractor: OfflineServicesLoader,
    private val processStepRepository: ProcessRepository,
    private val senderManager: SenderManager
) {

    /** Unfinished inspections loaded for the "unfinishedInspections" screen. */
    var unfinishedInspections: List<InspectionModel> = emptyList()
        /**
         * Written only by onUnfinishedInspectionsLoaded, which replaces it on every load,
         * including with an empty list.
         */
        private set

    /**
     * Load the initial screen: companies → optional single-company resolution.
     */
    fun loadStartScreen(): Observable<NewInspectionAction> {
        // Clears earlier selections so a restarted flow never reuses a previous company or insure
        // type.
        requestModel.reset()
        // The companies are resolved further in onCompaniesLoaded, which may chain straight into
        // resolveLeadAction.
        return companyInteractor.companies.flatMap(::onCompaniesLoaded)
    }

    /**
     * Resolve a lead-action alias to the proper next screen.
     */
    fun resolveLeadAction(companyModel: CompanyModel, leadToAction: String): Observable<NewInspectionAction> {
        // The lookup runs before the checks for built-in aliases, but its result is used only when
        // none of those aliases matches.
        val screen = companyModel.screens.find { it.alias == leadToAction }
        
        // The "sys" aliases are fixed actions and take priority over any screen whose alias
        // happens to be the same.
        if (leadToAction == "sysHome") {
            return Observable.just(NewInspectionAction(leadToAction, ""))
        } else if (leadToAction == "sysCreateInspection") {
            return serviceInteractor
                .getServiceItems(requestModel.companyId, requestModel.insureTypeId)
                .flatMap { services -> onServicesLoaded(companyModel, services) }
        } else if (leadToAction == "sysContinueCreateInspection") {
            // Sending is started before the new inspection is requested, the same order as in
            // onServicesLoaded.
            senderManager.startSending()
            return newInspectionOfflineInteractor
                .newInspection(requestModel)
                .flatMap(::continueCreateInspection)
        } else if (screen != null) {
            return resolveNextScreen(companyModel, screen)
        }
        
        // Fallback for an unknown alias: an action with an empty type and alias.
        return Observable.just(NewInspectionAction("", ""))
    }

    /**
     * Loads the dynamic model of an inspection and decides which screen shows it.
     */
    private fun loadInspectionScreen(inspectionId: Long, isDone: Boolean): Observable<NewInspectionAction> {
        // Three async stages: fetch the dynamic model, attach its allowed features as a Result,
        // then pick the screen from the groups.
        return inspectionInteractor
            .fetchInspection(inspectionId, isDone, processOfflineInteractor)
            .flatMap(::loadFeatureModel)
            .flatMap { flowResult -> resolveGroups(inspectionId, isDone, flowResult) }
    }

    // ─────────────────────── internal helpers ────────────────────────────

    private fun resolveNextScreen(
        companyModel: CompanyModel,
        screen: Screen
    ): Observable<NewInspectionAction> {
        val button = screen.mainButton
        val action = NewInspectionAction(screen.type, screen.alias)

        // Without a main button the screen cannot auto-advance, so it falls through and is shown
        // as a plain action.
        if (screen.type == "chooseType" && button != null) {
            // Stored before the insure types load, so the screen is remembered even when a single
            // type skips it.
            requestModel.inspectionInfo = action
            return serviceInteractor
                .getInsureTypes(requestModel.companyId)
                .flatMap { insureTypes -> onInsureTypesLoaded(companyModel, button, action, insureTypes) }
        } else if (screen.type == "unfinishedInspections") {
            // An empty uuid is passed when no service has been chosen yet.
            val uuid = requestModel.serviceModel?.uuid ?: ""
            return newInspectionOfflineInteractor
                .getUnfinishedInspections(uuid, 8)
                .flatMap { unfinished -> onUnfinishedInspectionsLoaded(screen, action, companyModel, unfinished) }
        }

        // Any other screen type is shown directly with no extra loading.
        return Observable.just(action)
    }

    private fun onInsureTypesLoaded(
        companyModel: CompanyModel,
        button: ButtonModel,
        action: NewInspectionAction,
        insureTypes: List<InsureTypeModel>
    ): Observable<NewInspectionAction> {
        // A single insure type is selected automatically and the flow follows the button's leadTo;
        // for example, one type with id 3 sets insureTypeId to 3 and resolves the button's target
        // without showing the picker.
        if (insureTypes.size == 1) {
            requestModel.insureTypeId = insureTypes.first().getTypeId()
            return resolveLeadAction(companyModel, button.leadTo)
        }
        return Observable.just(action)
    }

    private fun onUnfinishedInspectionsLoaded(
        screen: Screen,
        action: NewInspectionAction,
        companyModel: CompanyModel,
        unfinished: List<InspectionModel>
    ): Observable<NewInspectionAction> {
        // Kept even when non-empty so the screen can list the loaded inspections.
        unfinishedInspections = unfinished
        // Only an empty result with a non-empty logic leadTo skips the screen; otherwise the
        // screen action is emitted.
        if (unfinished.isEmpty()) {
            val leadTo = screen.logic?.leadTo
            if (leadTo != null && leadTo.isNotEmpty()) {
                return resolveLeadAction(companyModel, leadTo)
            }
        }
        return Observable.just(action)
    }

    private fun onCompaniesLoaded(companies: List<CompanyModel>): Observable<NewInspectionAction> {
        // A single company is selected implicitly; with several, the companyId left by the caller
        // decides.
        if (companies.size == 1) {
            requestModel.companyId = companies.first().id
        }

        // A companyId of 0 means nothing is selected.
        if (requestModel.companyId != 0L) {
            // Linear search for the selected id; for example, companyId 7 with companies 5 and 7
            // finds the second one.
            var foundCompany: CompanyModel? = null
            for (companyModel in companies) {
                if (companyModel.id == requestModel.companyId) {
                    foundCompany = companyModel
                    break
                }
            }
            val button = foundCompany?.mainButton
            if (foundCompany != null && button != null) {
                return resolveLeadAction(foundCompany, button.leadTo)
            }
            // Reached when the selected id is not in the list or the company has no main button;
            // emits an empty action.
            return Observable.just(NewInspectionAction("", ""))
        } else {
            // Nothing is selected, so the company picker screen is emitted and enabled.
            val action = NewInspectionAction("company", "")
            action.isEnabled = true
            return Observable.just(action)
        }
    }

    private fun createInspectionDetailModel(inspectionId: Long, isDone: Boolean): NewInspectionAction {
        val action = NewInspectionAction("type_inspection_detail", "")
        // The inspection id is carried in the duration field, as in the other inspection-bound
        // actions in this class.
        action.duration = inspectionId
        action.isEnabled = true
        action.isDone = isDone
        return action
    }

    /**
     * Wraps the dynamic model and its feature list in a Result so both reach resolveGroups in one
     * emission.
     */
    private fun loadFeatureModel(inspectionDynamicModel: InspectionDynamicModel): Observable<Result> {
        return featuresInteractor
            .loadFeatures(inspectionDynamicModel)
            .map { features -> createFlowResult(inspectionDynamicModel, features) }
    }

    private fun createFlowResult(inspectionDynamicModel: InspectionDynamicModel, features: List<String>): Result {
        return Result(features, inspectionDynamicModel)
    }

    private fun resolveGroups(inspectionId: Long, isDone: Boolean, flowResult: Result): Observable<NewInspectionAction> {
        val features = flowResult.features
        val groupModels = flowResult.inspectionDynamicModel.formDataList

        val serviceModel = requestModel.serviceModel
        // A missing service counts as neither go-to-details nor checklist.
        val gotoDetails = serviceModel?.gotoDetailsOnCreate ?: false
        val isChecklist = (serviceModel?.executionMode == "checklist")
        // Groups are filtered against instructions only in checklist mode when details are not
        // opened on create.
        val filteredGroupMode = !gotoDetails && isChecklist

        // Outside filtered mode an empty instruction list is used, so no group keys are removed
        // later.
        val instructionObservable: Observable<List<List<InstructionModel>>> =
            if (filteredGroupMode) processStepRepository.getInstructionsByInspection(inspectionId)
            else Observable.just(emptyList())

        // Without the editForm feature the detail screen is returned at once, and
        // instructionObservable is never subscribed.
        if (!features.contains(ProcessAction.editForm.toString())) {
            return Observable.just<NewInspectionAction>(createInspectionDetailModel(inspectionId, isDone))
        }

        return instructionObservable.flatMap { instructionMap ->
            buildStepModel(
                groupModels, filteredGroupMode, isChecklist, gotoDetails, inspectionId, isDone, instructionMap
            )
        }
    }

    /**
     * Picks the step screen from the inspection's groups: a service step for "object" groups, an
     * object step for "people" groups, or else a process screen.
     */
    private fun buildStepModel(
        groupModels: List<GroupModel>,
        filteredGroupMode: Boolean,
        isChecklist: Boolean,
        gotoDetails: Boolean,
        inspectionId: Long,
        isDone: Boolean,
        instructionMap: List<List<InstructionModel>>
    ): Observable<NewInspectionAction> {
        // Insertion-ordered sets of (group id, field id) pairs; duplicate pairs are kept once.
        val groupFieldKeys = LinkedHashSet<Pair<String, String>>()
        val instructionFieldKeys = LinkedHashSet<Pair<String, String>>()

        for (groupModel in groupModels) {
            groupFieldKeys.addAll(collectGroupKeys(groupModel))
        }
        for (instructions in instructionMap) {
            for (step in instructions) {
                instructionFieldKeys.addAll(collectInstructionKeys(step))
            }
        }
        // Leaves only editable group fields not already covered by a main instruction field; for
        // example, group g1 with fields f1 and f2 and an instruction on (g1, f1) leaves {(g1,
        // f2)}.
        groupFieldKeys.removeAll(instructionFieldKeys)

        // Keyed by group id, so only the last remaining pair per group is kept; the map is used
        // only for the membership check below.
        val groupModelMap = LinkedHashMap<String, Pair<String, String>>()
        for (pair in groupFieldKeys) {
            groupModelMap[pair.first] = pair
        }

        // Unfiltered lists keep every group of the category, even non-editable ones.
        val foulObjectModels = ArrayList<GroupModel>()
        for (gm in groupModels) {
            if (gm.category == "object") foulObjectModels.add(gm)
        }
        val warningPeopleModels = ArrayList<GroupModel>()
        for (gm in groupModels) {
            if (gm.category == "people") warningPeopleModels.add(gm)
        }

        var resolvedFoul: List<GroupModel> = foulObjectModels
        var resolvedWarning: List<GroupModel> = warningPeopleModels
        // In filtered mode a group survives only if at least one of its keys remains after the
        // removal; in the example, g1 stays, but if (g1, f2) were also covered it would be
        // dropped.
        if (filteredGroupMode) {
            val filtered = ArrayList<GroupModel>()
            for (gm in groupModels) {
                if (groupModelMap.containsKey(gm.id)) filtered.add(gm)
            }
            val foulFiltered = ArrayList<GroupModel>()
            for (gm in filtered) { if (gm.category == "object") foulFiltered.add(gm) }
            resolvedFoul = foulFiltered
            val warnFiltered = ArrayList<GroupModel>()
            for (gm in filtered) { if (gm.category == "people") warnFiltered.add(gm) }
            resolvedWarning = warnFiltered
        }
        val resolvedFoulList = resolvedFoul
        val resolvedWarningList = resolvedWarning

        var nextStep = 0
        // In checklist mode with no "object" groups the first step is skipped: for example, no
        // object groups and two people groups give nextStep 1, and neither kind gives 2.
        if (isChecklist) {
            if (gotoDetails) {
                return Observable.just(createInspectionDetailModel(inspectionId, isDone))
            }
            if (resolvedFoulList.isEmpty()) {
                nextStep = if (resolvedWarningList.isNotEmpty()) 1 else 2
            }
        }

        // The steps form a fall-through chain: each empty step advances nextStep so the next block
        // runs.
        if (nextStep == 0) {
            if (resolvedFoulList.isNotEmpty()) {
                // All groups, filtered or not, are handed to the next screen through requestModel.
                requestModel.attachments = groupModels
                val action = NewInspectionAction("step_type_service", "")
                action.isEnabled = true
                action.duration = inspectionId
                action.isDone = isDone
                action.note = "object"
                val tagIds = ArrayList<String>(resolvedFoulList.size)
                for (gm in resolvedFoulList) tagIds.add(gm.id)
                action.tags = tagIds
                val warningIds = ArrayList<String>(resolvedWarningList.size)
                for (gm in resolvedWarningList) warningIds.add(gm.id)
                action.warnings = warningIds
                return Observable.just(action)
            }
            // No "object" groups, so the people step is tried next.
            nextStep = 1
        }

        if (nextStep == 1) {
            if (resolvedWarningList.isNotEmpty()) {
                requestModel.attachments = groupModels
                val action = NewInspectionAction("step_type_object", "")
                action.isEnabled = true
                action.duration = inspectionId
                action.isDone = isDone
                action.note = "people"
                // Tags hold the "object" group ids here too, so the screen receives both id lists.
                val tagIds = ArrayList<String>(resolvedFoulList.size)
                for (gm in resolvedFoulList) tagIds.add(gm.id)
                action.tags = tagIds
                val warningIds = ArrayList<String>(resolvedWarningList.size)
                for (gm in resolvedWarningList) warningIds.add(gm.id)
                action.warnings = warningIds
                return Observable.just(action)
            }
            // Neither step applies, so the flow moves on to the process screen.
            nextStep = 2
        }

        if (nextStep == 2) {
            // Fetches the allowed features and a fresh dynamic model in parallel and combines them
            // once both have emitted.
            return Observable.zip(
                featuresInteractor.fetchAllowedFeatures(inspectionId, true),
                inspectionInteractor.fetchInspectionDynamicModel(inspectionId, isDone, processOfflineInteractor),
                Func2<List<String>, InspectionDynamicModel, NewInspectionAction> { features, inspectionDynamicModel ->
                    buildProcessModel(inspectionId, isDone, features, inspectionDynamicModel)
                }
            )
        }

        return Observable.just(NewInspectionAction("", ""))
    }

    private fun buildProcessModel(
        inspectionId: Long,
        isDone: Boolean,
        features: List<String>,
        inspectionDynamicModel: InspectionDynamicModel
    ): NewInspectionAction {
        val allProcesses = inspectionInteractor.getInspectionStages(inspectionDynamicModel, features)
        // Only stages whose type is 1 are offered to findInspectionStage.
        val multiProcesses = allProcesses.filter { it.type == 1 }

        val inspectionStage = inspectionInteractor.findInspectionStage(multiProcesses)
        val canCreateProcess = features.contains(ProcessAction.createProcess.toString())

        // A process screen needs both a found stage and the createProcess feature; otherwise the
        // detail screen is shown.
        if (inspectionStage != null && canCreateProcess) {
            val processModels = inspectionDynamicModel.processes.values.toList()
            // The stage index is taken as a position in the processes map's value order.
            val processModel = processModels[inspectionStage.index]

            // The two branches differ only in the action type chosen by the process's isMulti
            // flag.
            return if (processModel.isMulti) {
                val action = NewInspectionAction("type_multi_process", "")
                action.duration = inspectionId
                action.isEnabled = true
                action.isDone = isDone
                action.step = processModel
                action
            } else {
                val action = NewInspectionAction("type_single_process", "")
                action.duration = inspectionId
                action.isEnabled = true
                action.isDone = isDone
                action.step = processModel
                action
            }
        }
        return createInspectionDetailModel(inspectionId, isDone)
    }

    // ────────────────────── key-collection helpers ───────────────────────

    private fun collectGroupKeys(groupModel: GroupModel): Set<Pair<String, String>> {
        // A non-editable group contributes no keys, so in filtered mode it is always dropped.
        if (!groupModel.isEditable) return emptySet()
        val result = LinkedHashSet<Pair<String, String>>()
        val visibleFields = ArrayList<FieldModel>()
        for (fm in groupModel.fields) {
            // A field counts only when it is visible, editable by getIsEditableOrDefault and not
            // of type "help".
            if (fm.isVisible && fm.getIsEditableOrDefault() && fm.type != "help") {
                visibleFields.add(fm)
            }
        }
        for (fm in visibleFields) {
            result.add(Pair(groupModel.id, fm.id))
        }
        return result
    }

    private fun collectInstructionKeys(instructionModel: InstructionModel): Set<Pair<String, String>> {
        val result = LinkedHashSet<Pair<String, String>>()
        val mainFields = ArrayList<FormFieldModel>()
        // Only linked form fields of type "main" count as covered by an instruction.
        for (ffm in instructionModel.linkedFormFields()) {
            if (ffm.type == "main") mainFields.add(ffm)
        }
        for (ffm in mainFields) {
            result.add(Pair(ffm.formId, ffm.fieldId))
        }
        return result
    }

    private fun onServicesLoaded(companyModel: CompanyModel, services: List<ServiceModel>): Observable<NewInspectionAction> {
        val serviceModel = requestModel.serviceModel
        // With no service on requestModel nothing matches, so foundService is null and the
        // inspection is created at once.
        val foundService: ServiceModel? = services.firstOrNull { serviceModel != null && it.id == serviceModel.id }
        val preCreateScreen = foundService?.preCreateScreen ?: ""

        // An empty or missing preCreateScreen creates the inspection now; otherwise the alias is
        // resolved first, and that screen can later lead to sysContinueCreateInspection.
        if (preCreateScreen.isEmpty()) {
            senderManager.startSending()
            return newInspectionOfflineInteractor
                .newInspection(requestModel)
                .flatMap(::continueInspection)
        } else {
            return resolveLeadAction(companyModel, preCreateScreen)
        }
    }

    /**
     * Both continuation paths open the inspection with isDone set to true.
     */
    private fun continueInspection(inspectionId: Long): Observable<NewInspectionAction> {
        return loadInspectionScreen(inspectionId, isDone = true)
    }

    private fun continueCreateInspection(inspectionId: Long): Observable<NewInspectionAction> {
        return loadInspectionScreen(inspectionId, isDone = true)
    }

    // ───────────────────────── inner types ────────────────────────────────

    data class Result(
        val features: List<String>,
        val inspectionDynamicModel: InspectionDynamicModel
    )
}
