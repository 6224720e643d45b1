/*
 * Creates an UnsentDataSync on each get() from five providers: the database client, the inspection
 * repository, the message bus, the session manager and InspectionProcessRepository2. create()
 * stores them without calling any, and get() calls each once per build. SenderManager_Factory and
 * SendingPresenter_Factory both take a Provider<UnsentDataSync>. If this factory is what they
 * receive and it is unscoped, each manager and each presenter gets a separate UnsentDataSync.
 */
package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.database.StorIoDbClient;
import app.di.MessageBus;
import app.inspection.InspectionProcessRepository2;
import app.inspection.InspectionRepository;
import app.inspection2.UnsentDataSync;
import app.session.SessionManager;

/**
 * Builds a new UnsentDataSync on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class UnsentDataSync_Factory implements Factory<UnsentDataSync> {
    private final Provider<StorIoDbClient> dbClientProvider;
    private final Provider<InspectionRepository> inspectionRepositoryProvider;
    /**
     * Holds the MessageBus provider under a different name. UnsentDataSync gets whatever bus
     * instance this provider returns, so whether it shares events with other users of the bus
     * depends on the provider's scope.
     */
    private final Provider<MessageBus> rxBusProvider;
    private final Provider<SessionManager> appStateProvider;
    private final Provider<InspectionProcessRepository2> inspectionProcessRepositoryProvider;

    private UnsentDataSync_Factory(Provider<StorIoDbClient> dbClientProvider, Provider<InspectionRepository> inspectionRepositoryProvider, Provider<MessageBus> rxBusProvider, Provider<SessionManager> appStateProvider, Provider<InspectionProcessRepository2> inspectionProcessRepositoryProvider) {
        this.dbClientProvider = dbClientProvider;
        this.inspectionRepositoryProvider = inspectionRepositoryProvider;
        this.rxBusProvider = rxBusProvider;
        this.appStateProvider = appStateProvider;
        this.inspectionProcessRepositoryProvider = inspectionProcessRepositoryProvider;
    }

    @Override
    public UnsentDataSync get() {
        return new UnsentDataSync(dbClientProvider.get(), inspectionRepositoryProvider.get(), rxBusProvider.get(), appStateProvider.get(), inspectionProcessRepositoryProvider.get());
    }

    public static UnsentDataSync_Factory create(Provider<StorIoDbClient> dbClientProvider, Provider<InspectionRepository> inspectionRepositoryProvider, Provider<MessageBus> rxBusProvider, Provider<SessionManager> appStateProvider, Provider<InspectionProcessRepository2> inspectionProcessRepositoryProvider) {
        return new UnsentDataSync_Factory(dbClientProvider, inspectionRepositoryProvider, rxBusProvider, appStateProvider, inspectionProcessRepositoryProvider);
    }
}
