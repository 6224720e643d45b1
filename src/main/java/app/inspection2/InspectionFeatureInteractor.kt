/*
 * Decides which feature names an inspection allows and which services may start a new one.
 * fetchAllowedFeatures loads the inspection through InspectionInteractor. loadFeatures then keeps
 * only the names found in the service's features, in the session's stored list, and in either the
 * current status's features or the inspection's own list. filterServices keeps the services whose
 * feature map offers the create action.
 */
package app.inspection2

import app.inspection.ServiceFeatureRepository
import app.inspection.StatusRepository
import app.model.InspectionDynamicModel
import app.model.ProcessAction
import app.model.ServiceModel
import app.session.SessionManager
import interactor.ProcessOfflineInteractor
import rx.Observable

class InspectionFeatureInteractor(private val statusRepository: StatusRepository,
                                  private val serviceFeatureRepository: ServiceFeatureRepository,
                                  private val appState: SessionManager,
                                  private val inspectionInteractor: InspectionInteractor,
                                  private val processOfflineInteractor: ProcessOfflineInteractor) {

    fun fetchAllowedFeatures(inspectionId: Long, lookOnline: Boolean): Observable<List<String>> {
        return inspectionInteractor.fetchFeatures(inspectionId, lookOnline,processOfflineInteractor)
                .flatMap { inspectionDynamicModel: InspectionDynamicModel -> loadAllowedFeatures(inspectionDynamicModel) }
    }

    /**
     * The result keeps only names present in all three lists, without duplicates, in the order
     * they first appear in serviceFeatures. For example, service [a, b, c], stored [c, a] and
     * inspection [a, c, d] give [a, c].
     */
    private fun intersectFeatures(serviceFeatures: List<String>, inspectionFeatures: List<String>): List<String> {
        val stored = appState.getStoredList()
        val features: LinkedHashSet<String> = LinkedHashSet()
        features.addAll(serviceFeatures)
        features.addAll(stored)
        features.addAll(inspectionFeatures)
        return features.filter { serviceFeatures.contains(it) && stored.contains(it) && inspectionFeatures.contains(it) }
    }

    fun loadFeatures(inspectionDynamicModel: InspectionDynamicModel): Observable<List<String>> {
        // With a non-empty status list, features come from the repository by service id and
        // current status alias, using an empty string when the alias is null. Otherwise the
        // inspection's own features are used, or an empty list.
        val actualStatusProcess: Observable<List<String>> = if (inspectionDynamicModel.getSortedStatusList().isNotEmpty()) {
            val alias = inspectionDynamicModel.statusModel.alias
            statusRepository.getFeaturesByAlias(inspectionDynamicModel.serviceModel.id, alias ?: "")
        } else {
            Observable.just<List<String>>(inspectionDynamicModel.features ?: listOf())
        }
        // zip pairs one emission from each source, so no result comes until both repository calls
        // have emitted.
        return Observable.zip(
                serviceFeatureRepository.getFeatures(inspectionDynamicModel.serviceModel.id), actualStatusProcess)
        { serviceFeatures: List<String>, inspectionFeatures: List<String> -> intersectFeatures(serviceFeatures, inspectionFeatures) }
    }

    private fun loadAllowedFeatures(inspectionDynamicModel: InspectionDynamicModel): Observable<List<String>> {
        return loadFeatures(inspectionDynamicModel);
    }

    fun filterServices(serviceModels: List<ServiceModel>): Observable<List<ServiceModel>> {
        return serviceFeatureRepository.getServiceFeaturesMap()
                .map { map: Map<Long, List<String>> -> filterServicesByFeature(serviceModels, map) }
    }

    private fun filterServicesByFeature(services: List<ServiceModel>, map: Map<Long, List<String>>): List<ServiceModel> {
        return services.filter {
            // A service with no entry in the map is dropped, as is one whose list lacks the create
            // action's string form.
            map.get(it.id)?.contains(ProcessAction.create.toString()) ?: false
        }
    }

}
