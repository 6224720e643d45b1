package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.database.StorIoDbClient;
import app.inspection.ServiceFeatureRepository;

/**
 * Builds a new ServiceFeatureRepository on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class ServiceFeatureRepository_Factory implements Factory<ServiceFeatureRepository> {
    private final Provider<StorIoDbClient> dbClientProvider;

    private ServiceFeatureRepository_Factory(Provider<StorIoDbClient> dbClientProvider) {
        this.dbClientProvider = dbClientProvider;
    }

    @Override
    public ServiceFeatureRepository get() {
        return new ServiceFeatureRepository(dbClientProvider.get());
    }

    public static ServiceFeatureRepository_Factory create(Provider<StorIoDbClient> dbClientProvider) {
        return new ServiceFeatureRepository_Factory(dbClientProvider);
    }
}
