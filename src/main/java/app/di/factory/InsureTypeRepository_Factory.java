package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.database.StorIoDbClient;
import app.inspection.InsureTypeRepository;
import app.inspection.MediaCacheRepository;

/**
 * Builds a new InsureTypeRepository on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class InsureTypeRepository_Factory implements Factory<InsureTypeRepository> {
    private final Provider<StorIoDbClient> dbClientProvider;
    private final Provider<MediaCacheRepository> mediaCacheRepositoryProvider;

    private InsureTypeRepository_Factory(Provider<StorIoDbClient> dbClientProvider, Provider<MediaCacheRepository> mediaCacheRepositoryProvider) {
        this.dbClientProvider = dbClientProvider;
        this.mediaCacheRepositoryProvider = mediaCacheRepositoryProvider;
    }

    @Override
    public InsureTypeRepository get() {
        return new InsureTypeRepository(dbClientProvider.get(), mediaCacheRepositoryProvider.get());
    }

    public static InsureTypeRepository_Factory create(Provider<StorIoDbClient> dbClientProvider, Provider<MediaCacheRepository> mediaCacheRepositoryProvider) {
        return new InsureTypeRepository_Factory(dbClientProvider, mediaCacheRepositoryProvider);
    }
}
