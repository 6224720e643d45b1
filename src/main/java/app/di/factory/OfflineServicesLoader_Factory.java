/*
 * Supplies OfflineServicesLoader with sixteen collaborators: the network client and session, ten
 * app.inspection repositories, CompanySyncInteractor and InspectionInteractor from
 * app.inspection2, ProcessOfflineInteractor, and PhotoLoader. create() stores the providers
 * without calling them, and get() asks each one once, in constructor order, passing the values by
 * position. InsureTypeRepository_Factory also takes a MediaCacheRepository provider, so with
 * unscoped wiring one get() here can create two MediaCacheRepository objects: the loader's own,
 * and the one inside its InsureTypeRepository.
 */
package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.inspection.InsureTypeRepository;
import app.inspection.MediaCacheRepository;
import app.inspection.NoDeleteWarningRepository;
import app.inspection.ProcessRepository;
import app.inspection.ServiceCompanyRepository;
import app.inspection.ServiceFeatureRepository;
import app.inspection.ServiceFormRepository;
import app.inspection.ServiceRepository;
import app.inspection.ServiceStatusRepository;
import app.inspection.StatusRepository;
import app.inspection2.CompanySyncInteractor;
import app.inspection2.InspectionInteractor;
import app.inspection2.OfflineServicesLoader;
import app.network.NetworkClient;
import app.network.PhotoLoader;
import app.session.SessionManager;
import interactor.ProcessOfflineInteractor;

/**
 * Builds a new OfflineServicesLoader on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class OfflineServicesLoader_Factory implements Factory<OfflineServicesLoader> {
    private final Provider<NetworkClient> networkClientProvider;
    private final Provider<SessionManager> appStateProvider;
    private final Provider<ServiceRepository> serviceRepositoryProvider;
    private final Provider<StatusRepository> statusRepositoryProvider;
    private final Provider<NoDeleteWarningRepository> noDeleteWarningRepositoryProvider;
    private final Provider<InsureTypeRepository> insureTypeRepositoryProvider;
    private final Provider<ServiceCompanyRepository> companyRepositoryProvider;
    private final Provider<ServiceFormRepository> formRepositoryProvider;
    /**
     * Several fields are named differently from the types they carry: this one carries
     * ProcessRepository, serviceStatusListRepositoryProvider carries ServiceStatusRepository,
     * imageLoaderProvider carries PhotoLoader, and companyInteractorProvider carries
     * CompanySyncInteractor.
     */
    private final Provider<ProcessRepository> processStepRepositoryProvider;
    private final Provider<ServiceFeatureRepository> serviceFeatureRepositoryProvider;
    private final Provider<InspectionInteractor> inspectionInteractorProvider;
    /**
     * ProcessOfflineInteractor comes from the interactor package rather than app.*, and
     * NewInspectionOfflineInteractor_Factory also injects it. Whether the two consumers share one
     * instance depends on this provider's scope.
     */
    private final Provider<ProcessOfflineInteractor> processOfflineInteractorProvider;
    private final Provider<MediaCacheRepository> mediaCacheRepositoryProvider;
    private final Provider<ServiceStatusRepository> serviceStatusListRepositoryProvider;
    private final Provider<PhotoLoader> imageLoaderProvider;
    private final Provider<CompanySyncInteractor> companyInteractorProvider;

    /**
     * Only assigns fields, and does no null checks or provider calls, so a bad provider shows up
     * only as an exception from get().
     */
    private OfflineServicesLoader_Factory(Provider<NetworkClient> networkClientProvider, Provider<SessionManager> appStateProvider, Provider<ServiceRepository> serviceRepositoryProvider, Provider<StatusRepository> statusRepositoryProvider, Provider<NoDeleteWarningRepository> noDeleteWarningRepositoryProvider, Provider<InsureTypeRepository> insureTypeRepositoryProvider, Provider<ServiceCompanyRepository> companyRepositoryProvider, Provider<ServiceFormRepository> formRepositoryProvider, Provider<ProcessRepository> processStepRepositoryProvider, Provider<ServiceFeatureRepository> serviceFeatureRepositoryProvider, Provider<InspectionInteractor> inspectionInteractorProvider, Provider<ProcessOfflineInteractor> processOfflineInteractorProvider, Provider<MediaCacheRepository> mediaCacheRepositoryProvider, Provider<ServiceStatusRepository> serviceStatusListRepositoryProvider, Provider<PhotoLoader> imageLoaderProvider, Provider<CompanySyncInteractor> companyInteractorProvider) {
        this.networkClientProvider = networkClientProvider;
        this.appStateProvider = appStateProvider;
        this.serviceRepositoryProvider = serviceRepositoryProvider;
        this.statusRepositoryProvider = statusRepositoryProvider;
        this.noDeleteWarningRepositoryProvider = noDeleteWarningRepositoryProvider;
        this.insureTypeRepositoryProvider = insureTypeRepositoryProvider;
        this.companyRepositoryProvider = companyRepositoryProvider;
        this.formRepositoryProvider = formRepositoryProvider;
        this.processStepRepositoryProvider = processStepRepositoryProvider;
        this.serviceFeatureRepositoryProvider = serviceFeatureRepositoryProvider;
        this.inspectionInteractorProvider = inspectionInteractorProvider;
        this.processOfflineInteractorProvider = processOfflineInteractorProvider;
        this.mediaCacheRepositoryProvider = mediaCacheRepositoryProvider;
        this.serviceStatusListRepositoryProvider = serviceStatusListRepositoryProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.companyInteractorProvider = companyInteractorProvider;
    }

    /**
     * Arguments are evaluated left to right. If imageLoaderProvider (fifteenth) throws, fourteen
     * values have already been fetched and discarded, companyInteractorProvider is never asked,
     * and no loader is returned.
     */
    @Override
    public OfflineServicesLoader get() {
        return new OfflineServicesLoader(networkClientProvider.get(), appStateProvider.get(), serviceRepositoryProvider.get(), statusRepositoryProvider.get(), noDeleteWarningRepositoryProvider.get(), insureTypeRepositoryProvider.get(), companyRepositoryProvider.get(), formRepositoryProvider.get(), processStepRepositoryProvider.get(), serviceFeatureRepositoryProvider.get(), inspectionInteractorProvider.get(), processOfflineInteractorProvider.get(), mediaCacheRepositoryProvider.get(), serviceStatusListRepositoryProvider.get(), imageLoaderProvider.get(), companyInteractorProvider.get());
    }

    /**
     * Takes the sixteen providers in exactly the order the loader's constructor expects. Adding or
     * removing a dependency means changing this signature, the private constructor, the field list
     * and get() together.
     */
    public static OfflineServicesLoader_Factory create(Provider<NetworkClient> networkClientProvider, Provider<SessionManager> appStateProvider, Provider<ServiceRepository> serviceRepositoryProvider, Provider<StatusRepository> statusRepositoryProvider, Provider<NoDeleteWarningRepository> noDeleteWarningRepositoryProvider, Provider<InsureTypeRepository> insureTypeRepositoryProvider, Provider<ServiceCompanyRepository> companyRepositoryProvider, Provider<ServiceFormRepository> formRepositoryProvider, Provider<ProcessRepository> processStepRepositoryProvider, Provider<ServiceFeatureRepository> serviceFeatureRepositoryProvider, Provider<InspectionInteractor> inspectionInteractorProvider, Provider<ProcessOfflineInteractor> processOfflineInteractorProvider, Provider<MediaCacheRepository> mediaCacheRepositoryProvider, Provider<ServiceStatusRepository> serviceStatusListRepositoryProvider, Provider<PhotoLoader> imageLoaderProvider, Provider<CompanySyncInteractor> companyInteractorProvider) {
        return new OfflineServicesLoader_Factory(networkClientProvider, appStateProvider, serviceRepositoryProvider, statusRepositoryProvider, noDeleteWarningRepositoryProvider, insureTypeRepositoryProvider, companyRepositoryProvider, formRepositoryProvider, processStepRepositoryProvider, serviceFeatureRepositoryProvider, inspectionInteractorProvider, processOfflineInteractorProvider, mediaCacheRepositoryProvider, serviceStatusListRepositoryProvider, imageLoaderProvider, companyInteractorProvider);
    }
}
