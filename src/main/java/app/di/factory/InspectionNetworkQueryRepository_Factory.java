/*
 * Supplies InspectionNetworkQueryRepository instances from the database client, an
 * InspectionStepFactory, an InspectionRepository2 and the SessionManager. create stores the four
 * providers. Each get() resolves all of them and constructs a new repository.
 * InspectionProcessRepository_Factory takes a provider of this type together with its own
 * InspectionStepFactory provider.
 */
package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.database.StorIoDbClient;
import app.inspection.InspectionNetworkQueryRepository;
import app.inspection.step.InspectionStepFactory;
import app.inspection2.InspectionRepository2;
import app.session.SessionManager;

/**
 * Builds a new InspectionNetworkQueryRepository on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class InspectionNetworkQueryRepository_Factory implements Factory<InspectionNetworkQueryRepository> {
    private final Provider<StorIoDbClient> dbClientProvider;
    /**
     * Has the same type that InspectionStepFactory_Factory builds; that factory also needs an
     * InspectionRepository2, which this factory takes separately as well.
     */
    private final Provider<InspectionStepFactory> networkQueryExecutorFactoryProvider;
    /**
     * Supplies an InspectionRepository2, the type InspectionRepository2_Factory builds from six
     * further providers.
     */
    private final Provider<InspectionRepository2> processInteractorProvider;
    private final Provider<SessionManager> appStateProvider;

    private InspectionNetworkQueryRepository_Factory(Provider<StorIoDbClient> dbClientProvider, Provider<InspectionStepFactory> networkQueryExecutorFactoryProvider, Provider<InspectionRepository2> processInteractorProvider, Provider<SessionManager> appStateProvider) {
        this.dbClientProvider = dbClientProvider;
        this.networkQueryExecutorFactoryProvider = networkQueryExecutorFactoryProvider;
        this.processInteractorProvider = processInteractorProvider;
        this.appStateProvider = appStateProvider;
    }

    @Override
    public InspectionNetworkQueryRepository get() {
        // The four argument types differ, so the compiler enforces that each value reaches the
        // matching constructor parameter.
        return new InspectionNetworkQueryRepository(dbClientProvider.get(), networkQueryExecutorFactoryProvider.get(), processInteractorProvider.get(), appStateProvider.get());
    }

    public static InspectionNetworkQueryRepository_Factory create(Provider<StorIoDbClient> dbClientProvider, Provider<InspectionStepFactory> networkQueryExecutorFactoryProvider, Provider<InspectionRepository2> processInteractorProvider, Provider<SessionManager> appStateProvider) {
        return new InspectionNetworkQueryRepository_Factory(dbClientProvider, networkQueryExecutorFactoryProvider, processInteractorProvider, appStateProvider);
    }
}
