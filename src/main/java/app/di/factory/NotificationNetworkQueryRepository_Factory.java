/*
 * Supplies NotificationNetworkQueryRepository from a database client and an InspectionStepFactory,
 * both held as providers that are asked only when get() runs.
 */
package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.database.StorIoDbClient;
import app.inspection.NotificationNetworkQueryRepository;
import app.inspection.step.InspectionStepFactory;

/**
 * Builds a new NotificationNetworkQueryRepository on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class NotificationNetworkQueryRepository_Factory implements Factory<NotificationNetworkQueryRepository> {
    private final Provider<StorIoDbClient> dbClientProvider;
    /**
     * Named networkQueryExecutorFactoryProvider but typed InspectionStepFactory; the type, not the
     * name, decides what is injected.
     */
    private final Provider<InspectionStepFactory> networkQueryExecutorFactoryProvider;

    private NotificationNetworkQueryRepository_Factory(Provider<StorIoDbClient> dbClientProvider, Provider<InspectionStepFactory> networkQueryExecutorFactoryProvider) {
        this.dbClientProvider = dbClientProvider;
        this.networkQueryExecutorFactoryProvider = networkQueryExecutorFactoryProvider;
    }

    /**
     * The database client is fetched before the step factory, so if the first provider throws, the
     * second is never asked and no repository is built.
     */
    @Override
    public NotificationNetworkQueryRepository get() {
        return new NotificationNetworkQueryRepository(dbClientProvider.get(), networkQueryExecutorFactoryProvider.get());
    }

    public static NotificationNetworkQueryRepository_Factory create(Provider<StorIoDbClient> dbClientProvider, Provider<InspectionStepFactory> networkQueryExecutorFactoryProvider) {
        return new NotificationNetworkQueryRepository_Factory(dbClientProvider, networkQueryExecutorFactoryProvider);
    }
}
