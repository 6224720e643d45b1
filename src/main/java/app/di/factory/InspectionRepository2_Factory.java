/*
 * Supplies InspectionRepository2 instances from six providers: scheduler configuration, the
 * network client, a SendingPresenter, the SessionManager, a DeviceStatsCollector and a
 * SystemInteractor. create stores them. Each get() resolves all six and constructs a new
 * repository. InspectionNetworkQueryRepository_Factory and InspectionStepFactory_Factory both take
 * a provider of this type.
 */
package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.filter.SchedulerProvider;
import app.inspection2.InspectionRepository2;
import app.inspection2.SendingPresenter;
import app.inspection2.SystemInteractor;
import app.network.NetworkClient;
import app.session.DeviceStatsCollector;
import app.session.SessionManager;

/**
 * Builds a new InspectionRepository2 on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class InspectionRepository2_Factory implements Factory<InspectionRepository2> {
    /**
     * Supplies the SchedulerProvider that get() passes as the first constructor argument.
     */
    private final Provider<SchedulerProvider> presenterConfigurationProvider;
    private final Provider<NetworkClient> networkClientProvider;
    /**
     * Supplies a SendingPresenter, a type InspectionsPresenter_Factory also requires.
     */
    private final Provider<SendingPresenter> unSentFileInteractorProvider;
    private final Provider<SessionManager> appStateProvider;
    /**
     * DeviceStatsCollector is also an input of FeedbackSubmitter_Factory; whether the two share
     * one collector depends on the provider's scoping.
     */
    private final Provider<DeviceStatsCollector> phoneStateManagerProvider;
    private final Provider<SystemInteractor> systemInteractorProvider;

    private InspectionRepository2_Factory(Provider<SchedulerProvider> presenterConfigurationProvider, Provider<NetworkClient> networkClientProvider, Provider<SendingPresenter> unSentFileInteractorProvider, Provider<SessionManager> appStateProvider, Provider<DeviceStatsCollector> phoneStateManagerProvider, Provider<SystemInteractor> systemInteractorProvider) {
        this.presenterConfigurationProvider = presenterConfigurationProvider;
        this.networkClientProvider = networkClientProvider;
        this.unSentFileInteractorProvider = unSentFileInteractorProvider;
        this.appStateProvider = appStateProvider;
        this.phoneStateManagerProvider = phoneStateManagerProvider;
        this.systemInteractorProvider = systemInteractorProvider;
    }

    @Override
    public InspectionRepository2 get() {
        // The six argument types are all distinct, so reordering them would fail to compile. A
        // provider that throws stops the later providers from being queried.
        return new InspectionRepository2(presenterConfigurationProvider.get(), networkClientProvider.get(), unSentFileInteractorProvider.get(), appStateProvider.get(), phoneStateManagerProvider.get(), systemInteractorProvider.get());
    }

    public static InspectionRepository2_Factory create(Provider<SchedulerProvider> presenterConfigurationProvider, Provider<NetworkClient> networkClientProvider, Provider<SendingPresenter> unSentFileInteractorProvider, Provider<SessionManager> appStateProvider, Provider<DeviceStatsCollector> phoneStateManagerProvider, Provider<SystemInteractor> systemInteractorProvider) {
        return new InspectionRepository2_Factory(presenterConfigurationProvider, networkClientProvider, unSentFileInteractorProvider, appStateProvider, phoneStateManagerProvider, systemInteractorProvider);
    }
}
