/*
 * Turns seven providers into a SenderManager on each get(), calling every provider once per build
 * and passing the results straight to the constructor. create() is the only entry, because the
 * constructor is private. It stores the providers and calls none of them, so a provider can be
 * wired before its own dependencies are ready. Whether managers share anything, such as one
 * session or database client, comes from the providers, not from this class.
 */
package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.database.StorIoDbClient;
import app.filter.SchedulerProvider;
import app.inspection2.ConnectivityChecker;
import app.inspection2.SenderManager;
import app.inspection2.SendingPresenter;
import app.inspection2.UnsentDataSync;
import app.session.SessionManager;
import app.sync2.DataSyncService;

/**
 * Builds a new SenderManager on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class SenderManager_Factory implements Factory<SenderManager> {
    private final Provider<DataSyncService> dataSyncServiceProvider;
    /**
     * Holds the provider of SendingPresenter despite its field name. get() asks it for a presenter
     * on every build, so with an unscoped provider here each SenderManager gets its own presenter.
     */
    private final Provider<SendingPresenter> unSentFileInteractorProvider;
    private final Provider<UnsentDataSync> unsentDataSyncProvider;
    private final Provider<StorIoDbClient> dbClientProvider;
    private final Provider<ConnectivityChecker> connectivityCheckerProvider;
    private final Provider<SessionManager> appStateProvider;
    private final Provider<SchedulerProvider> presenterConfigurationProvider;

    private SenderManager_Factory(Provider<DataSyncService> dataSyncServiceProvider, Provider<SendingPresenter> unSentFileInteractorProvider, Provider<UnsentDataSync> unsentDataSyncProvider, Provider<StorIoDbClient> dbClientProvider, Provider<ConnectivityChecker> connectivityCheckerProvider, Provider<SessionManager> appStateProvider, Provider<SchedulerProvider> presenterConfigurationProvider) {
        this.dataSyncServiceProvider = dataSyncServiceProvider;
        this.unSentFileInteractorProvider = unSentFileInteractorProvider;
        this.unsentDataSyncProvider = unsentDataSyncProvider;
        this.dbClientProvider = dbClientProvider;
        this.connectivityCheckerProvider = connectivityCheckerProvider;
        this.appStateProvider = appStateProvider;
        this.presenterConfigurationProvider = presenterConfigurationProvider;
    }

    @Override
    public SenderManager get() {
        // The seven values are positional and must match the order of the SenderManager
        // constructor. They are fetched left to right, so if a provider throws, the providers
        // before it have already been called.
        return new SenderManager(dataSyncServiceProvider.get(), unSentFileInteractorProvider.get(), unsentDataSyncProvider.get(), dbClientProvider.get(), connectivityCheckerProvider.get(), appStateProvider.get(), presenterConfigurationProvider.get());
    }

    public static SenderManager_Factory create(Provider<DataSyncService> dataSyncServiceProvider, Provider<SendingPresenter> unSentFileInteractorProvider, Provider<UnsentDataSync> unsentDataSyncProvider, Provider<StorIoDbClient> dbClientProvider, Provider<ConnectivityChecker> connectivityCheckerProvider, Provider<SessionManager> appStateProvider, Provider<SchedulerProvider> presenterConfigurationProvider) {
        return new SenderManager_Factory(dataSyncServiceProvider, unSentFileInteractorProvider, unsentDataSyncProvider, dbClientProvider, connectivityCheckerProvider, appStateProvider, presenterConfigurationProvider);
    }
}
