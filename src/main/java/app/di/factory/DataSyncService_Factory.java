/*
 * Builds a DataSyncService by constructor injection from nine dependencies: session state, a
 * SystemInteractor, network query repositories for inspections and settings, an
 * InspectionProcessRepository, a SchedulerProvider, a LogInteractor, a local
 * NotificationRepository and a notification network query repository. Every get() resolves all
 * nine providers once and constructs a brand-new service, so state held in a DataSyncService is
 * not shared across calls unless a scoped wrapper caches it. The field, constructor, create() and
 * get() lists all follow one order, so adding or removing a dependency means editing all four in
 * step with the DataSyncService constructor.
 */
package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.filter.SchedulerProvider;
import app.inspection.InspectionNetworkQueryRepository;
import app.inspection.InspectionProcessRepository;
import app.inspection.NotificationNetworkQueryRepository;
import app.inspection.NotificationRepository;
import app.inspection.SettingsNetworkQueryRepository;
import app.inspection2.LogInteractor;
import app.inspection2.SystemInteractor;
import app.session.SessionManager;
import app.sync2.DataSyncService;

/**
 * Builds a new DataSyncService on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class DataSyncService_Factory implements Factory<DataSyncService> {
    private final Provider<SessionManager> appStateProvider;
    private final Provider<SystemInteractor> systemInteractorProvider;
    private final Provider<InspectionNetworkQueryRepository> inspectionNetworkQueryRepositoryProvider;
    /**
     * Named as a network query repository but typed as InspectionProcessRepository; it is passed
     * fourth to the constructor.
     */
    private final Provider<InspectionProcessRepository> inspectionProcessNetworkQueryRepositoryProvider;
    private final Provider<SettingsNetworkQueryRepository> settingsNetworkQueryRepositoryProvider;
    /**
     * Named for a presenter configuration yet typed as SchedulerProvider; passed sixth.
     */
    private final Provider<SchedulerProvider> presenterConfigurationProvider;
    private final Provider<LogInteractor> logInteractorProvider;
    /**
     * NotificationRepository and NotificationNetworkQueryRepository are different types and both
     * are passed, the local one eighth and the network one ninth.
     */
    private final Provider<NotificationRepository> notificationRepositoryProvider;
    private final Provider<NotificationNetworkQueryRepository> notificationNetworkQueryRepositoryProvider;

    /**
     * The nine provider types all differ, so a misplaced assignment among these fields fails to
     * compile instead of silently miswiring.
     */
    private DataSyncService_Factory(Provider<SessionManager> appStateProvider, Provider<SystemInteractor> systemInteractorProvider, Provider<InspectionNetworkQueryRepository> inspectionNetworkQueryRepositoryProvider, Provider<InspectionProcessRepository> inspectionProcessNetworkQueryRepositoryProvider, Provider<SettingsNetworkQueryRepository> settingsNetworkQueryRepositoryProvider, Provider<SchedulerProvider> presenterConfigurationProvider, Provider<LogInteractor> logInteractorProvider, Provider<NotificationRepository> notificationRepositoryProvider, Provider<NotificationNetworkQueryRepository> notificationNetworkQueryRepositoryProvider) {
        this.appStateProvider = appStateProvider;
        this.systemInteractorProvider = systemInteractorProvider;
        this.inspectionNetworkQueryRepositoryProvider = inspectionNetworkQueryRepositoryProvider;
        this.inspectionProcessNetworkQueryRepositoryProvider = inspectionProcessNetworkQueryRepositoryProvider;
        this.settingsNetworkQueryRepositoryProvider = settingsNetworkQueryRepositoryProvider;
        this.presenterConfigurationProvider = presenterConfigurationProvider;
        this.logInteractorProvider = logInteractorProvider;
        this.notificationRepositoryProvider = notificationRepositoryProvider;
        this.notificationNetworkQueryRepositoryProvider = notificationNetworkQueryRepositoryProvider;
    }

    @Override
    public DataSyncService get() {
        // Arguments resolve left to right, so the SessionManager provider runs first and the
        // notification network repository provider last; an exception from any of them stops
        // construction and leaves the earlier resolutions already done.
        return new DataSyncService(appStateProvider.get(), systemInteractorProvider.get(), inspectionNetworkQueryRepositoryProvider.get(), inspectionProcessNetworkQueryRepositoryProvider.get(), settingsNetworkQueryRepositoryProvider.get(), presenterConfigurationProvider.get(), logInteractorProvider.get(), notificationRepositoryProvider.get(), notificationNetworkQueryRepositoryProvider.get());
    }

    public static DataSyncService_Factory create(Provider<SessionManager> appStateProvider, Provider<SystemInteractor> systemInteractorProvider, Provider<InspectionNetworkQueryRepository> inspectionNetworkQueryRepositoryProvider, Provider<InspectionProcessRepository> inspectionProcessNetworkQueryRepositoryProvider, Provider<SettingsNetworkQueryRepository> settingsNetworkQueryRepositoryProvider, Provider<SchedulerProvider> presenterConfigurationProvider, Provider<LogInteractor> logInteractorProvider, Provider<NotificationRepository> notificationRepositoryProvider, Provider<NotificationNetworkQueryRepository> notificationNetworkQueryRepositoryProvider) {
        return new DataSyncService_Factory(appStateProvider, systemInteractorProvider, inspectionNetworkQueryRepositoryProvider, inspectionProcessNetworkQueryRepositoryProvider, settingsNetworkQueryRepositoryProvider, presenterConfigurationProvider, logInteractorProvider, notificationRepositoryProvider, notificationNetworkQueryRepositoryProvider);
    }
}
