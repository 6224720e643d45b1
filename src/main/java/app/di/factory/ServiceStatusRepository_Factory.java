package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.database.StorIoDbClient;
import app.inspection.ServiceStatusRepository;

/**
 * Builds a new ServiceStatusRepository on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class ServiceStatusRepository_Factory implements Factory<ServiceStatusRepository> {
    private final Provider<StorIoDbClient> dbClientProvider;

    private ServiceStatusRepository_Factory(Provider<StorIoDbClient> dbClientProvider) {
        this.dbClientProvider = dbClientProvider;
    }

    @Override
    public ServiceStatusRepository get() {
        return new ServiceStatusRepository(dbClientProvider.get());
    }

    public static ServiceStatusRepository_Factory create(Provider<StorIoDbClient> dbClientProvider) {
        return new ServiceStatusRepository_Factory(dbClientProvider);
    }
}
