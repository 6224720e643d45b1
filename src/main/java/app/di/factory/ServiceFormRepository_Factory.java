package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.database.StorIoDbClient;
import app.inspection.MediaCacheRepository;
import app.inspection.ServiceFormRepository;

/**
 * Builds a new ServiceFormRepository on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class ServiceFormRepository_Factory implements Factory<ServiceFormRepository> {
    private final Provider<StorIoDbClient> dbClientProvider;
    private final Provider<MediaCacheRepository> mediaCacheRepositoryProvider;

    private ServiceFormRepository_Factory(Provider<StorIoDbClient> dbClientProvider, Provider<MediaCacheRepository> mediaCacheRepositoryProvider) {
        this.dbClientProvider = dbClientProvider;
        this.mediaCacheRepositoryProvider = mediaCacheRepositoryProvider;
    }

    @Override
    public ServiceFormRepository get() {
        return new ServiceFormRepository(dbClientProvider.get(), mediaCacheRepositoryProvider.get());
    }

    public static ServiceFormRepository_Factory create(Provider<StorIoDbClient> dbClientProvider, Provider<MediaCacheRepository> mediaCacheRepositoryProvider) {
        return new ServiceFormRepository_Factory(dbClientProvider, mediaCacheRepositoryProvider);
    }
}
