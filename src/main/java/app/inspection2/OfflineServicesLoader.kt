/*
 * Downloads offline inspection services page by page into local repositories, then prefetches
 * their media, and reports both phases as a stream of progress events. syncServices syncs
 * companies first and then calls loadServices. For each page, loadServices removes deprecated
 * services, saves each changed service across the repositories and recurses while the server
 * reports more pages. The stamp, the last progress event and the loading status live in the config
 * object that SessionManager loads and saves, so a later run starts from the stored stamp and the
 * error handlers can report the last stored progress. syncOfflineData concatenates the services
 * phase with cacheMediaFiles, and the allowUpdate callback is checked at many steps to stop work
 * early.
 */
package app.inspection2

import api.response.OfflineServicesResponse
import app.domain.error.RequestException
import app.domain.error.ResultException
import app.domain.error.ServerErrorException
import app.domain.error.SilentException
import app.inspection.InsureTypeRepository
import app.inspection.MediaCacheRepository
import app.inspection.NoDeleteWarningRepository
import app.inspection.ProcessRepository
import app.inspection.ServiceCompanyRepository
import app.inspection.ServiceFeatureRepository
import app.inspection.ServiceFormRepository
import app.inspection.ServiceRepository
import app.inspection.ServiceStatusRepository
import app.inspection.StatusRepository
import app.model.ProgressEvent
import app.model.InsureServicesOfflineModel
import app.model.InsureTypeModel
import app.model.ProcessStatus
import app.model.ServiceLoadingStatusModel
import app.model.ServiceMediaProgressEvent
import app.model.ServiceMetaProgressEvent
import app.model.ServiceModel
import app.model.ServiceSilenceProgressEvent
import app.network.ResponseHandler
import app.network.NetworkClient
import app.network.PhotoLoader
import app.session.SessionManager
import interactor.ProcessOfflineInteractor
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import rx.Observable
import app.names.*

class OfflineServicesLoader(
    private val networkClient: NetworkClient,
    private val appState: SessionManager,
    private val serviceRepository: ServiceRepository,
    private val statusRepository: StatusRepository,
    private val noDeleteWarningRepository: NoDeleteWarningRepository,
    private val insureTypeRepository: InsureTypeRepository,
    private val companyRepository: ServiceCompanyRepository,
    private val formRepository: ServiceFormRepository,
    private val processStepRepository: ProcessRepository,
    private val serviceFeatureRepository: ServiceFeatureRepository,
    private val inspectionInteractor: InspectionInteractor,
    private val processOfflineInteractor: ProcessOfflineInteractor,
    private val mediaCacheRepository: MediaCacheRepository,
    private val serviceStatusListRepository: ServiceStatusRepository,
    private val imageLoader: PhotoLoader,
    private val companyInteractor: CompanySyncInteractor
) : BaseInteractor() {

    // Requests one page starting at lastStamp and emits one meta progress event per saved service.
    // When the page reports hasMore, the next page's stream is appended, so the result covers
    // every remaining page in order. If allowUpdate is false at call time, no request is made and
    // a single done event is emitted.
    private fun loadServices(lastStamp: String,
                             progressStamp: String,
                             serviceLoadingModel: ServiceLoadingStatusModel,
                             allowUpdate: () -> Boolean)
    : Observable<ServiceMetaProgressEvent> {
        return if (allowUpdate()) {
            val login: String?
            val filter: String?
            // the first page is requested with the user's stamps
            if (lastStamp == "0") {
                filter = appState.getProfileStatus(userId = appState.getCurrentUserId())
                login = appState.getLoginStamp(userId = appState.getCurrentUserId())
            } else {
                login = null
                filter = null
            }
            // A response that arrives after allowUpdate turns false is dropped by the filter,
            // which leaves this stream empty rather than failing it.
            ResponseHandler<OfflineServicesResponse>()
                .applyRetry(networkClient.offlineServices(
                        type = login,
                        query = filter,
                        lastStamp = lastStamp,
                        progressStamp = progressStamp,
                        id = 0L,
                        token = appState.getAuthToken()))
                .map { it.offlineServicesModel }
                .filter { allowUpdate() }
                .onErrorResumeNext { Observable.error(it) }
                .flatMap { servicesModel ->
                    val total = servicesModel.fullProgress.metaCount
                    // This counter is shared by every save's map below, and it grows as the
                    // concatenated saves finish one after another.
                    var progressMetaOnPage = 0L
                    // Deprecated services are removed before any save on this page starts.
                    removeDeprecatedServices(servicesModel.deprecatedIds, allowUpdate)
                            .filter { allowUpdate() }
                            .flatMap {
                                // An empty page marks the load completed, saves the config and
                                // emits a single event of 1 of 1.
                                if (servicesModel.insureServicesOffline.isEmpty()) {
                                    serviceLoadingModel.serviceLoadingStatus = ProcessStatus.completed
                                    appState.setAnalyticsEnabled(false)
                                    appState.saveConfig(serviceLoadingModel)
                                    Observable.just(ServiceMetaProgressEvent(1L, 1L, true))
                                } else {

                                    // There is one observable per service, and concat runs them
                                    // one at a time, so progress events arrive in page order.
                                    val list = mutableListOf<Observable<ServiceMetaProgressEvent>>()
                                    servicesModel.insureServicesOffline.forEachIndexed { index, insureServiceModel ->
                                        list.add(
                                                saveServiceData(insureServiceModel)
                                                        .map {
                                                            progressMetaOnPage += it.transferWeight.metaCount
                                                            // Here total minus restWeight.metaCount is the
                                                            // baseline before this page. For example, with total
                                                            // 100, restWeight 40 and two services of weight 5,
                                                            // current becomes 65 and then 70.
                                                            val current = total - servicesModel.restWeight.metaCount + progressMetaOnPage
                                                            ServiceMetaProgressEvent(current, total).let {
                                                                // Each event is written to the config at once, so
                                                                // lastProgress and the error handler in
                                                                // syncOfflineData can read the latest position after
                                                                // an interruption.
                                                                serviceLoadingModel.lastServiceMetaProgressEvent = it
                                                                appState.saveConfig(serviceLoadingModel)
                                                                it
                                                            }
                                                        })
                                        // This block is deferred to the end of the list.
                                        // lastStamp, the completed status and the config are
                                        // therefore saved after every save on this page has run.
                                        if (index == servicesModel.insureServicesOffline.size - 1) {
                                            list.add(Observable.defer<ServiceMetaProgressEvent> {
                                            serviceLoadingModel.lastStamp = servicesModel.lastStamp
                                            // With hasMore, the next page is loaded recursively
                                            // from this page's lastStamp. Otherwise the status
                                            // becomes completed and nothing more is emitted.
                                            val next = if (servicesModel.hasMore) {
                                                        loadServices(lastStamp = servicesModel.lastStamp,
                                                                progressStamp = progressStamp,
                                                                serviceLoadingModel = serviceLoadingModel,
                                                                allowUpdate = allowUpdate)
                                            } else {
                                                serviceLoadingModel.serviceLoadingStatus = ProcessStatus.completed
                                                appState.setAnalyticsEnabled(false)
                                                Observable.empty<ServiceMetaProgressEvent>()
                                            }
                                            // The config, including the new lastStamp, is saved in
                                            // both branches before the next page's observable is
                                            // returned.
                                            appState.saveConfig(serviceLoadingModel)
                                            next
                                            })
                                        }
                                    }
                                    Observable.concat(list)
                                }
                            }
                }
        } else Observable.fromCallable {
            // Updates were disallowed before the request, so a done event of 1 of 1 is reported.
            ServiceMetaProgressEvent(1, 1, true)
        }
    }

    // Emits the input model once the hash check and any writes finish, so the caller can read its
    // transferWeight. When the hashes differ, all repository writes for the service run in
    // parallel through merge, and last() waits for the final one.
    private fun saveServiceData(insureServiceOfflineModel: InsureServicesOfflineModel)
            : Observable<InsureServicesOfflineModel> {
        val serviceId = insureServiceOfflineModel.service.id
        return serviceRepository.getServiceHash(serviceId)
                .flatMap { hash ->
                    // an unchanged hash means the stored data is up to date
                    if (hash == insureServiceOfflineModel.hash) {
                        Observable.just(true)
                    } else Observable.merge(
                            serviceRepository.saveOfflineServices(insureServiceOfflineModel),
                            statusRepository.updateStatuses(insureServiceOfflineModel.statuses, serviceId),
                            noDeleteWarningRepository.saveNoDeleteWarning(serviceId, insureServiceOfflineModel.noDeleteWarning),
                            insureTypeRepository.updateInsureType(serviceId, insureServiceOfflineModel.insureType),
                            companyRepository.syncCompanies(serviceId, insureServiceOfflineModel.companies),
                            formRepository.saveForms(serviceId, insureServiceOfflineModel.forms),
                            processStepRepository.syncProcesses(serviceId,
                                    insureServiceOfflineModel.processes,
                                    insureServiceOfflineModel.steps),
                            serviceFeatureRepository.saveFeatures(serviceId, insureServiceOfflineModel.features),
                            serviceStatusListRepository.saveStatusList(serviceId, insureServiceOfflineModel.statusList))
                            .last()
                            .doOnError { it.printStackTrace() }
                }
                .map { insureServiceOfflineModel }
    }

    // Runs the services phase and then the media phase. A services error other than
    // SilentException is rethrown as a ResultException carrying the last stored progress if the
    // load had not reached its total. Otherwise the error becomes a silent event, and media
    // caching still runs.
    fun syncOfflineData(allowUpdate: () -> Boolean): Observable<ProgressEvent> {
        // Builds the progress to report from the stored config: media cache stats once services
        // are loaded, else the last stored meta event marked done, else a done event of 1 of 1.
        fun lastProgress(): Observable<ProgressEvent> {
            val serviceLoadingModel = appState.loadConfig()
            val progressEvent = serviceLoadingModel.lastServiceMetaProgressEvent

            fun isServicesLoaded(): Boolean {
                if (serviceLoadingModel.serviceLoadingStatus == ProcessStatus.completed) {
                    return true
                }
                // The services also count as loaded when the stored event reached its total, for
                // example 100 of 100, even if the status was never set to completed.
                return progressEvent != null && progressEvent.current == progressEvent.total
            }

            return if (isServicesLoaded()) {
                mediaCacheRepository.getCacheStats()
                        .map<ProgressEvent> {
                            // A fully cached set is reported as a done media event of 1 of 1;
                            // otherwise the stats object itself is flagged as reported.
                            if (it.getCurrent() == it.getTotal()) {
                                ServiceMediaProgressEvent(1, 1, true)
                            } else {
                                it.apply {
                                    setReported(true)
                                }
                            }
                        }
            } else if (progressEvent != null) {
                progressEvent.isDone = true
                Observable.just<ProgressEvent>(progressEvent)

            } else {
                Observable.just<ProgressEvent>(ServiceMetaProgressEvent(1, 1, true))
            }
        }

        return Observable.concat(
                syncServices(allowUpdate)
                        .map { it as ProgressEvent }
                        .onErrorResumeNext {
                            if (it is SilentException) {
                                throw it
                            }
                            val serviceLoadingStatus = appState.loadConfig()
                            // Without a stored event, a 0 of 0 placeholder is used. Its current
                            // equals its total, so it takes the silent path below.
                            val progressEvent = serviceLoadingStatus.lastServiceMetaProgressEvent ?: ServiceMetaProgressEvent(0, 0, true)
                            progressEvent.isDone = true
                            // an interrupted services load is reported with its last progress
                            if (!progressEvent.isComplete && progressEvent.current != progressEvent.total) {
                                // When the event came from the config, the isDone flag set above
                                // is saved with it.
                                appState.saveConfig(serviceLoadingStatus)
                                throw ResultException(progressEvent)
                            }
                            // Otherwise the error is replaced by a silent event, and concat moves
                            // on to media caching.
                            Observable.just(ServiceSilenceProgressEvent())
                        },
                cacheMediaFiles(allowUpdate)
                        .onErrorResumeNext {
                            if (it is ResultException) {
                                // A ResultException from media caching is reissued wrapping the
                                // progress that lastProgress reads from the config; other errors
                                // pass through unchanged.
                                lastProgress().flatMap {
                                    Observable.error<ServiceMediaProgressEvent>(ResultException(it))
                                }
                            } else Observable.error(it)
                        })
    }

    // Reads the stored stamp, syncs companies and then pages services from that stamp. Errors
    // other than the four listed network and server types are logged and replaced by
    // SilentException. On any error, while the user is logged in, the stored status becomes
    // copletedWithError.
    fun syncServices(allowUpdate: () -> Boolean): Observable<ServiceMetaProgressEvent> {
        val serviceLoadingModel = appState.loadConfig()
        val lastStamp = serviceLoadingModel.lastStamp
        val progressStamp = serviceLoadingModel.lastStamp
        return companyInteractor.sync()
                .flatMap {
                    loadServices(lastStamp, progressStamp, serviceLoadingModel, allowUpdate)
                }
                .onErrorResumeNext {
                    // unexpected errors are logged and replaced by a silent one
                    if (it !is ServerErrorException && it !is UnknownHostException &&
                            it !is TimeoutException && it !is RequestException) {
                        it.printStackTrace()
                        Observable.error(SilentException())
                    } else Observable.error(it)
                }
                .doOnError {
                    if (appState.isLoggedIn()) {
                        // The stored config is reloaded and only its status is changed, so the
                        // stamp and progress saved during paging are kept.
                        val model = appState.loadConfig()
                        model.serviceLoadingStatus = ProcessStatus.copletedWithError
                        appState.saveConfig(model)
                    }
                }
    }

    // Deletes each deprecated id that is not the service of a fetched inspection, running all
    // repository deletes for one id in parallel. For example, deprecatedIds [1, 2, 3] with an
    // inspection on service 2 deletes services 1 and 3. Ids reached after allowUpdate turns false
    // are skipped, and the result is mapped to true.
    private fun removeDeprecatedServices(deprecatedIds: List<Long>, allowUpdate: () -> Boolean): Observable<Boolean> {
        return inspectionInteractor.fetchInspections(processOfflineInteractor)
                .map { it.inspections?.map { it.service.id } ?: emptyList() }
                .map { deprecatedIds.minus(it) }
                .flatMap {
                    Observable.from(it)
                            .filter { allowUpdate() }
                            .flatMap { serviceId ->
                                Observable.merge(
                                        serviceRepository.deleteService(serviceId),
                                        statusRepository.deleteStatuses(serviceId),
                                        noDeleteWarningRepository.deleteNoDeleteWarning(serviceId),
                                        insureTypeRepository.deleteInsureTypes(serviceId),
                                        companyRepository.deleteByServiceId(serviceId),
                                        formRepository.clearForms(serviceId),
                                        processStepRepository.replaceServiceProcesses(serviceId),
                                        serviceFeatureRepository.deleteFeatures(serviceId),
                                        serviceStatusListRepository.deleteStatusList(serviceId))
                                        .last()
                            }
                            .last()
                            // last() fails when nothing was deleted
                            .onErrorReturn { true }
                }
                .map { true }
    }

    // Passes the id straight to the insure type repository.
    fun getInsureTypes(id: Long): Observable<List<InsureTypeModel>> {
        return insureTypeRepository.getInsureTypes(id)
    }

    // Passes the company id and stamp straight to the service repository.
    fun getServiceItems(companyId: Long, stamp: Long): Observable<List<ServiceModel>> {
        return serviceRepository.getServicesForCompany(companyId, stamp)
    }

    // Prefetches every uncached URL, with at most 30 running at once, and emits the cache stats
    // after each attempt with current incremented. For each event that is complete, or whose
    // current equals its total, the URLs the repository lists as unlinked are invalidated in the
    // image loader.
    private fun cacheMediaFiles(allowUpdate: () -> Boolean): Observable<ServiceMediaProgressEvent> {
        return mediaCacheRepository.getUncachedUrls()
                .flatMap { urls ->
                    if (urls.isEmpty()) {
                        Observable.just(ServiceMediaProgressEvent(
                                1L,
                                1L,
                                true))
                    } else mediaCacheRepository.getCacheStats()
                            .flatMap { progress ->
                                Observable.merge(urls.map { url ->
                                    Observable.create<ServiceMediaProgressEvent> { sub ->
                                        if (allowUpdate()) {
                                            // Each URL yields one event whether the prefetch
                                            // succeeds or fails. When allowUpdate is false, the
                                            // source completes without emitting, so the count does
                                            // not advance.
                                            imageLoader.prefetchWithCallbacks(
                                                    url = url,
                                                    onSuccess = {
                                                        if (allowUpdate()) {
                                                            // This blocks inside the callback until the cached
                                                            // flag is written, and only while updates are
                                                            // allowed.
                                                            mediaCacheRepository.setCached(url, true).toBlocking().first()
                                                        }
                                                        sub.onNext(progress)
                                                        sub.onCompleted()
                                                    },
                                                    onFailed = {
                                                        it.printStackTrace()
                                                        sub.onNext(progress)
                                                        sub.onCompleted()
                                                    })
                                        } else sub.onCompleted()
                                    }.map {
                                        // Every URL emits the same progress object, so each
                                        // increment builds on the last: stats of 10 of 12 become
                                        // 11, then 12, and are marked complete.
                                        it.setCurrent(it.getCurrent() + 1)
                                        if (it.getCurrent() == it.getTotal()) {
                                            it.setComplete(true)
                                        }
                                        it
                                    }
                                }, 30)
                            }
                }
                .flatMap { progress ->
                    if (!progress.isComplete() && progress.getCurrent() != progress.getTotal()) {
                        // Events before completion pass through unchanged.
                        Observable.just(progress)
                    } else {
                        // Once complete, unlinked URLs are invalidated, and the same event is
                        // emitted afterwards.
                        mediaCacheRepository.getUnlinkedUrls().map { links ->
                            for (link in links) {
                                imageLoader.invalidate(link)
                            }
                            progress
                        }
                    }
                }
    }
}
