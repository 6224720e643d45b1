/*
 * Offline counterpart of the inspection repository. Each server write is instead serialized,
 * mostly to JSON with Gson, and stored through inspectionNetworkQueryRepository, and the StorIO
 * put result is mapped to the success value the caller expects. It also reads local repositories
 * to build the new-inspection choice scheme, with services, companies and insure types
 * cross-linked by id. It also picks the screen and actions for a new-inspection step and lists
 * unfinished inspections that can still be sent to review. newInspection links two writes: the
 * local inspection row is inserted first, and its generated id keys the stored request.
 */
package app.inspection2

import app.inspection.InspectionNetworkQueryRepository
import app.inspection.InspectionRepository
import app.inspection.InsureTypeRepository
import app.inspection.ServiceCompanyRepository
import app.inspection.ServiceFormRepository
import app.inspection.ServiceRepository
import app.filter.SchedulerProvider
import app.model.ActionModel
import app.model.ApprovalCommitPostModel
import app.model.CompanyModel
import app.model.CompanySchemeModel
import app.model.FormApprovalCommitNetworkRequest
import app.model.GroupModel
import app.model.InspectionModel
import app.model.InspectionNotPossibleModel
import app.model.InspectionsDataModel
import app.model.InsureTypeModel
import app.model.InsureTypeSchemeModel
import app.model.NewInspectionAction
import app.model.NewInspectionNetworkRequest
import app.model.NewInspectionRequestModel
import app.model.NewInspectionScreenDataModel
import app.model.NewInspectionSchemeModel
import app.model.PhoneStateModel
import app.model.ProcessAction
import app.model.FieldValueModel
import app.model.ServiceModel
import app.model.ServiceSchemeModel
import app.network.NetworkClient
import api.response.ReasonsResponse as SimpleResponse
import app.session.DeviceStatsCollector
import app.session.SessionManager
import com.google.gson.Gson
import interactor.ProcessOfflineInteractor
import rx.Observable
import rx.Subscriber
import com.pushtorefresh.storio.sqlite.operations.put.PutResult
import java.util.UUID

class NewInspectionOfflineInteractor(private val serviceRepository: ServiceRepository,
                                     private val companyRepository: ServiceCompanyRepository,
                                     private val insureTypeRepository: InsureTypeRepository,
                                     private val formRepository: ServiceFormRepository,
                                     private val inspectionRepository: InspectionRepository,
                                     private val inspectionNetworkQueryRepository: InspectionNetworkQueryRepository,
                                     private val networkClient: NetworkClient,
                                     private val appState: SessionManager,
                                     private val presenterConfiguration: SchedulerProvider,
                                     private val inspectionInteractor: InspectionInteractor,
                                     private val phoneStateManager: DeviceStatsCollector,
                                     private val featuresInteractor: InspectionFeatureInteractor,
                                     private val processOfflineInteractor: ProcessOfflineInteractor)
    : app.inspection2.InspectionRepository(networkClient, appState, presenterConfiguration, phoneStateManager, inspectionInteractor) {

    /**
     * Throws when the company is null or when no company screen matches both the action's screen
     * type and alias. The first match wins.
     */
    private fun createInspectionAction(newInspectionActionModel: NewInspectionAction,
                                       services: List<ServiceModel>,
                                       companyModel: CompanyModel?): NewInspectionScreenDataModel {
        if (companyModel == null) {
            throw Exception("companyModel is null")
        }

        val screenModel = companyModel.screens.firstOrNull {
            it.type == newInspectionActionModel.screenType &&
                    it.alias == newInspectionActionModel.actionAlias
        } ?: throw Exception("screenModel is null")


        return NewInspectionScreenDataModel(
            companyModel,
            screenModel,
            matchServices(screenModel.actions, companyModel.actions, services)
        )
    }

    /**
     * Keeps the order of the screen's action codes and drops codes with no company action of that
     * alias. If several actions share an alias, the first is used. Example: codes [a, b, c] with
     * actions a and c, where c has showCondition "hasCreatableServices" and services is empty,
     * yields [a]. A code listed twice gives the same action twice.
     */
    private fun matchServices(
        actionCodes: List<String>,
        actions: List<ActionModel>,
        services: List<ServiceModel>
    ) =
        actionCodes.filter { actions.any { f -> f.alias == it } }.map { actions.first { f -> f.alias == it } }
            .filter {
                if (it.showCondition == "hasCreatableServices") {
                    services.isNotEmpty()
                } else {
                    true
                }
            }

    /**
     * Pairs an inspection id with the feature names allowed for it, so results can be matched back
     * to inspections by id.
     */
    private data class UnfinishedInspectionResult(
        val inspectionId: Long,
        val features: List<String>
    ) {
        override fun toString(): String {
            return "Result(inspectionId=$inspectionId, features=$features)"
        }
    }

    /**
     * Loads each distinct service id once and keeps the inspections whose service has the given
     * uuid. Several service ids can share one uuid, so all of them count.
     */
    private fun loadInspectionsForService(serviceUuid: String,
                                          inspections: List<InspectionModel>): Observable<List<InspectionModel>> {
        val serviceIds = inspections
            .map { it.service.id }
            .toSet()

        return serviceRepository.getServicesByIds(serviceIds.toList())
            .map { services ->
                filterInspectionsByService(inspections, serviceUuid, services)
            }
    }

    private fun filterInspectionsByService(inspections: List<InspectionModel>,
                                           serviceUuid: String,
                                           services: List<ServiceModel>): List<InspectionModel> {
        val serviceIdsForUuid = services.filter { it.uuid == serviceUuid }
            .map { it.id }

        return inspections.filter { serviceIdsForUuid.contains(it.service.id) }
    }

    /**
     * An empty list is returned as is, without any feature request.
     */
    private fun loadUnfinishedInspections(inspections: List<InspectionModel>): Observable<List<InspectionModel>> {
        if (inspections.isEmpty()) {
            return Observable.just(inspections)
        }
        // One feature request per inspection. zip waits for all of them and passes results in the
        // same order as the list.
        val observables = inspections.map { inspection ->
            featuresInteractor.fetchAllowedFeatures(inspection.id, inspection.isVerified)
                .map { features -> createUnfinishedResult(inspection, features) }
        }
        return Observable.zip(observables) { results -> results.map { it as UnfinishedInspectionResult } }
            .map { results -> selectReviewInspections(inspections, results) }
    }

    private fun createUnfinishedResult(inspectionModel: InspectionModel,
                                       features: List<String>): UnfinishedInspectionResult {
        val inspectionId = inspectionModel.id
        return UnfinishedInspectionResult(inspectionId, features)
    }

    /**
     * Keeps only inspections whose allowed features include the sendToReview action name. The
     * order follows the results, and an id with no matching inspection is skipped.
     */
    private fun selectReviewInspections(inspections: List<InspectionModel>,
                                        results: List<UnfinishedInspectionResult>): List<InspectionModel> {
        return results
            .filter { it.features.contains(ProcessAction.sendToReview.toString()) }
            .mapNotNull { result ->
                inspections.firstOrNull { inspection -> inspection.id == result.inspectionId }
            }
    }

    //  since offline we do not know the id of inspection untill we receive is from save new inspection request
    private fun saveInspectionRequest(setInspectionId: (Long) -> Unit,
                                      requestModel: NewInspectionRequestModel,
                                      phoneStateModel: PhoneStateModel?,
                                      i: Int,
                                      response: PutResult): Observable<PutResult> {
        // Throws when the put reports no inserted id. The id is then handed back to newInspection
        // through the callback, because the request row is keyed by it.
        val inspectionId = response.insertedId()!!
        setInspectionId(inspectionId)
        // Uses the given phone state, or collects the current device stats when none is given.
        val request =
            NewInspectionNetworkRequest(requestModel, listOf(), phoneStateModel ?: phoneStateManager.collectStats())

        // Sets a fresh random uuid on the request model on every call, before the request is
        // serialized.
        requestModel.uuid = UUID.randomUUID().toString()
        val json = Gson().toJson(request)
        // Stores the JSON under the local inspection id and passes i through unchanged.
        return inspectionNetworkQueryRepository.saveNewInspection(inspectionId, json, i)
    }

    /**
     * Blocks on the subscribing thread for every repository read. Services come from those allowed
     * for new inspections, after feature filtering.
     */
    private fun emitSchedule(subscriber: Subscriber<in NewInspectionSchemeModel>) {
        val services = serviceRepository.getServicesAllowedForNew()
            .flatMap { loadFeaturesForServices(it) }
            .toBlocking()
            .single()

        val companiesById = mutableMapOf<Long, CompanyModel>()
        val insureTypesById = mutableMapOf<Long, InsureTypeModel>()
        val servicesSchemes = mutableMapOf<Long, ServiceSchemeModel>()
        val companySchemes = mutableMapOf<Long, CompanySchemeModel>()
        val insureTypeSchemes = mutableMapOf<Long, InsureTypeSchemeModel>()

        // For each service, loads its companies and insure type and records a service scheme.
        // Companies and insure types are collected by id, so one shared by several services is
        // stored once.
        services.forEach { s ->
            val companies = companyRepository.getByServiceId2(s.id)
                .toBlocking()
                .single()
            val insureType = insureTypeRepository.getInsureType(s.id)
                .toBlocking()
                .single()


            // A service without an insure type gets insure type id 0.
            servicesSchemes[s.id] = ServiceSchemeModel(s, insureType?.getTypeId() ?: 0, companies.map { it.id })
            companies.forEach { company ->
                companiesById[company.id] = company
            }
            if (insureType != null) {
                insureTypesById[insureType.getTypeId()] = insureType
            }
        }

        // Builds each company's scheme from the services that list it. Example: S1 (type 5,
        // companies A and B) and S2 (type 5, company A) give company A insure type ids [5, 5] and
        // service ids [S1, S2]. These lists are not deduplicated.
        companiesById.values.forEach { company ->
            val list = servicesSchemes.values.filter { s -> s.companyIds.contains(company.id) }
            companySchemes[company.id] = CompanySchemeModel(company.id,
                company.name,
                company.logoIcon,
                list.map { s -> s.insureTypeId },
                list.map { s -> s.serviceModel.id },
                company)
        }

        // Insure type schemes use sets, so in the same example type 5 gets company ids {A, B} and
        // service ids {S1, S2}. A service with id 0 is never matched here, because only real
        // insure types are in the map.
        insureTypesById.values.forEach { insureType ->
            val list = servicesSchemes.values.filter { s -> s.insureTypeId == insureType.getTypeId() }
            val companyIds = mutableSetOf<Long>()
            val serviceIds = mutableSetOf<Long>()
            list.forEach { c ->
                companyIds.addAll(c.companyIds)
                serviceIds.add(c.serviceModel.id)
            }
            insureTypeSchemes[insureType.getTypeId()] = InsureTypeSchemeModel(insureType.getTypeId(),
                insureType.name,
                insureType.getIconUrl(),
                companyIds.toList(),
                serviceIds.toList())
        }

        // Emits exactly one scheme and then completes.
        subscriber.onNext(NewInspectionSchemeModel(companySchemes, insureTypeSchemes, servicesSchemes))
        subscriber.onCompleted()
    }

    /**
     * Stores the approval id and model as JSON with a fixed 1 as the last argument. offlineMoment
     * is ignored, and any put result becomes an empty SimpleResponse.
     */
    override fun approvalCommit(inspectionId: Long,
                                approvalId: Long,
                                approvalCommitPostModel: ApprovalCommitPostModel,
                                offlineMoment: String
    ): Observable<SimpleResponse> {
        val formApprovalCommitNetworkRequest =
            FormApprovalCommitNetworkRequest(approvalId, approvalCommitPostModel)
        val json = Gson().toJson(formApprovalCommitNetworkRequest)
        return inspectionNetworkQueryRepository.saveApprovalCommit(inspectionId, json, 1)
            .map { toSimpleResponseFromCommit(it) }
    }

    private fun toSimpleResponseFromCommit(result: PutResult): SimpleResponse {
        return SimpleResponse()
    }

    /**
     * Serializes the whole list of field values as one JSON array. Success is reported as true,
     * whatever the put result.
     */
    override fun postFormForNewInspection(inspectionId: Long,
                                          values: List<FieldValueModel>,
                                          offlineMoment: String,
                                          i: Int): Observable<Boolean> {
        val json = Gson().toJson(values)
        return inspectionNetworkQueryRepository.saveNewInspectionForm(inspectionId, json, i)
            .map{trueResponse(it)}
    }

    private fun trueResponse(result: PutResult): Boolean {
        return true
    }

    /**
     * Stores an end-of-inspection entry for the id and maps the put result to an empty
     * SimpleResponse.
     */
    override fun completeInspection(inspectionId: Long, offlineMoment: String, i: Int): Observable<SimpleResponse> {
        return inspectionNetworkQueryRepository.saveEndInspection(inspectionId, i)
            .map { toSimpleResponseFromEnd(it)}
    }

    /**
     * Passes the model object itself, not JSON, to the repository, and maps its Boolean to an
     * empty SimpleResponse whether true or false.
     */
    override fun inspectionNotPossible(inspectionId: Long,
                                       inspectionNotPossiblePostModel: InspectionNotPossibleModel,
                                       offlineMoment: String): Observable<SimpleResponse> {
        return inspectionNetworkQueryRepository.saveInspectionNotPossible(inspectionId, inspectionNotPossiblePostModel)
            .map { toSimpleResponse(it) }
    }

    private fun toSimpleResponseFromEnd(result: PutResult): SimpleResponse {
        return SimpleResponse()
    }

    private fun toSimpleResponse(result: Boolean): SimpleResponse {
        return SimpleResponse()
    }

    /**
     * Uses service id 0 when the request has no service model.
     */
    override fun newInspection(requestModel: NewInspectionRequestModel,
                               phoneStateModel: PhoneStateModel?,
                               offlineMoment: String,
                               i: Int): Observable<Long> {
        // Filled by the callback in saveInspectionRequest after the first put. The final map
        // returns it once the second put finishes. Example: the inspection row is inserted with id
        // 42, the request is stored under 42, and 42 is emitted.
        var inspectionId = 0L
        val serviceId = requestModel.serviceModel?.id ?: 0L
        return inspectionRepository.saveInspection(serviceId)
            .flatMap { saveInspectionRequest({ inspectionId = it},
                requestModel,
                phoneStateModel,
                i,
                it) }
            .map { extractInspectionId(inspectionId, it) }
    }

    private fun extractInspectionId(inspectionId: Long, result: PutResult): Long {
        return inspectionId
    }

    /**
     * Loads local inspections and narrows them to the given service uuid. Then it keeps those
     * allowed to be sent to review and takes at most limit of them. Example: 5 match and limit is
     * 3, so the first 3 are emitted.
     */
    fun getUnfinishedInspections(serviceUuid: String, limit: Int): Observable<List<InspectionModel>> {
        return inspectionInteractor
            .loadLocalInspections(processOfflineInteractor)
            .map(extractInspections())
            .flatMap { loadInspectionsForService(serviceUuid, it) }
            .flatMap { loadUnfinishedInspections(it) }
            .map(filterFeatures())
            .map(takeFirst(limit))
    }

    private fun takeFirst(i: Int): (List<InspectionModel>) -> List<InspectionModel> {
        return  {  inspections -> inspections.take(i) }
    }

    /**
     * Merges an empty source list with the result through mergeInspectionLists and passes on
     * whatever that returns.
     */
    private fun filterFeatures(): (List<InspectionModel>) -> List<InspectionModel> {
        return {  inspectionResult ->
            val inspectionsSource = listOf<InspectionModel>()
            inspectionInteractor.mergeInspectionLists(inspectionsSource, inspectionResult)
        }
    }

    /**
     * Null items are treated as an empty list.
     */
    private fun extractInspections(
    ): (dataModel: InspectionsDataModel) -> List<InspectionModel> {
        return {
            it.items ?: emptyList()
        }
    }

    /**
     * Each subscription runs emitSchedule again, on the subscribing thread.
     */
    fun createScheduleStream(): Observable<NewInspectionSchemeModel> {
        return Observable.create { subscriber -> emitSchedule(subscriber) }
    }

    private fun loadFeaturesForServices(list: List<ServiceModel>): Observable<List<ServiceModel>> {
        return loadFeatures(list)
    }

    /**
     * The services that featuresInteractor.filterServices emits are what the scheme and action
     * screens use.
     */
    private fun loadFeatures(list: List<ServiceModel>): Observable<List<ServiceModel>> {
        return featuresInteractor.filterServices(list)
    }

    /**
     * Combines the feature-filtered services for the company and insure type with the company
     * itself. zip calls createInspectionAction once both have emitted, and that function throws
     * when the company is null.
     */
    fun loadInspectionAction(requestModel: NewInspectionRequestModel,
                             newInspectionActionModel: NewInspectionAction): Observable<NewInspectionScreenDataModel> {
        val companyId = requestModel.companyId
        val insureTypeId = requestModel.insureTypeId

        return Observable.zip(
            serviceRepository
                .getServicesForCompany(companyId, insureTypeId)
                .flatMap { loadFeatures(it) },
            companyRepository.getById(companyId)
        ) { s: List<ServiceModel>, c: CompanyModel? ->
            createInspectionAction(newInspectionActionModel, s, c)
        }
    }

    /**
     * Delegates straight to the local form repository for this inspection id.
     */
    fun getForms(inspectionId: Long): Observable<List<GroupModel>> {
        return formRepository.getForms(inspectionId)
    }

}
