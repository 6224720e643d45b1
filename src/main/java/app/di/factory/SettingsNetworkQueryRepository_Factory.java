/*
 * Provides SettingsNetworkQueryRepository objects from a database client, an InspectionStepFactory
 * and a SessionManager. get() calls each provider once per build and passes the values by
 * position. If this factory is the provider behind the Lazy in ServiceRepository_Factory, its
 * get() runs when a ServiceRepository first uses that Lazy, not when the ServiceRepository is
 * built.
 */
package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.database.StorIoDbClient;
import app.inspection.SettingsNetworkQueryRepository;
import app.inspection.step.InspectionStepFactory;
import app.session.SessionManager;

/**
 * Builds a new SettingsNetworkQueryRepository on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class SettingsNetworkQueryRepository_Factory implements Factory<SettingsNetworkQueryRepository> {
    private final Provider<StorIoDbClient> dbClientProvider;
    /**
     * Despite the field name, this carries the InspectionStepFactory provider. Its type must stay
     * in step with the second constructor parameter.
     */
    private final Provider<InspectionStepFactory> networkQueryExecutorFactoryProvider;
    private final Provider<SessionManager> appStateProvider;

    private SettingsNetworkQueryRepository_Factory(Provider<StorIoDbClient> dbClientProvider, Provider<InspectionStepFactory> networkQueryExecutorFactoryProvider, Provider<SessionManager> appStateProvider) {
        this.dbClientProvider = dbClientProvider;
        this.networkQueryExecutorFactoryProvider = networkQueryExecutorFactoryProvider;
        this.appStateProvider = appStateProvider;
    }

    @Override
    public SettingsNetworkQueryRepository get() {
        return new SettingsNetworkQueryRepository(dbClientProvider.get(), networkQueryExecutorFactoryProvider.get(), appStateProvider.get());
    }

    public static SettingsNetworkQueryRepository_Factory create(Provider<StorIoDbClient> dbClientProvider, Provider<InspectionStepFactory> networkQueryExecutorFactoryProvider, Provider<SessionManager> appStateProvider) {
        return new SettingsNetworkQueryRepository_Factory(dbClientProvider, networkQueryExecutorFactoryProvider, appStateProvider);
    }
}
