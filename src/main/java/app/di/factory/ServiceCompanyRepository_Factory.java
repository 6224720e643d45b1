package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.database.StorIoDbClient;
import app.inspection.MediaCacheRepository;
import app.inspection.ServiceCompanyRepository;

/**
 * Builds a new ServiceCompanyRepository on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class ServiceCompanyRepository_Factory implements Factory<ServiceCompanyRepository> {
    private final Provider<StorIoDbClient> dbClientProvider;
    private final Provider<MediaCacheRepository> mediaCacheRepositoryProvider;

    private ServiceCompanyRepository_Factory(Provider<StorIoDbClient> dbClientProvider, Provider<MediaCacheRepository> mediaCacheRepositoryProvider) {
        this.dbClientProvider = dbClientProvider;
        this.mediaCacheRepositoryProvider = mediaCacheRepositoryProvider;
    }

    @Override
    public ServiceCompanyRepository get() {
        return new ServiceCompanyRepository(dbClientProvider.get(), mediaCacheRepositoryProvider.get());
    }

    public static ServiceCompanyRepository_Factory create(Provider<StorIoDbClient> dbClientProvider, Provider<MediaCacheRepository> mediaCacheRepositoryProvider) {
        return new ServiceCompanyRepository_Factory(dbClientProvider, mediaCacheRepositoryProvider);
    }
}
