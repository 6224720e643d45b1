/*
 * Supplies the InspectionRepository from the app.inspection2 package, not the app.inspection type
 * with the same simple name that other factories here inject, so no type named
 * NetworkInspectionRepository exists behind this factory. It keeps five providers and resolves
 * them only inside get(), in the order of the constructor's parameters. create() only stores the
 * references, so a provider that would fail does so at the first get(), not while the graph is
 * assembled.
 */
package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.filter.SchedulerProvider;
import app.inspection2.InspectionInteractor;
import app.inspection2.InspectionRepository;
import app.network.NetworkClient;
import app.session.DeviceStatsCollector;
import app.session.SessionManager;

/**
 * Builds a new InspectionRepository on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class NetworkInspectionRepository_Factory implements Factory<InspectionRepository> {
    private final Provider<NetworkClient> networkClientProvider;
    private final Provider<SessionManager> appStateProvider;
    private final Provider<SchedulerProvider> presenterConfigurationProvider;
    private final Provider<DeviceStatsCollector> phoneStateManagerProvider;
    private final Provider<InspectionInteractor> inspectionInteractorProvider;

    private NetworkInspectionRepository_Factory(Provider<NetworkClient> networkClientProvider, Provider<SessionManager> appStateProvider, Provider<SchedulerProvider> presenterConfigurationProvider, Provider<DeviceStatsCollector> phoneStateManagerProvider, Provider<InspectionInteractor> inspectionInteractorProvider) {
        this.networkClientProvider = networkClientProvider;
        this.appStateProvider = appStateProvider;
        this.presenterConfigurationProvider = presenterConfigurationProvider;
        this.phoneStateManagerProvider = phoneStateManagerProvider;
        this.inspectionInteractorProvider = inspectionInteractorProvider;
    }

    /**
     * Every call fetches a value from each provider. Whether two repositories share one
     * NetworkClient, SessionManager or InspectionInteractor depends on how those providers are
     * scoped, not on this method.
     */
    @Override
    public InspectionRepository get() {
        return new InspectionRepository(networkClientProvider.get(), appStateProvider.get(), presenterConfigurationProvider.get(), phoneStateManagerProvider.get(), inspectionInteractorProvider.get());
    }

    public static NetworkInspectionRepository_Factory create(Provider<NetworkClient> networkClientProvider, Provider<SessionManager> appStateProvider, Provider<SchedulerProvider> presenterConfigurationProvider, Provider<DeviceStatsCollector> phoneStateManagerProvider, Provider<InspectionInteractor> inspectionInteractorProvider) {
        return new NetworkInspectionRepository_Factory(networkClientProvider, appStateProvider, presenterConfigurationProvider, phoneStateManagerProvider, inspectionInteractorProvider);
    }
}
