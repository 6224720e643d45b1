/*
 * Supplies InspectionProcessRepository instances from the database client, an
 * InspectionNetworkQueryRepository, an InspectionStepFactory and the SessionManager. create stores
 * the providers without calling them. Each get() constructs a new repository. The network-query
 * repository it receives needs an InspectionStepFactory too, so one get() may lead to two step
 * factories unless their providers share instances.
 */
package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.database.StorIoDbClient;
import app.inspection.InspectionNetworkQueryRepository;
import app.inspection.InspectionProcessRepository;
import app.inspection.step.InspectionStepFactory;
import app.session.SessionManager;

/**
 * Builds a new InspectionProcessRepository on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class InspectionProcessRepository_Factory implements Factory<InspectionProcessRepository> {
    private final Provider<StorIoDbClient> dbClientProvider;
    /**
     * Has the same type that InspectionNetworkQueryRepository_Factory builds, which pulls in a
     * step factory, an InspectionRepository2 and the session.
     */
    private final Provider<InspectionNetworkQueryRepository> inspectionNetworkQueryRepositoryProvider;
    /**
     * Supplies a step factory directly, separate from the one the network-query repository
     * receives.
     */
    private final Provider<InspectionStepFactory> networkQueryExecutorFactoryProvider;
    private final Provider<SessionManager> appStateProvider;

    private InspectionProcessRepository_Factory(Provider<StorIoDbClient> dbClientProvider, Provider<InspectionNetworkQueryRepository> inspectionNetworkQueryRepositoryProvider, Provider<InspectionStepFactory> networkQueryExecutorFactoryProvider, Provider<SessionManager> appStateProvider) {
        this.dbClientProvider = dbClientProvider;
        this.inspectionNetworkQueryRepositoryProvider = inspectionNetworkQueryRepositoryProvider;
        this.networkQueryExecutorFactoryProvider = networkQueryExecutorFactoryProvider;
        this.appStateProvider = appStateProvider;
    }

    @Override
    public InspectionProcessRepository get() {
        // Providers are queried left to right; if the network-query repository's construction
        // throws, the step factory and session providers are not reached.
        return new InspectionProcessRepository(dbClientProvider.get(), inspectionNetworkQueryRepositoryProvider.get(), networkQueryExecutorFactoryProvider.get(), appStateProvider.get());
    }

    public static InspectionProcessRepository_Factory create(Provider<StorIoDbClient> dbClientProvider, Provider<InspectionNetworkQueryRepository> inspectionNetworkQueryRepositoryProvider, Provider<InspectionStepFactory> networkQueryExecutorFactoryProvider, Provider<SessionManager> appStateProvider) {
        return new InspectionProcessRepository_Factory(dbClientProvider, inspectionNetworkQueryRepositoryProvider, networkQueryExecutorFactoryProvider, appStateProvider);
    }
}
