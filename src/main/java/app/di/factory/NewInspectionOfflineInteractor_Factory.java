/*
 * Supplies NewInspectionOfflineInteractor with thirteen collaborators: six app.inspection
 * repositories, the network client, session and device-stats objects, a scheduler source, two
 * app.inspection2 interactors, and a ProcessOfflineInteractor. The factory only keeps providers:
 * create() stores them, and get() asks each one once and passes the results by position into the
 * interactor's constructor. Its InspectionRepository is the app.inspection type, unlike the one
 * NetworkInspectionRepository_Factory builds. ProcessOfflineInteractor_Factory itself needs
 * sixteen providers, so with unscoped providers one get() here can set off a long chain of
 * construction.
 */
package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.filter.SchedulerProvider;
import app.inspection.InspectionNetworkQueryRepository;
import app.inspection.InspectionRepository;
import app.inspection.InsureTypeRepository;
import app.inspection.ServiceCompanyRepository;
import app.inspection.ServiceFormRepository;
import app.inspection.ServiceRepository;
import app.inspection2.InspectionFeatureInteractor;
import app.inspection2.InspectionInteractor;
import app.inspection2.NewInspectionOfflineInteractor;
import app.network.NetworkClient;
import app.session.DeviceStatsCollector;
import app.session.SessionManager;
import interactor.ProcessOfflineInteractor;

/**
 * Builds a new NewInspectionOfflineInteractor on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class NewInspectionOfflineInteractor_Factory implements Factory<NewInspectionOfflineInteractor> {
    /**
     * Fields are final and set only by the private constructor, so a factory's wiring cannot
     * change after create() returns. Their order matches the constructor parameters and the
     * argument order in get().
     */
    private final Provider<ServiceRepository> serviceRepositoryProvider;
    private final Provider<ServiceCompanyRepository> companyRepositoryProvider;
    private final Provider<InsureTypeRepository> insureTypeRepositoryProvider;
    private final Provider<ServiceFormRepository> formRepositoryProvider;
    private final Provider<InspectionRepository> inspectionRepositoryProvider;
    private final Provider<InspectionNetworkQueryRepository> inspectionNetworkQueryRepositoryProvider;
    private final Provider<NetworkClient> networkClientProvider;
    private final Provider<SessionManager> appStateProvider;
    private final Provider<SchedulerProvider> presenterConfigurationProvider;
    /**
     * Typed InspectionInteractor from app.inspection2; the separate InspectionFeatureInteractor
     * below arrives through featuresInteractorProvider, so search by type rather than by field
     * name.
     */
    private final Provider<InspectionInteractor> inspectionInteractorProvider;
    private final Provider<DeviceStatsCollector> phoneStateManagerProvider;
    private final Provider<InspectionFeatureInteractor> featuresInteractorProvider;
    private final Provider<ProcessOfflineInteractor> processOfflineInteractorProvider;

    /**
     * Private, so create() is the only way in from outside. Nothing here checks for null, so a
     * null provider goes unnoticed until get() dereferences it and throws NullPointerException.
     */
    private NewInspectionOfflineInteractor_Factory(Provider<ServiceRepository> serviceRepositoryProvider, Provider<ServiceCompanyRepository> companyRepositoryProvider, Provider<InsureTypeRepository> insureTypeRepositoryProvider, Provider<ServiceFormRepository> formRepositoryProvider, Provider<InspectionRepository> inspectionRepositoryProvider, Provider<InspectionNetworkQueryRepository> inspectionNetworkQueryRepositoryProvider, Provider<NetworkClient> networkClientProvider, Provider<SessionManager> appStateProvider, Provider<SchedulerProvider> presenterConfigurationProvider, Provider<InspectionInteractor> inspectionInteractorProvider, Provider<DeviceStatsCollector> phoneStateManagerProvider, Provider<InspectionFeatureInteractor> featuresInteractorProvider, Provider<ProcessOfflineInteractor> processOfflineInteractorProvider) {
        this.serviceRepositoryProvider = serviceRepositoryProvider;
        this.companyRepositoryProvider = companyRepositoryProvider;
        this.insureTypeRepositoryProvider = insureTypeRepositoryProvider;
        this.formRepositoryProvider = formRepositoryProvider;
        this.inspectionRepositoryProvider = inspectionRepositoryProvider;
        this.inspectionNetworkQueryRepositoryProvider = inspectionNetworkQueryRepositoryProvider;
        this.networkClientProvider = networkClientProvider;
        this.appStateProvider = appStateProvider;
        this.presenterConfigurationProvider = presenterConfigurationProvider;
        this.inspectionInteractorProvider = inspectionInteractorProvider;
        this.phoneStateManagerProvider = phoneStateManagerProvider;
        this.featuresInteractorProvider = featuresInteractorProvider;
        this.processOfflineInteractorProvider = processOfflineInteractorProvider;
    }

    /**
     * Providers are called left to right. If, for example, the tenth
     * (inspectionInteractorProvider) throws, the first nine values have already been fetched and
     * are dropped, the last three providers are never called, and no interactor is returned.
     */
    @Override
    public NewInspectionOfflineInteractor get() {
        return new NewInspectionOfflineInteractor(serviceRepositoryProvider.get(), companyRepositoryProvider.get(), insureTypeRepositoryProvider.get(), formRepositoryProvider.get(), inspectionRepositoryProvider.get(), inspectionNetworkQueryRepositoryProvider.get(), networkClientProvider.get(), appStateProvider.get(), presenterConfigurationProvider.get(), inspectionInteractorProvider.get(), phoneStateManagerProvider.get(), featuresInteractorProvider.get(), processOfflineInteractorProvider.get());
    }

    /**
     * Forwards the thirteen providers unchanged and in the same order. A change to the
     * interactor's constructor means keeping this signature, the private constructor, the fields
     * and get() in step.
     */
    public static NewInspectionOfflineInteractor_Factory create(Provider<ServiceRepository> serviceRepositoryProvider, Provider<ServiceCompanyRepository> companyRepositoryProvider, Provider<InsureTypeRepository> insureTypeRepositoryProvider, Provider<ServiceFormRepository> formRepositoryProvider, Provider<InspectionRepository> inspectionRepositoryProvider, Provider<InspectionNetworkQueryRepository> inspectionNetworkQueryRepositoryProvider, Provider<NetworkClient> networkClientProvider, Provider<SessionManager> appStateProvider, Provider<SchedulerProvider> presenterConfigurationProvider, Provider<InspectionInteractor> inspectionInteractorProvider, Provider<DeviceStatsCollector> phoneStateManagerProvider, Provider<InspectionFeatureInteractor> featuresInteractorProvider, Provider<ProcessOfflineInteractor> processOfflineInteractorProvider) {
        return new NewInspectionOfflineInteractor_Factory(serviceRepositoryProvider, companyRepositoryProvider, insureTypeRepositoryProvider, formRepositoryProvider, inspectionRepositoryProvider, inspectionNetworkQueryRepositoryProvider, networkClientProvider, appStateProvider, presenterConfigurationProvider, inspectionInteractorProvider, phoneStateManagerProvider, featuresInteractorProvider, processOfflineInteractorProvider);
    }
}
