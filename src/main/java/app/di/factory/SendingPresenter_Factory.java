/*
 * Supplies SendingPresenter instances. create() takes thirteen providers, the private constructor
 * keeps them as given, and each get() calls all thirteen once and hands the results to a new
 * presenter. Nothing is requested from the providers before get(), so creating this factory does
 * not build the network client, the repository or the message bus. Two presenters receive the same
 * collaborator only if that provider returns the same object each time. For example, a MessageBus
 * provider that caches its instance lets every presenter post to one bus, while an unscoped one
 * gives each presenter a bus of its own.
 */
package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.di.MessageBus;
import app.filter.SchedulerProvider;
import app.inspection.InspectionRepository;
import app.inspection2.ConnectivityChecker;
import app.inspection2.GalleryFileStorage;
import app.inspection2.LocalizedStrings;
import app.inspection2.LogInteractor;
import app.inspection2.MetricsReporter;
import app.inspection2.SendingPresenter;
import app.inspection2.SizeCalculator;
import app.inspection2.SystemInteractor;
import app.inspection2.UnsentDataSync;
import app.network.NetworkClient;
import app.session.SessionManager;

/**
 * Builds a new SendingPresenter on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class SendingPresenter_Factory implements Factory<SendingPresenter> {
    /**
     * Field names here do not always match their types; this one holds the SchedulerProvider.
     * get() relies on the position of each field's value in the constructor call, not on names.
     */
    private final Provider<SchedulerProvider> presenterConfigurationProvider;
    private final Provider<NetworkClient> networkClientProvider;
    private final Provider<SessionManager> appStateProvider;
    private final Provider<SystemInteractor> systemInteractorProvider;
    /**
     * Holds the UnsentDataSync provider under a database-style name. SenderManager_Factory also
     * takes a Provider<UnsentDataSync>, so whether the sender and the presenter see one
     * UnsentDataSync depends on how that provider is scoped.
     */
    private final Provider<UnsentDataSync> databaseInteractorProvider;
    private final Provider<ConnectivityChecker> connectivityInteractorProvider;
    private final Provider<GalleryFileStorage> filePathInteractorProvider;
    private final Provider<MetricsReporter> metricsReporterProvider;
    private final Provider<LogInteractor> logInteractorProvider;
    private final Provider<SizeCalculator> progressInteractorProvider;
    private final Provider<InspectionRepository> inspectionRepositoryProvider;
    private final Provider<LocalizedStrings> resourceProviderProvider;
    private final Provider<MessageBus> rxBusProvider;

    /**
     * No argument is checked here. A null provider fails with a NullPointerException only when
     * get() calls it.
     */
    private SendingPresenter_Factory(Provider<SchedulerProvider> presenterConfigurationProvider, Provider<NetworkClient> networkClientProvider, Provider<SessionManager> appStateProvider, Provider<SystemInteractor> systemInteractorProvider, Provider<UnsentDataSync> databaseInteractorProvider, Provider<ConnectivityChecker> connectivityInteractorProvider, Provider<GalleryFileStorage> filePathInteractorProvider, Provider<MetricsReporter> metricsReporterProvider, Provider<LogInteractor> logInteractorProvider, Provider<SizeCalculator> progressInteractorProvider, Provider<InspectionRepository> inspectionRepositoryProvider, Provider<LocalizedStrings> resourceProviderProvider, Provider<MessageBus> rxBusProvider) {
        this.presenterConfigurationProvider = presenterConfigurationProvider;
        this.networkClientProvider = networkClientProvider;
        this.appStateProvider = appStateProvider;
        this.systemInteractorProvider = systemInteractorProvider;
        this.databaseInteractorProvider = databaseInteractorProvider;
        this.connectivityInteractorProvider = connectivityInteractorProvider;
        this.filePathInteractorProvider = filePathInteractorProvider;
        this.metricsReporterProvider = metricsReporterProvider;
        this.logInteractorProvider = logInteractorProvider;
        this.progressInteractorProvider = progressInteractorProvider;
        this.inspectionRepositoryProvider = inspectionRepositoryProvider;
        this.resourceProviderProvider = resourceProviderProvider;
        this.rxBusProvider = rxBusProvider;
    }

    @Override
    public SendingPresenter get() {
        // Each get() makes thirteen provider calls, left to right in constructor order. With
        // unscoped providers, one presenter therefore costs thirteen fresh objects plus whatever
        // those objects build. This argument list must change together with any change to the
        // SendingPresenter constructor.
        return new SendingPresenter(presenterConfigurationProvider.get(), networkClientProvider.get(), appStateProvider.get(), systemInteractorProvider.get(), databaseInteractorProvider.get(), connectivityInteractorProvider.get(), filePathInteractorProvider.get(), metricsReporterProvider.get(), logInteractorProvider.get(), progressInteractorProvider.get(), inspectionRepositoryProvider.get(), resourceProviderProvider.get(), rxBusProvider.get());
    }

    /**
     * Static entry used to wire the factory. The parameter order here is the order in which get()
     * passes values on, so the two lists must stay aligned.
     */
    public static SendingPresenter_Factory create(Provider<SchedulerProvider> presenterConfigurationProvider, Provider<NetworkClient> networkClientProvider, Provider<SessionManager> appStateProvider, Provider<SystemInteractor> systemInteractorProvider, Provider<UnsentDataSync> databaseInteractorProvider, Provider<ConnectivityChecker> connectivityInteractorProvider, Provider<GalleryFileStorage> filePathInteractorProvider, Provider<MetricsReporter> metricsReporterProvider, Provider<LogInteractor> logInteractorProvider, Provider<SizeCalculator> progressInteractorProvider, Provider<InspectionRepository> inspectionRepositoryProvider, Provider<LocalizedStrings> resourceProviderProvider, Provider<MessageBus> rxBusProvider) {
        return new SendingPresenter_Factory(presenterConfigurationProvider, networkClientProvider, appStateProvider, systemInteractorProvider, databaseInteractorProvider, connectivityInteractorProvider, filePathInteractorProvider, metricsReporterProvider, logInteractorProvider, progressInteractorProvider, inspectionRepositoryProvider, resourceProviderProvider, rxBusProvider);
    }
}
