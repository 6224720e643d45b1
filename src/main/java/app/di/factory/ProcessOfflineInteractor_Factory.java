/*
 * Supplies ProcessOfflineInteractor, which lives in the interactor package and which both
 * NewInspectionOfflineInteractor_Factory and OfflineServicesLoader_Factory inject. It holds
 * sixteen providers (repositories from app.inspection, services and interactors from
 * app.inspection2, plus the network, scheduler, session and device-stats objects) and asks each
 * one once per get(), in constructor order. create() stores the references without calling them,
 * so every dependency is resolved lazily at get(). Its InspectionRepository is the app.inspection
 * type.
 */
package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.filter.SchedulerProvider;
import app.inspection.InspectionNetworkQueryRepository;
import app.inspection.InspectionProcessRepository;
import app.inspection.InspectionProcessRepository2;
import app.inspection.InspectionRepository;
import app.inspection.ProcessRepository;
import app.inspection.ServiceRepository;
import app.inspection.SettingsNetworkQueryRepository;
import app.inspection2.InspectionInteractor;
import app.inspection2.InspectionProcessService;
import app.inspection2.LogInteractor;
import app.inspection2.SendingPresenter;
import app.inspection2.SystemInteractor;
import app.network.NetworkClient;
import app.session.DeviceStatsCollector;
import app.session.SessionManager;
import interactor.ProcessOfflineInteractor;

/**
 * Builds a new ProcessOfflineInteractor on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class ProcessOfflineInteractor_Factory implements Factory<ProcessOfflineInteractor> {
    private final Provider<InspectionRepository> inspectionRepositoryProvider;
    /**
     * Field names and types do not line up in pairs. This field carries
     * InspectionProcessRepository2, while InspectionProcessRepository arrives through
     * inspectionProcessNetworkQueryRepositoryProvider two lines below. Keep the types, not the
     * names, matched to the constructor's positions.
     */
    private final Provider<InspectionProcessRepository2> inspectionProcessRepositoryProvider;
    private final Provider<ProcessRepository> processStepRepositoryProvider;
    private final Provider<InspectionProcessRepository> inspectionProcessNetworkQueryRepositoryProvider;
    private final Provider<ServiceRepository> serviceRepositoryProvider;
    private final Provider<InspectionNetworkQueryRepository> inspectionNetworkQueryRepositoryProvider;
    private final Provider<SettingsNetworkQueryRepository> settingsNetworkQueryRepositoryProvider;
    private final Provider<InspectionInteractor> inspectionInteractorProvider;
    private final Provider<SchedulerProvider> presenterConfigurationProvider;
    private final Provider<NetworkClient> networkClientProvider;
    /**
     * Carries a SendingPresenter, despite the name.
     */
    private final Provider<SendingPresenter> unSentFileInteractorProvider;
    private final Provider<SessionManager> appStateProvider;
    private final Provider<LogInteractor> logInteractorProvider;
    private final Provider<SystemInteractor> systemInteractorProvider;
    private final Provider<DeviceStatsCollector> phoneStateManagerProvider;
    /**
     * Carries InspectionProcessService; likewise presenterConfigurationProvider carries
     * SchedulerProvider, phoneStateManagerProvider carries DeviceStatsCollector, and
     * appStateProvider carries SessionManager.
     */
    private final Provider<InspectionProcessService> processResultInteractorProvider;

    /**
     * Private, so create() is the only way in from outside. It only assigns, with no null checks,
     * so a null provider is found only when get() throws NullPointerException.
     */
    private ProcessOfflineInteractor_Factory(Provider<InspectionRepository> inspectionRepositoryProvider, Provider<InspectionProcessRepository2> inspectionProcessRepositoryProvider, Provider<ProcessRepository> processStepRepositoryProvider, Provider<InspectionProcessRepository> inspectionProcessNetworkQueryRepositoryProvider, Provider<ServiceRepository> serviceRepositoryProvider, Provider<InspectionNetworkQueryRepository> inspectionNetworkQueryRepositoryProvider, Provider<SettingsNetworkQueryRepository> settingsNetworkQueryRepositoryProvider, Provider<InspectionInteractor> inspectionInteractorProvider, Provider<SchedulerProvider> presenterConfigurationProvider, Provider<NetworkClient> networkClientProvider, Provider<SendingPresenter> unSentFileInteractorProvider, Provider<SessionManager> appStateProvider, Provider<LogInteractor> logInteractorProvider, Provider<SystemInteractor> systemInteractorProvider, Provider<DeviceStatsCollector> phoneStateManagerProvider, Provider<InspectionProcessService> processResultInteractorProvider) {
        this.inspectionRepositoryProvider = inspectionRepositoryProvider;
        this.inspectionProcessRepositoryProvider = inspectionProcessRepositoryProvider;
        this.processStepRepositoryProvider = processStepRepositoryProvider;
        this.inspectionProcessNetworkQueryRepositoryProvider = inspectionProcessNetworkQueryRepositoryProvider;
        this.serviceRepositoryProvider = serviceRepositoryProvider;
        this.inspectionNetworkQueryRepositoryProvider = inspectionNetworkQueryRepositoryProvider;
        this.settingsNetworkQueryRepositoryProvider = settingsNetworkQueryRepositoryProvider;
        this.inspectionInteractorProvider = inspectionInteractorProvider;
        this.presenterConfigurationProvider = presenterConfigurationProvider;
        this.networkClientProvider = networkClientProvider;
        this.unSentFileInteractorProvider = unSentFileInteractorProvider;
        this.appStateProvider = appStateProvider;
        this.logInteractorProvider = logInteractorProvider;
        this.systemInteractorProvider = systemInteractorProvider;
        this.phoneStateManagerProvider = phoneStateManagerProvider;
        this.processResultInteractorProvider = processResultInteractorProvider;
    }

    /**
     * Providers are called left to right. If, for example, networkClientProvider (tenth) throws,
     * the nine values already fetched are dropped, the last six providers are never called, and no
     * interactor is returned. With unscoped wiring, each call can also set off construction of
     * every repository and interactor it depends on.
     */
    @Override
    public ProcessOfflineInteractor get() {
        return new ProcessOfflineInteractor(inspectionRepositoryProvider.get(), inspectionProcessRepositoryProvider.get(), processStepRepositoryProvider.get(), inspectionProcessNetworkQueryRepositoryProvider.get(), serviceRepositoryProvider.get(), inspectionNetworkQueryRepositoryProvider.get(), settingsNetworkQueryRepositoryProvider.get(), inspectionInteractorProvider.get(), presenterConfigurationProvider.get(), networkClientProvider.get(), unSentFileInteractorProvider.get(), appStateProvider.get(), logInteractorProvider.get(), systemInteractorProvider.get(), phoneStateManagerProvider.get(), processResultInteractorProvider.get());
    }

    /**
     * Forwards all sixteen providers in the same order. The signature, the private constructor,
     * the fields and the argument list in get() must change together whenever the interactor's
     * constructor does.
     */
    public static ProcessOfflineInteractor_Factory create(Provider<InspectionRepository> inspectionRepositoryProvider, Provider<InspectionProcessRepository2> inspectionProcessRepositoryProvider, Provider<ProcessRepository> processStepRepositoryProvider, Provider<InspectionProcessRepository> inspectionProcessNetworkQueryRepositoryProvider, Provider<ServiceRepository> serviceRepositoryProvider, Provider<InspectionNetworkQueryRepository> inspectionNetworkQueryRepositoryProvider, Provider<SettingsNetworkQueryRepository> settingsNetworkQueryRepositoryProvider, Provider<InspectionInteractor> inspectionInteractorProvider, Provider<SchedulerProvider> presenterConfigurationProvider, Provider<NetworkClient> networkClientProvider, Provider<SendingPresenter> unSentFileInteractorProvider, Provider<SessionManager> appStateProvider, Provider<LogInteractor> logInteractorProvider, Provider<SystemInteractor> systemInteractorProvider, Provider<DeviceStatsCollector> phoneStateManagerProvider, Provider<InspectionProcessService> processResultInteractorProvider) {
        return new ProcessOfflineInteractor_Factory(inspectionRepositoryProvider, inspectionProcessRepositoryProvider, processStepRepositoryProvider, inspectionProcessNetworkQueryRepositoryProvider, serviceRepositoryProvider, inspectionNetworkQueryRepositoryProvider, settingsNetworkQueryRepositoryProvider, inspectionInteractorProvider, presenterConfigurationProvider, networkClientProvider, unSentFileInteractorProvider, appStateProvider, logInteractorProvider, systemInteractorProvider, phoneStateManagerProvider, processResultInteractorProvider);
    }
}
